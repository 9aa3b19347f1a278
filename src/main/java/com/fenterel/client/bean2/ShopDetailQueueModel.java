/*
 * Turns the queue data held by its parent bean into display values for a shop's queue panel:
 * distance texts, state checks, button labels, tip lists and a people-count picker. Most methods
 * read the inherited queue state and queue type codes and combine the small is... checks, so
 * getGetNumberBtnText and isClickableGetNumberBtn rest on the same distance and limit rules.
 * Distances come in through the setters and are formatted when read. The people-count list is
 * cached in a field and rebuilt only when it is empty or when an earlier truncated call left its
 * "更多" entry inside it.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.util.DecimalUtils;
import com.fenterel.client.util.ListUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShopDetailQueueModel extends ShopDetailQueueBean<ShopDetailFastQueueModel> {


    /**
     * Cache shared by all getPeopleCountList calls. It is built lazily from the table ranges, and
     * it may hold the "更多" entry that a truncated call inserts, which forces a rebuild on the next
     * call.
     */
    private List<PeopleCountBean> peopleCountList = new ArrayList<>();

    /**
     * Held in the unit formatDistance treats as metres. Zero or less means unknown, as both
     * inValidDistance and getCurrentDistance read it.
     */
    private long currentDistance;
    private long limitDistance;

    public String getCurrentDistance() {
        if (currentDistance <= 0)
            return "未知";
        // Integer division is done before the cutoff, so 10,000,999 still passes (10000) while
        // 10,001,000 gives 10001 and reads as "未定位". Any distance also reads that way while
        // LocationClient.valid() is false.
        if (currentDistance / 1000 <= 10000 && LocationClient.valid()) {
            return formatDistance(currentDistance);
        } else {
            return "未定位";
        }
    }

    public void setCurrentDistance(long currentDistance) {
        this.currentDistance = currentDistance;
    }

    public String getLimitDistance() {
        return formatDistance(limitDistance);
    }

    public void setLimitDistance(long limitDistance) {
        this.limitDistance = limitDistance;
    }

    @Override
    public boolean isShowTableType() {
        // Table types show only when tables exist and the state is one where isShowGetNumberLayout
        // also holds.
        return !ListUtils.listIsEmpty(getQueueInfo()) && (isQueueStateGetNumber() || isQueueStateScence() || isQueueStateRemindOnline());
    }

    public String getDeskName(TableInfo tableInfo) {
        return tableInfo.getDeskName();
    }

    @Override
    public String getPeopleInterval(TableInfo tableInfo) {
        // A max of 0 marks a table with no upper bound: min 6, max 0 gives "6人以上", and min 2, max
        // 4 gives "2-4人".
        int max = tableInfo.getMax(), min = tableInfo.getMin();
        return max == 0 ? min + "人以上" : min + "-" + max + "人";
    }

    public String getWaitcount(TableInfo tableInfo) {
        return String.valueOf(tableInfo.getWaitCount());
    }

    public String getWaitTime(TableInfo tableInfo) {
        return tableInfo.getWaitTime();
    }

    public boolean isQueueStateGetNumber() {
        return getQueueState() == 0;
    }

    @Override
    public boolean isQueueStateClosed() {
        return getQueueState() == 1;
    }

    @Override
    public boolean isQueueStateScence() {
        // Three state codes, 3, 4 and 8, share this branch, just as isQueueStateRemindOffline
        // accepts both 5 and 9.
        return getQueueState() == 3 || getQueueState() == 8 || getQueueState() == 4;
    }

    public boolean isQueueStateRemindOnline() {
        return getQueueState() == 2;
    }

    @Override
    public boolean isQueueStateRemindOffline() {
        return getQueueState() == 5 || getQueueState() == 9;
    }

    @Override
    public boolean isNoneAble() {
        // Applies only in state 2, the same code isQueueStateRemindOnline tests, and also needs
        // the noneAble flag at 1.
        return getQueueState() == 2 && getNoneAble() == 1;
    }

    public boolean isInsteadQueue() {
        // Needs both a scene or offline-remind state and showLq at 1. The button and tip texts
        // check this before falling back to their plain variants.
        return (isQueueStateScence() || isQueueStateRemindOffline()) && getShowLq() == 1;
    }

    @Override
    public boolean isGetNumberTypeFree() {
        return getQueueType() == 0;
    }

    @Override
    public boolean isGetNumberTypePay() {
        return getQueueType() == 1;
    }

    @Override
    public boolean isGetNumberTypeDeposit() {
        return getQueueType() == 2;
    }

    public boolean inValidDistance() {
        return currentDistance <= 0;
    }

    public boolean isFar() {
        // Compares raw values, so while limitDistance is still 0 every positive distance counts as
        // far. Reaching the limit exactly already counts as far.
        return currentDistance >= limitDistance;
    }

    public String getGetNumberBtnText() {
        // Outside the get-number path (state not 0 and noneAble false), only scene and
        // remind-online states get a label: distance is checked first, then instead-queue. Any
        // other state yields "". Example: state 2 with a known near distance and isRemind true
        // gives "已设置取号提醒".
        if (!isQueueStateGetNumber() && !isNoneAble()) {
            if (isQueueStateScence())
                return inValidDistance() ? "距离未知" : isFar() ? "距离太远" : isInsteadQueue() ? "帮我排队" : "现场取号";
            else if (isQueueStateRemindOnline()) {
                return inValidDistance() ? "距离未知" : isFar() ? "距离太远" : isInsteadQueue() ? "帮我排队" : isRemind() ? "已设置取号提醒" : "取号提醒我";
            }
            return "";
        }

        if (inValidDistance())
            return "距离未知";

        if (isFar())
            return "距离太远";

        // The limit check comes after the distance checks, so a far shop shows the distance text
        // even when every table is at its limit.
        if (isQueueLimit())
            return "餐厅取号已达上限";

        // Pay and deposit types show the inherited buy price through DecimalUtils.formatPrice. An
        // unrecognised type code falls through to the free label.
        if (isGetNumberTypeFree()) {
            return "立即取号";
        } else if (isGetNumberTypePay()) {
            return "取号 ￥" + DecimalUtils.formatPrice(getBuyNumberPrice());
        } else if (isGetNumberTypeDeposit()) {
            return "定金取号 ￥" + DecimalUtils.formatPrice(getBuyNumberPrice());
        }

        return "立即取号";
    }

    @Override
    public boolean isQueueLimit() {
        List<TableInfo> list = getQueueInfo();
        // Starts true, so a null or empty table list counts as limited, as does one where every
        // table has vip % 10 == 1. Otherwise every counted table needs queueLimit 1.
        boolean res = true;
        if (!ListUtils.listIsEmpty(list)) {
            for (TableInfo info : list) {
                if (info.getVip() % 10 == 1) {
                    continue;
                }
                res = res && info.getQueueLimit() == 1;
            }
        }

        return res;
    }

    public boolean isClickableGetNumberBtn() {
        // Distance must be known and below the limit. After that, a queue at its limit stays
        // clickable only outside the get-number path, meaning the state is not 0 and noneAble does
        // not hold.
        return !inValidDistance() && !isFar() && (!isQueueLimit() || (!isQueueStateGetNumber() && !isNoneAble()));
    }

    public String getRemindOfflineBtnText() {
        // Instead-queue takes priority over the reminder label, and isRemind then chooses between
        // the set and unset wording.
        return isInsteadQueue() ? "帮我排队" : isRemind() ? "已设置提醒" : "取号提醒我";
    }

    public boolean isShowGetNumberLayout() {
        return isQueueStateGetNumber() || isQueueStateScence() || isQueueStateRemindOnline();
    }

    public boolean isShowCharge() {
        // Charged queueing shows only in state 0, and only when queueBuy is 1.
        return isQueueStateGetNumber() && getQueueBuy() == 1;
    }

    public String getChargeQueueBtnText() {
        return "￥" + DecimalUtils.formatPrice(getQueueBuyLowestPrice()) + "起";
    }

    public String getChargeQueueTitle() {
        String queueTips = getQueueBuyDesc();
        if (!TextUtils.isEmpty(queueTips))
            return queueTips.replace("，", "\n");
        return "";

    }

    public boolean isShowNoticeTitle() {
        return isQueueStateClosed() || isQueueStateRemindOffline();
    }

    public boolean isShowRemindOffline() {
        return isQueueStateRemindOffline();
    }

    public boolean isShowQueueTips() {
        // The instead-queue test mirrors the first branch of getQueueTipsList. The second test
        // goes through that same method, so it sees the same choice of list, and it hides tips in
        // the closed state.
        boolean showInsteadTips = isInsteadQueue() && getOtherTips() != null && !ListUtils.listIsEmpty(getOtherTips().getLqQueueTips());
        boolean showQueueTips = !ListUtils.listIsEmpty(getQueueTipsList()) && !isQueueStateClosed();
        return showInsteadTips || showQueueTips;
    }

    @Override
    public List<String> getQueueTipsList() {
        List<String> queueTipsList;
        // Picks one source in order: instead-queue tips first, then a generated one-line notice
        // for the offline-remind state worded by isRemind, then the inherited queue tips.
        if (isInsteadQueue() && getOtherTips() != null && !ListUtils.listIsEmpty(getOtherTips().getLqQueueTips())) {
            queueTipsList = getOtherTips().getLqQueueTips();
        } else if (isQueueStateRemindOffline()) {
            queueTipsList = new ArrayList<>();
            if (isRemind()) {
                queueTipsList.add("提醒设置成功,餐厅可以手机取号时我们会通知您");
            } else {
                queueTipsList.add(("设置提醒后,餐厅可以手机取号时我们会提醒您的"));
            }
        } else {
            queueTipsList = getQueueTips();
        }
        return queueTipsList;
    }

    @Override
    public boolean isShowQueueOrder() {
        ShopDetailQueueOrderBean orderInfo = getOrderInfo();
        // An order counts only when it has a non-empty id. getQueueOrderId and isShowQueueBuy
        // apply the same test.
        return orderInfo != null && !TextUtils.isEmpty(orderInfo.getId());
    }

    public String getQueueOrderId() {
        ShopDetailQueueOrderBean orderInfo = getOrderInfo();
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getId())) {
            return orderInfo.getId();
        } else {
            return "";
        }
    }

    public boolean isShowQueueBuy() {
        ShopDetailQueueOrderBean orderInfo = getOrderInfo();
        return orderInfo != null && !TextUtils.isEmpty(orderInfo.getId()) && !ListUtils.listIsEmpty(orderInfo.getQueueBuyList());
    }

    public List<PeopleCountBean> getPeopleCountList(boolean isFull) {
        try {
            // A "更多" entry means an earlier short call inserted it through the sub list, so the
            // cache is rebuilt rather than reused.
            if (containMore("更多")) {
                peopleCountList.clear();
            }
            if (peopleCountList.isEmpty()) {
                int min = 0;
                int max = 0;
                // Without tables the range is null and min and max stay 0, which gives a single
                // entry "0". Tables 1-4 and 5-8 give the entries "1" through "8".
                int[] range = getPeopleCountRange(getQueueInfo());
                if (range != null) {
                    min = range[0];
                    max = range[1];
                }
                int limitCount = max - min;
                for (int i = min; i <= min + limitCount; i++) {
                    PeopleCountBean peopleCountBean = new PeopleCountBean();
                    peopleCountBean.setText(String.valueOf(i));
                    peopleCountList.add(peopleCountBean);
                }

            }
            // The full view drops any leftover "更多" entry and returns the cached list itself, not
            // a copy, so callers share it with later calls.
            if (isFull) {
                for (PeopleCountBean peopleCountBean : peopleCountList) {
                    if (TextUtils.equals(peopleCountBean.getText(), "更多")) {
                        peopleCountList.remove(peopleCountBean);
                        break;
                    }
                }
                return peopleCountList;
            } else {
                int baseCount = peopleCountList.size();
                PeopleCountBean peopleCountBean = new PeopleCountBean();
                // Lists of up to 11 entries are returned whole. Longer ones give the first 11 plus
                // "更多". That result is a copy, so it stays usable after a later call
                // structurally changes peopleCountList.
                if (baseCount > 11) {
                    int size = 11;
                    peopleCountBean.setText("更多");

                    // the "more" entry is appended through the sub list view into peopleCountList itself
                    List<PeopleCountBean> resList = peopleCountList.subList(0, size);
                    resList.add(peopleCountBean);

                    return new ArrayList<>(resList);
                }
            }
        } catch (Exception e) {
            // Any exception, for instance from getPeopleCountRange when no table is eligible, is
            // printed, and the cache is returned in whatever state it reached.
            e.printStackTrace();
        }
        return peopleCountList;
    }

    private boolean containMore(String peopleCountText) {
        if (!peopleCountList.isEmpty()) {
            for (PeopleCountBean peopleCountBean : peopleCountList) {
                if (TextUtils.equals(peopleCountBean.getText(), peopleCountText)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns [lowest min, upper bound] over tables whose vip % 10 is not 1, or null for a null or
     * empty list. Mins and maxes are sorted separately, so the two ends may come from different
     * tables, and a lowest min of 0 is raised to 1. Tables (0,4) and (3,6) give [1,6]; tables
     * (2,0) and (3,6) give [2,21].
     */
    private int[] getPeopleCountRange(List<TableInfo> tableInfos) {
        if (tableInfos != null && !tableInfos.isEmpty()) {
            int length = tableInfos.size();
            int min[];
            int max[];
            List<TableInfo> validList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                if (tableInfos.get(i).getVip() % 10 == 1) {
                    continue;
                }
                validList.add(tableInfos.get(i));
            }

            length = validList.size();
            min = new int[length];
            max = new int[length];
            for (int i = 0; i < length; i++) {
                min[i] = validList.get(i).getMin();
                max[i] = validList.get(i).getMax();
            }

            Arrays.sort(min);
            Arrays.sort(max);

            int minNum = min[0];
            int maxNum = max[length - 1];
            int[] res = new int[2];
            res[0] = minNum;
            if (res[0] == 0)
                res[0] = 1;
            // a table without upper bound opens 20 choices from the minimum
            if (max[0] == 0) {
                res[1] = res[0] + 19;
            } else {
                res[1] = maxNum;
            }

            return res;
        }
        return null;
    }

    public boolean supportQueueTypesByPeopleCount(int peopleCount) {
        List<TableInfo> list = getQueueTypes(peopleCount);
        if (ListUtils.listIsEmpty(list)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True when no table fits, including a null table list; otherwise true only when every fitting
     * table has queueLimit 1.
     */
    public boolean isLimitSuppotQueueTypes(int peopleCount) {
        boolean limit = true;

        List<TableInfo> list = getQueueTypes(peopleCount);
        if (list != null) {
            for (TableInfo info : list) {
                limit = limit && info.getQueueLimit() == 1;
            }
        }
        return limit;
    }

    @Override
    public List<TableInfo> getQueueTypes(int peopleCount) {
        List<TableInfo> list = getQueueInfo();
        // A null or empty table list gives null, while tables that simply don't fit give an empty
        // list. supportQueueTypesByPeopleCount treats both as unsupported.
        if (list != null && !list.isEmpty()) {
            List<TableInfo> rightTables = new ArrayList<>();
            for (TableInfo tableInfo : list) {
                if (tableInfo.getVip() % 10 != 1) {
                    // A max of 0 accepts any count at or above min: with min 6, max 0 a party of
                    // 12 fits, while min 2, max 4 rejects a party of 5.
                    if (tableInfo.getMin() <= peopleCount && (peopleCount <= tableInfo.getMax() || tableInfo.getMax() == 0)) {
                        rightTables.add(tableInfo);
                    }
                }
            }
            return rightTables;
        } else {
            return null;
        }
    }

    private String formatDistance(long distance) {
        if (distance >= 1000) {
            // From 1000 up, the value shows one decimal in km using DecimalFormat's default
            // half-even rounding, so 1530 gives "1.5km". Smaller values stay as whole metres, so
            // 850 gives "850m".
            return new DecimalFormat("0.0km").format((double) distance / 1000);
        } else {
            return distance + "m";
        }
    }

    @Override
    public boolean yuyueShowy() {
        // True in closed, scene and offline-remind states, and whenever isQueueLimit holds, which
        // includes an empty table list.
        return isQueueStateClosed() || isQueueLimit() || isQueueStateScence() || isQueueStateRemindOffline();
    }


    @Override
    public boolean isShowFastQueue() {
        return getFastQueueType() == 1;
    }

    @Override
    public List<String> getDialogDescription(boolean books) {
        List<String> list = new ArrayList<>();
        // Takes the first available source: the quick tip when fast queue is on, then the book tip
        // when books is set, then the noneAble tips. Returns null, not an empty list, when none
        // apply.
        if (isShowFastQueue() && getOtherTips() != null && !TextUtils.isEmpty(getOtherTips().getQuickTip())) {
            list.add(getOtherTips().getQuickTip());
        } else if (books && getOtherTips() != null && !TextUtils.isEmpty(getOtherTips().getBookTip())) {
            list.add(getOtherTips().getBookTip());
        } else if (isNoneAble() && !ListUtils.listIsEmpty(getNoneAbleTip())) {
            list.addAll(getNoneAbleTip());
        } else {
            list = null;
        }

        return list;
    }
}
