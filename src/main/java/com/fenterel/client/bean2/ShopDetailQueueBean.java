/*
 * Holds a shop's queueing data as Gson reads it (table types, a queue state code, the
 * number-taking mode, tip texts and order info) and derives from it what the shop-detail queue
 * section shows. Most derived predicates read queueState, an int compared against fixed codes, or
 * queueInfo. In queueInfo, VIP tables (vip ones digit 1) are dropped by getNoVipList or skipped
 * inline before any party-size logic runs. getQueuePeopleCountList builds the selectable party
 * sizes from getPeopleCountRange and the non-VIP tables, and getQueueTypes lists which tables
 * accept a given size. The nested AppointmentOrderInfo, OtherTips and TableInfo classes carry the
 * nested JSON objects.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.constant.ShopService;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.gson.FlexibleBooleanAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * F is the type of the quickinfo payload, so callers read it back typed without a cast. The class
 * is Serializable with a fixed serialVersionUID, so changing field types can stop older serialized
 * copies from reading back.
 */
public class ShopDetailQueueBean<F extends ShopDetailFastQueueBean> implements Serializable {
    private static final long serialVersionUID = 5610255945958503610L;
    /**
     * Starts at -1, which matches none of the state predicates below, so isOnLine,
     * isQueueStateClosed and the rest report false until a state is set.
     */
    private int queueState = -1;
    private String noticeTitle;
    /**
     * Table types with party-size bounds min and max, where max 0 means no upper bound; it may
     * contain VIP tables, which the party-size logic filters out.
     */
    private List<TableInfo> queueInfo;
    // 1 when the shop takes stand-in queueing (someone queues for the user).
    private int showLq;
    private ShopDetailQueueOrderBean orderInfo;
    private boolean isRemind;
    private boolean isGetNumberAppear;
    private boolean isOrderAppear;
    private String queueBoxTitle;
    private String queueBoxTip;
    private boolean isNumberNoticeAppear;
    private String remindTip;

    private int shopQueueState;
    private String unitName;

    private List<String> queueTips;

    private String queuePreTip;
    private String quickMoreUrl;
    private String queueSceneId;
    private String queuePrefix;

    /**
     * 是否开启取号验证
     */
    private int takeNumberVerify;

    /**
     * Read through FlexibleBooleanAdapter instead of Gson's default boolean handling, so the
     * accepted JSON forms are whatever that adapter decodes.
     */
    @JsonAdapter(FlexibleBooleanAdapter.class)
    private boolean appointmentEnabled;

    private AppointmentOrderInfo appointmentOrder;

    /**
     * Gson fills this field from whichever of the keys cityId, cityid or city_id appears in the
     * JSON.
     */
    @SerializedName(value = "cityId", alternate = {"cityid", "city_id"})
    private int cityId;

    private int queueType;//queueType 取号方式0-免费取号，1-付费取号，2-押金取号
    private int buyNumberPrice;//（购买排队单价）
    private String queueBuyDesc;//（付款提示）
    private int queueBuyLowestPrice;//（最低付费价格）
    private int queueBuy;

    private int isMobile;
    private long limit;

    private int fastQueueType;
    private int noneAble; //0 最终判定能排队 1 判定不能排队 优先展示
    private List<String> noneAbleTip;
    private OtherTips otherTips;
    private F quickinfo;//快速排队的内容
    private final List<PeopleCountBean> peopleCountList = new ArrayList<>();

    /**
     * Builds the party sizes offered to the user: every count in the range from
     * getPeopleCountRange, minus the counts that no non-VIP table covers. A count is marked not
     * phone-limited as soon as one covering table has neither limit. Example: tables 1~2, 3~4
     * (phone-limited) and 6 with max 0 give the range 1..20. Count 5 is dropped, leaving 1-4 and
     * 6-20, which is 19 entries. Returns an empty list when there are no non-VIP tables.
     */
    public List<PeopleCountBean> getQueuePeopleCountList(boolean isShowAll) {
        List<PeopleCountBean> countList = new ArrayList<>();

        if (ListUtils.listIsEmpty(queueInfo)) return countList;

        List<TableInfo> noVipList = getNoVipList();
        if (ListUtils.listIsEmpty(noVipList)) return countList;

        // noVipList is non-empty here, so getPeopleCountRange returns an array; the zero fallback
        // applies only if it returns null.
        int[] rangeArr = getPeopleCountRange(noVipList);
        int min = 0, max = 0;
        if (rangeArr != null) {
            min = rangeArr[0];
            max = rangeArr[1];
        }

        int range = max - min;
        // min + range equals max, so the loop covers the inclusive range min..max.
        for (int i = min; i <= min + range; i++) {
            PeopleCountBean countBean = new PeopleCountBean();
            countBean.setCount(i);
            countBean.setText(String.valueOf(i));
            for (int j = 0, len = noVipList.size(); j < len; j++) {
                TableInfo entry = noVipList.get(j);
                // A max of 0 marks a table without an upper bound, so any count at or above its
                // min matches.
                if (i >= entry.getMin() && (i <= entry.getMax() || entry.getMax() == 0)) {
                    // 有一桌子都不限制排队
                    if (!entry.isAllLimit() && !entry.isPhoneLimit()) {
                        // Counts matched only by limited tables keep whatever phoneLimit a new
                        // PeopleCountBean starts with.
                        countBean.setPhoneLimit(false);

                        // 找到了就退出循环
                        break;
                    }
                }
            }

            countList.add(countBean);
        }

        // 删除没有桌型支持的人数
        for (Iterator<PeopleCountBean> iterator = countList.iterator(); iterator.hasNext(); ) {
            // A second pass is needed because the range spans from the lowest min to the highest
            // max and can contain gaps between tables, such as 5 between 3~4 and 6+. Counts in
            // such gaps must not be offered.
            PeopleCountBean countBean = iterator.next();
            int count = countBean.getCount();

            boolean support = false;
            for (int i = 0, len = noVipList.size(); i < len; i++) {
                TableInfo tableInfo = noVipList.get(i);
                if (tableInfo != null) {
                    if (count >= tableInfo.getMin() && (count <= tableInfo.getMax() || tableInfo.getMax() == 0)) {
                        support = true;
                        break;
                    }
                }
            }

            if (!support)
                iterator.remove();

        }
        //列表是空的
        if (ListUtils.listIsEmpty(countList)) return countList;

        // Collapsing happens only above 12 entries. The first 11 sizes are kept and a 12th entry
        // is appended with text 更多, count -1 and loadMore set, so a collapsed list has 12 items.
        // With exactly 12 sizes, the full list is returned.
        if (!isShowAll && countList.size() > 12) {
            countList = countList.subList(0, 11);
            PeopleCountBean countBean = new PeopleCountBean();
            countBean.setText("更多");
            countBean.setCount(-1);
            countBean.setLoadMore(true);
            countBean.setPhoneLimit(false);
            countList.add(countBean);
        }

        return countList;
    }

    //过滤掉vip桌子的列表
    public List<TableInfo> getNoVipList() {
        // Copies queueInfo into a new list and removes VIP tables, so callers may alter the result
        // without touching queueInfo; the TableInfo objects themselves are shared. Returns an
        // empty list when ListUtils.listIsEmpty reports queueInfo empty.
        List<TableInfo> noVipList = new ArrayList<>();
        if (ListUtils.listIsEmpty(queueInfo)) return noVipList;
        noVipList.addAll(queueInfo);
        //删除会员的
        for (Iterator<TableInfo> iterator = noVipList.iterator(); iterator.hasNext(); ) {
            TableInfo tableInfo = iterator.next();
            if (tableInfo.isVipQueue()) {
                iterator.remove();
            }
        }

        return noVipList;
    }

    public boolean isGetNumberAppear() {
        return isGetNumberAppear;
    }

    public void setGetNumberAppear(boolean isGetNumberAppear) {
        this.isGetNumberAppear = isGetNumberAppear;
    }

    public boolean isOrderAppear() {
        return isOrderAppear;
    }

    public void setOrderAppear(boolean isOrderAppear) {
        this.isOrderAppear = isOrderAppear;
    }

    public String getQueueBoxTitle() {
        return queueBoxTitle;
    }

    public void setQueueBoxTitle(String queueBoxTitle) {
        this.queueBoxTitle = queueBoxTitle;
    }

    public String getQueueBoxTip() {
        return queueBoxTip;
    }

    public void setQueueBoxTip(String queueBoxTip) {
        this.queueBoxTip = queueBoxTip;
    }

    public void setNumberNoticeAppear(boolean isNumberNoticeAppear) {
        this.isNumberNoticeAppear = isNumberNoticeAppear;
    }

    public boolean isNumberNoticeAppear() {
        return isNumberNoticeAppear;
    }

    public String getRemindTip() {
        return remindTip;
    }

    public void setRemindTip(String remindTip) {
        this.remindTip = remindTip;
    }

    public int getShopQueueState() {
        return shopQueueState;
    }


    public void setShopQueueState(int shopQueueState) {
        this.shopQueueState = shopQueueState;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getQueuePreTip() {
        return queuePreTip;
    }

    public void setQueuePreTip(String queuePreTip) {
        this.queuePreTip = queuePreTip;
    }

    /**
     * Gson maps the field, so the JSON key is quickMoreUrl whatever this accessor is named.
     */
    public String getQucikMoreUrl() {
        return quickMoreUrl;
    }

    public void setQucikMoreUrl(String quickMoreUrl) {
        this.quickMoreUrl = quickMoreUrl;
    }

    public String getQueueSceneId() {
        return queueSceneId;
    }

    public void setQueueSceneId(String queueScenceId) {
        this.queueSceneId = queueScenceId;
    }

    public String getQueuePrefix() {
        return queuePrefix;
    }

    public void setQueuePrefix(String queuePrefix) {
        this.queuePrefix = queuePrefix;
    }

    public int getTakeNumberVerify() {
        return takeNumberVerify;
    }

    public void setTakeNumberVerify(int takeNumberVerify) {
        this.takeNumberVerify = takeNumberVerify;
    }

    /**
     * Only the value 1 enables verification; 0 or any other value counts as off.
     */
    public boolean isTakeNumberVerifyEnabled() {
        return takeNumberVerify == 1;
    }

    public boolean isAppointmentEnabled() {
        return appointmentEnabled;
    }

    public void setAppointmentEnabled(boolean appointmentEnabled) {
        this.appointmentEnabled = appointmentEnabled;
    }

    public AppointmentOrderInfo getAppointmentOrder() {
        return appointmentOrder;
    }

    public void setAppointmentOrder(AppointmentOrderInfo appointmentOrder) {
        this.appointmentOrder = appointmentOrder;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * States 3, 4 and 8 form this group, and all three also count as online in isOnLine.
     */
    public boolean isQueueStateScence() {
        return getQueueState() == 3 ||
                getQueueState() == 8 ||
                getQueueState() == 4;
    }

    /**
     * States 5 and 9 fall outside isOnLine and, together with state 1, make isShowStopBusiness
     * true.
     */
    public boolean isQueueStateRemindOffline() {
        return getQueueState() == 5 ||
                getQueueState() == 9;
    }

    /**
     * The online states are 0, 2, 3, 4 and 8; state 1, states 5 and 9, and the initial -1 are not
     * online.
     */
    public boolean isOnLine() {
        return getQueueState() == 0 ||
                getQueueState() == 2 ||
                getQueueState() == 3 ||
                getQueueState() == 4 ||
                getQueueState() == 8;
    }

    /**
     * True only when an order exists and its id is non-empty, so an order object with an empty id
     * is treated as no order.
     */
    public boolean isShowQueueOrder() {
        ShopDetailQueueOrderBean orderBean = getOrderInfo();
        return (orderBean != null)
                && (!TextUtils.isEmpty(orderBean.getId()));
    }

    /**
     * True for states 1, 5 and 9.
     */
    public boolean isShowStopBusiness() {
        return isQueueStateClosed() || isQueueStateRemindOffline();
    }

    /**
     * 停止服务
     *
     * @return true-停止服务 ; false-开启服务
     */
    public boolean isQueueStateClosed() {
        return getQueueState() == 1;
    }

    /**
     * Requires both state 2 and noneAble 1; a noneAble of 1 in any other state is ignored.
     */
    public boolean isNoneAble() {
        return getQueueState() == 2 && getNoneAble() == 1;
    }

    public boolean isShowTableType() {
        return !ListUtils.listIsEmpty(getQueueInfo());
    }

    /**
     * 所有非会员桌型是否都限制手机取号
     */
    public boolean isQueueLimit() {
        // Skips VIP tables and returns true only when at least one non-VIP table exists and each
        // of them is phone-limited. Example: non-VIP tables with phoneLimit 1 and 0 give false,
        // and a list holding only VIP tables also gives false because isNoVip stays false.
        List<TableInfo> infoList = getQueueInfo();

        if (ListUtils.listIsEmpty(infoList)) return false;

        boolean isNoVip = false;
        boolean isAllLimit = true;

        for (TableInfo tableInfo : infoList) {
            if (tableInfo.getVip() % 10 == 1)
                continue;

            isAllLimit = isAllLimit && tableInfo.isPhoneLimit();
            isNoVip = true;
        }


        return isNoVip && isAllLimit;
    }

    /**
     * Same rule as isQueueLimit but on the allLimit flag: true only if a non-VIP table exists and
     * each non-VIP table has allLimit 1.
     */
    public boolean isAllQueueLimit() {
        List<TableInfo> infoList = getQueueInfo();

        if (ListUtils.listIsEmpty(infoList)) return false;

        boolean isNoVip = false;
        boolean isAllLimit = true;

        for (TableInfo tableInfo : infoList) {
            if (tableInfo.getVip() % 10 == 1)
                continue;

            isAllLimit = isAllLimit && tableInfo.isAllLimit();
            isNoVip = true;
        }

        return isNoVip && isAllLimit;
    }

    public List<String> getQueueTipsList() {
        return getQueueTips();
    }

    /** State 0: numbers are taken online. */
    public boolean isQueueStateGetNumber() {
        return getQueueState() == 0;
    }

    /** State 2: the user can be reminded to take a number. */
    public boolean isQueueStateRemindOnline() {
        return getQueueState() == 2;
    }

    /** Someone queues for the user at a scene or remind-offline shop that takes it (showLq 1). */
    public boolean isInsteadQueue() {
        return (isQueueStateScence() || isQueueStateRemindOffline()) && getShowLq() == 1;
    }

    /**
     * Shown for state 0, the scene group (3, 4, 8) and state 2; closed state 1 and states 5 and 9
     * hide it.
     */
    public boolean isShowGetNumberLayout() {
        return isQueueStateGetNumber() || isQueueStateScence() || isQueueStateRemindOnline();
    }

    /**
     * There are two routes to true. The first is otherTips' lqQueueTips, when isInsteadQueue holds
     * and that list is non-empty. The second is the general queueTips, when they are non-empty and
     * the state is not 1.
     */
    public boolean isShowQueueTips() {
        boolean showInsteadTips = isInsteadQueue() && getOtherTips() != null && !ListUtils.listIsEmpty(getOtherTips().getLqQueueTips());
        return showInsteadTips || (!ListUtils.listIsEmpty(getQueueTipsList()) && !isQueueStateClosed());
    }

    /**
     * Delegates to getQueuePeopleCountList; passing false collapses lists longer than 12 into 11
     * sizes plus a more entry.
     */
    public List<PeopleCountBean> getPeopleCountList(boolean isShowAll) {
        return getQueuePeopleCountList(isShowAll);
    }

    /**
     * True when at least one non-VIP table covers the count and has neither phone nor all limit.
     * False when getQueueTypes returns null or an empty list.
     */
    public boolean supportQueueTypesByPeopleCount(int peopleCount) {
        return !ListUtils.listIsEmpty(getQueueTypes(peopleCount));
    }

    /** True unless a table for this party size is not queue-limited (also true when none is). */
    public boolean isLimitSuppotQueueTypes(int peopleCount) {
        // getQueueTypes has already excluded phone- and all-limited tables, so this checks only
        // the separate queueLimit flag, which must be 1 on every returned table.
        boolean limit = true;
        List<TableInfo> list = getQueueTypes(peopleCount);
        if (list != null) {
            for (TableInfo info : list) {
                limit = limit && info.getQueueLimit() == 1;
            }
        }
        return limit;
    }

    /**
     * 免费取号
     */
    public boolean isGetNumberTypeFree() {
        return getQueueType() == 0;
    }

    /**
     * 付费取号
     */
    public boolean isGetNumberTypePay() {
        return getQueueType() == 1;
    }

    /**
     * 押金取号
     */
    public boolean isGetNumberTypeDeposit() {
        return getQueueType() == 2;
    }

    /**
     * Only fastQueueType 1 turns the fast queue on, and it also gives the quick tip first place in
     * getDialogDescription.
     */
    public boolean isShowFastQueue() {
        return getFastQueueType() == 1;
    }

    /**
     * Formats a table's bounds, where max 0 means no upper bound. For example, min 4 with max 0
     * gives 4人以上, and min 2 with max 4 gives 2~4人. The output matches TableInfo.getPeopleInterval.
     */
    public String getPeopleInterval(TableInfo tableInfo) {
        int max = tableInfo.getMax();
        int min = tableInfo.getMin();
        if (max == 0) {
            return min + "人以上";
        }
        return min + "~" + max + "人";
    }

    /**
     * Returns {lower, upper} party-size bounds over the non-VIP tables, or null for a null or
     * empty list. It reads mins[0], so at least one non-VIP table is needed, which
     * getQueuePeopleCountList ensures.
     */
    private int[] getPeopleCountRange(List<TableInfo> tables) {
        if (tables == null || tables.isEmpty()) {
            return null;
        }
        int size = tables.size();

        List<TableInfo> noVipList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (tables.get(i).getVip() % 10 != 1) {
                noVipList.add(tables.get(i));
            }
        }
        int noVipSize = noVipList.size();
        int[] maxs = new int[noVipSize];
        int[] mins = new int[noVipSize];
        for (int i = 0; i < noVipSize; i++) {
            mins[i] = noVipList.get(i).getMin();
            maxs[i] = noVipList.get(i).getMax();
        }

        // Sorting each array on its own is enough because only the smallest min, the smallest max
        // (to detect 0) and the largest max are read.
        Arrays.sort(mins);
        Arrays.sort(maxs);

        int[] res = new int[2];
        res[0] = mins[0];
        // A table with min 0 would otherwise offer a party of zero, so the lower end is raised to
        // 1.
        if (res[0] == 0) res[0] = 1;
        // 有不限上限的桌型时，最多展示20个人数
        if (maxs[0] == 0) {
            // Since 0 sorts first, maxs[0] is 0 whenever any table is unbounded, and the window
            // then spans 20 sizes from the lower end. Example: mins {2,4} and maxs {0,3} give
            // {2,21}.
            res[1] = 20 + res[0] - 1;
        } else {
            // Without an unbounded table, the highest max ends the range; for example, tables 1~2
            // and 3~6 give {1,6}.
            res[1] = maxs[noVipSize - 1];
        }
        return res;
    }

    /**
     * Picks one tip source in priority order. First come the noneAble tips when isNoneAble holds,
     * then the quick tip when ShopService.isService accepts 15 for serviceFlag, then the book tip
     * for 6. Each branch also needs its text to be present. When none applies, it returns null
     * rather than an empty list, so callers must check for null.
     */
    public List<String> getDescription(long serviceFlag) {
        List<String> stringList = new ArrayList<>();
        if (isNoneAble() && !ListUtils.listIsEmpty(getNoneAbleTip())) {
            stringList.addAll(getNoneAbleTip());
            return stringList;
        } else if (ShopService.isService(serviceFlag, 15) && getOtherTips() != null
                && !TextUtils.isEmpty(getOtherTips().getQuickTip())) {
            stringList.add(getOtherTips().getQuickTip());
            return stringList;
        } else if (ShopService.isService(serviceFlag, 6) && getOtherTips() != null
                && !TextUtils.isEmpty(getOtherTips().getBookTip())) {
            stringList.add(getOtherTips().getBookTip());
            return stringList;
        }
        return null;
    }

    /**
     * Uses a different priority from getDescription: the quick tip when the fast queue is on, then
     * the book tip when isBook is set, then the noneAble tips. Returns null when none applies.
     */
    public List<String> getDialogDescription(boolean isBook) {
        List<String> stringList = new ArrayList<>();
        if (isShowFastQueue() && getOtherTips() != null
                && !TextUtils.isEmpty(getOtherTips().getQuickTip())) {
            stringList.add(getOtherTips().getQuickTip());
            return stringList;
        } else if (isBook && getOtherTips() != null
                && !TextUtils.isEmpty(getOtherTips().getBookTip())) {
            stringList.add(getOtherTips().getBookTip());
            return stringList;
        } else if (isNoneAble() && !ListUtils.listIsEmpty(getNoneAbleTip())) {
            stringList.addAll(getNoneAbleTip());
            return stringList;
        }
        return null;
    }

    /**
     * Lists the non-VIP tables whose min..max covers count (max 0 meaning no upper bound) and that
     * have neither allLimit nor phoneLimit set. Returns null when there are no non-VIP tables, but
     * an empty list when tables exist and none fits. Example: count 5 with tables 2~4 and 4+
     * returns only the 4+ table.
     */
    public List<TableInfo> getQueueTypes(int count) {
        List<TableInfo> infos = getNoVipList();
        if (infos == null || infos.isEmpty()) {
            return null;
        }
        List<TableInfo> res = new ArrayList<>();
        for (TableInfo info : infos) {
            int max = info.getMax();
            int min = info.getMin();
            if (count >= min && (count <= max || max == 0)) {
                if (!info.isAllLimit() && !info.isPhoneLimit()) {
                    res.add(info);
                }
            }
        }
        return res;
    }

    public List<String> getQueueTips() {
        return queueTips;
    }

    public void setQueueTips(List<String> queueTips) {
        this.queueTips = queueTips;
    }

    public int getQueueState() {
        return queueState;
    }

    public void setQueueState(int queueState) {
        this.queueState = queueState;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getShowLq() {
        return showLq;
    }

    public void setShowLq(int showLq) {
        this.showLq = showLq;
    }

    public List<TableInfo> getQueueInfo() {
        return queueInfo;
    }

    /**
     * Takes a raw List, so element types are not checked here; later code calls TableInfo methods
     * on every element.
     */
    public void setQueueInfo(List queueInfo) {
        this.queueInfo = queueInfo;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public ShopDetailQueueOrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(ShopDetailQueueOrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getQueueBuy() {
        return queueBuy;
    }

    public void setQueueBuy(int queueBuy) {
        this.queueBuy = queueBuy;
    }

    public String getQueueBuyDesc() {
        return queueBuyDesc;
    }

    public void setQueueBuyDesc(String queueBuyDesc) {
        this.queueBuyDesc = queueBuyDesc;
    }

    public int getQueueBuyLowestPrice() {
        return queueBuyLowestPrice;
    }

    public void setQueueBuyLowestPrice(int queueBuyLowestPrice) {
        this.queueBuyLowestPrice = queueBuyLowestPrice;
    }

    public int getQueueType() {
        return queueType;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public int getBuyNumberPrice() {
        return buyNumberPrice;
    }

    public void setBuyNumberPrice(int buyNumberPrice) {
        this.buyNumberPrice = buyNumberPrice;
    }


    public int getFastQueueType() {
        return fastQueueType;
    }


    public void setFastQueueType(int fastQueueType) {
        this.fastQueueType = fastQueueType;
    }

    public F getQuickinfo() {
        return quickinfo;
    }

    public void setQuickinfo(F quickinfo) {
        this.quickinfo = quickinfo;
    }

    public int getNoneAble() {
        return noneAble;
    }

    public void setNoneAble(int noneAble) {
        this.noneAble = noneAble;
    }

    public List<String> getNoneAbleTip() {
        return noneAbleTip;
    }

    public void setNoneAbleTip(List<String> noneAbleTip) {
        this.noneAbleTip = noneAbleTip;
    }

    public OtherTips getOtherTips() {
        return otherTips;
    }

    public void setOtherTips(OtherTips otherTips) {
        this.otherTips = otherTips;
    }

    public int getIsMobile() {
        return isMobile;
    }

    public void setIsMobile(int isMobile) {
        this.isMobile = isMobile;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    /**
     * True when the state is closed (1), in the scene group (3, 4, 8) or in states 5 and 9, or
     * when every non-VIP table is phone-limited.
     */
    public boolean yuyueShowy() {
        return isQueueStateClosed() || isQueueLimit()
                || isQueueStateScence()
                || isQueueStateRemindOffline();
    }

    /**
     * Appointment order nested in the queue JSON; the SerializedName alternates let Gson also read
     * arriveTime, people and queueName keys into these fields.
     */
    public static class AppointmentOrderInfo implements Serializable {
        private String orderNo;
        private int id;
        @SerializedName(value = "arrivalTime", alternate = "arriveTime")
        private String arrivalTime;
        @SerializedName(value = "peopleCount", alternate = "people")
        private int peopleCount;
        @SerializedName(value = "deskName", alternate = "queueName")
        private String deskName;
        private String statusText;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPeopleCount() {
            return peopleCount;
        }

        public void setPeopleCount(int peopleCount) {
            this.peopleCount = peopleCount;
        }

        public String getDeskName() {
            return deskName;
        }

        public void setDeskName(String deskName) {
            this.deskName = deskName;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }
    }

    /**
     * Tip texts read by getDescription, getDialogDescription and isShowQueueTips; lqQueueTips is
     * read only when isInsteadQueue holds.
     */
    public static class OtherTips implements Serializable {
        private String bookTip;
        private String quickTip;
        private List<String> lqQueueTips;

        public String getBookTip() {
            return bookTip;
        }

        public void setBookTip(String bookTip) {
            this.bookTip = bookTip;
        }

        public String getQuickTip() {
            return quickTip;
        }

        public void setQuickTip(String quickTip) {
            this.quickTip = quickTip;
        }

        public List<String> getLqQueueTips() {
            return lqQueueTips;
        }

        public void setLqQueueTips(List<String> lqQueueTips) {
            this.lqQueueTips = lqQueueTips;
        }
    }

    /**
     * One table type from queueInfo. It holds a party-size range min..max (max 0 meaning no upper
     * bound), limit flags where only 1 counts as set, waiting figures, and a vip code whose ones
     * digit marks a VIP table.
     */
    public static class TableInfo implements Serializable {
        @SerializedName(value = "allLimit", alternate = "all_limit")
        private int allLimit;
        @SerializedName(value = "phoneLimit", alternate = "phone_limit")
        private int phoneLimit;
        // 1 when this table takes no queue numbers at the moment.
        private int queueLimit;
        private String deskName;
        private int min;
        private int max;
        /*
        * 桌型ID
        * */
        private int deskId;
        /*
        * 等待桌数
        * */
        private int waitCount;
        /*
        * 等待时间
        * */
        private String waitTime;
        /*
        * vip
        * */
        private int vip; // 个位为1为会员桌类型

        private int quickIdle;
        private long quickTime;
        private String quickUrl;

        /**
         * Same formatting as the outer getPeopleInterval: max 0 yields min followed by 人以上.
         */
        public String getPeopleInterval() {
            int max = getMax();
            int min = getMin();

            if (max == 0)
                return min + "人以上";


            return min + "~" + max + "人";
        }

        /**
         * Tests only the ones digit, so 1, 11 and 21 are all VIP. The outer class repeats this
         * test inline in getPeopleCountRange, isQueueLimit and isAllQueueLimit, so any change here
         * must be mirrored there.
         */
        public boolean isVipQueue() {
            /* 个位为1为会员桌类型 */
            return getVip() % 10 == 1;
        }

        /**
         * Only 1 counts as limited. getQueueTypes and getQueuePeopleCountList need both this and
         * isAllLimit to be false for a table to accept a count.
         */
        public boolean isPhoneLimit() {
            return phoneLimit == 1;
        }

        public boolean isAllLimit() {
            return allLimit == 1;
        }

        public int getAllLimit() {
            return allLimit;
        }

        public int getQueueLimit() {
            return queueLimit;
        }

        public void setQueueLimit(int queueLimit) {
            this.queueLimit = queueLimit;
        }

        public void setAllLimit(int allLimit) {
            this.allLimit = allLimit;
        }

        public int getPhoneLimit() {
            return phoneLimit;
        }

        public void setPhoneLimit(int phoneLimit) {
            this.phoneLimit = phoneLimit;
        }

        public String getDeskName() {
            return deskName;
        }

        public void setDeskName(String deskName) {
            this.deskName = deskName;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getDeskId() {
            return deskId;
        }

        public void setDeskId(int deskId) {
            this.deskId = deskId;
        }

        public int getWaitCount() {
            return waitCount;
        }

        public void setWaitCount(int waitCount) {
            this.waitCount = waitCount;
        }

        public String getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(String waitTime) {
            this.waitTime = waitTime;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getQuickIdle() {
            return quickIdle;
        }

        public void setQuickIdle(int quickIdle) {
            this.quickIdle = quickIdle;
        }

        public long getQuickTime() {
            return quickTime;
        }

        public void setQuickTime(long quickTime) {
            this.quickTime = quickTime;
        }

        public String getQuickUrl() {
            return quickUrl;
        }

        public void setQuickUrl(String quickUrl) {
            this.quickUrl = quickUrl;
        }
    }
}
