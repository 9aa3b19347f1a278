/*
 * Holds one queue order as a data bean, adding to its base order type the queue number, shop, wait
 * and estimate text, deposit and bought-number details, and keep and check-in options. Small
 * predicates turn integer codes into booleans. The central code is state: the isState* checks
 * classify it, getQueueState folds it into codes 0 to 6 or -1, and getStatusTextColor maps it to
 * colour resources through ContextCompat. payState is shared by two accessor pairs. No call order
 * is needed beyond setting a field before the predicates that read it.
 */
package com.fenterel.client.bean2;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean.MenuInfoVo;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;
import com.fenterel.client.data.PagerBean;
import com.fenterel.client.entity.HomeCardQueueBean;

import java.util.List;

public class QueueOrderBean extends NewBaseMyOrderBean implements PagerBean,CommonQueueOrderBean {
    private String date;
    private String notice;
    private String num;
    private String lng;
    private String lat;
    /**
     * The field name starts with a capital letter, while setQType's parameter is lowercase qType,
     * a different identifier, so the bare assignment there writes this field.
     */
    private int QType;

    public int getQstate() {
        return qstate;
    }

    public void setQstate(int qstate) {
        this.qstate = qstate;
    }

    // 1 有网络
    private int qstate;
    /**
     * This is the raw state code read by the isState* predicates below. The codes they test are
     * 0-1, 2-3, 4, 5, 6, 7-8, 10 and 12; any other value matches none of them.
     */
    private int state;
    private String shopId;
    private String id;
    private String shopName;
    private String sname;
    private int refundWhenSeat;
    private String wait;
    private String deskName;
    private String yugu;
    private String cancelTips;
    private String delayNotice;
    private boolean yuguGray;

    private String orderId;

    /**
     * The check-in values are boxed Integers, so they are null when unset; code that unboxes them
     * must handle null first, as isCheckInMode does.
     */
    public Integer getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(Integer checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getCheckInTimeout() {
        return checkInTimeout;
    }

    public void setCheckInTimeout(String checkInTimeout) {
        this.checkInTimeout = checkInTimeout;
    }

    public Integer getCheckInWait() {
        return checkInWait;
    }

    public void setCheckInWait(Integer checkInWait) {
        this.checkInWait = checkInWait;
    }

    public boolean isCheckInMode() {
        // The null check has to come first, because comparing a null Integer with -1 unboxes it
        // and throws NullPointerException. Examples: null gives false, -1 gives false, 0 gives
        // true.
        return checkInStatus != null && checkInStatus != -1;
    }

    private int queueOrderType;
    private List<String> shopTels;
    /**
     * 菜单信息
     */
    private MenuInfoVo menuInfo;
    /**
     * 底部浮层
     */
    private QueueBottomBookinfoBean bottomBookInfo;
    /**
     * 状态
     */
    private int status = -1;
    private int type;

    private List<String> topTips;
    private int isBuyNumber;
    private int buyNumberPrice;
    private List<String> dingJinTips;
    private int supportDelay;
    private String apmInfo;
    private int waitTime;
    /**
     * 单位名称
     */
    private String unitName;
    private int queueBuy;
    private String queueBuyTitle;
    private int hasPayDin;
    /**
     * Holds QueueOrderChargeItemBean entries, stored and returned as the same reference.
     */
    private List<QueueOrderChargeItemBean> queueBuyList;
    private int queueId;
    private int manageShopId;
    /**
     * The array is stored and returned as the same reference, so callers share it with this bean.
     */
    private int[] services;
    private String koubeiOrderUrl;
    private String koubeiOrderUrlTxt;
    /**
     * 1:展示呼叫号码
     */
    private int showCallNum;
    private String callNum;
    private int showKeep;
    private int keepState;
    private String shareOrderUrl;
    /**
     * Whole seconds as an int; nothing here counts it down, so it keeps the value it was given.
     */
    private int remainSeconds;
    /**
     * 支付状态
     */
    private int payState;
    private int people;

    /**
     * Like the other lists here, this is shared by reference and null until set.
     */
    private List<HomeCardQueueBean.KeepOption> keepOption;
    private int keepTime;

    private Integer checkInStatus;
    private String checkInTimeout;
    private Integer checkInWait;

    public String getKoubeiOrderUrl() {
        return koubeiOrderUrl;
    }

    public void setKoubeiOrderUrl(String koubeiOrderUrl) {
        this.koubeiOrderUrl = koubeiOrderUrl;
    }

    public String getKoubeiOrderUrlTxt() {
        return koubeiOrderUrlTxt;
    }

    public void setKoubeiOrderUrlTxt(String koubeiOrderUrlTxt) {
        this.koubeiOrderUrlTxt = koubeiOrderUrlTxt;
    }

    public int getManageShopId() {
        return manageShopId;
    }

    public void setManageShopId(int manageShopId) {
        this.manageShopId = manageShopId;
    }

    public int[] getServices() {
        return services;
    }

    public void setServices(int[] services) {
        this.services = services;
    }

    public boolean isShowCallNum() {
        // Only 1 gives true; any other number gives false, while getShowCallNum still returns the
        // raw value.
        return showCallNum == 1;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public int getShowCallNum() {
        return showCallNum;
    }

    public void setShowCallNum(int showCallNum) {
        this.showCallNum = showCallNum;
    }

    public int getRefundWhenSeat() {
        return refundWhenSeat;
    }

    public void setRefundWhenSeat(int refundWhenSeat) {
        this.refundWhenSeat = refundWhenSeat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowKeep() {
        // Unlike the other flags, only 2 makes this true; 1 gives false.
        return showKeep == 2;
    }

    public int getPayState() {
        return payState;
    }

    public boolean isHasNeetWork() {
        // Only a qstate of 1 gives true.
        return qstate == 1;
    }

    public List<String> getShopTels() {
        return shopTels;
    }

    public void setShopTels(List<String> shopTels) {
        this.shopTels = shopTels;
    }

    public String getShareOrderUrl() {
        return shareOrderUrl;
    }

    public void setShareOrderUrl(String shareOrderUrl) {
        this.shareOrderUrl = shareOrderUrl;
    }

    public List<HomeCardQueueBean.KeepOption> getKeepOption() {
        return keepOption;
    }

    public void setKeepOption(List<HomeCardQueueBean.KeepOption> keepOption) {
        this.keepOption = keepOption;
    }

    public int getKeepState() {
        return keepState;
    }

    public void setKeepState(int keepState) {
        this.keepState = keepState;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public int getShowKeep() {
        return showKeep;
    }

    public void setShowKeep(int showKeep) {
        this.showKeep = showKeep;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public MenuInfoVo getMenuInfo() {
        return menuInfo;
    }

    public void setMenuInfo(MenuInfoVo menuInfo) {
        this.menuInfo = menuInfo;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public QueueBottomBookinfoBean getBottomBookInfo() {
        return bottomBookInfo;
    }

    public void setBottomBookInfo(QueueBottomBookinfoBean bottomBookInfo) {
        this.bottomBookInfo = bottomBookInfo;
    }

    private String addr;

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getQType() {
        return QType;
    }

    public void setQType(int qType) {
        QType = qType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getWait() {
        return wait;
    }

    public boolean isYuguGray() {
        return yuguGray;
    }

    public void setYuguGray(boolean yuguGray) {
        this.yuguGray = yuguGray;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getYugu() {
        return yugu;
    }

    public void setYugu(String yugu) {
        this.yugu = yugu;
    }

    public boolean isSupportDeal() {
        return supportDeal;
    }

    public void setSupportDeal(boolean supportDeal) {
        this.supportDeal = supportDeal;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    /**
     * Declared after its accessors, this defaults to false and dealTitle to null until set.
     */
    private boolean supportDeal;

    private String dealTitle;

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public int getQueueBuy() {
        return queueBuy;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setQueueBuy(int queueBuy) {
        this.queueBuy = queueBuy;
    }

    public String getQueueBuyTitle() {
        return queueBuyTitle;
    }

    public void setQueueBuyTitle(String queueBuyTitle) {
        this.queueBuyTitle = queueBuyTitle;
    }

    public int getHasPayDin() {
        return hasPayDin;
    }

    public void setHasPayDin(int hasPayDin) {
        this.hasPayDin = hasPayDin;
    }

    public List<QueueOrderChargeItemBean> getQueueBuyList() {
        return queueBuyList;
    }

    public void setQueueBuyList(List<QueueOrderChargeItemBean> queueBuyList) {
        this.queueBuyList = queueBuyList;
    }

    public int getQueueOrderType() {
        return queueOrderType;
    }

    public void setQueueOrderType(int queueOrderType) {
        this.queueOrderType = queueOrderType;
    }

    public List<String> getTopTips() {
        return topTips;
    }

    public void setTopTips(List<String> topTips) {
        this.topTips = topTips;
    }

    public int getIsBuyNumber() {
        return isBuyNumber;
    }

    public void setIsBuyNumber(int isBuyNumber) {
        this.isBuyNumber = isBuyNumber;
    }

    public int getBuyNumberPrice() {
        return buyNumberPrice;
    }

    public void setBuyNumberPrice(int buyNumberPrice) {
        this.buyNumberPrice = buyNumberPrice;
    }

    public String getCancelTips() {
        return cancelTips;
    }

    public void setCancelTips(String cancelTips) {
        this.cancelTips = cancelTips;
    }

    public List<String> getDingJinTips() {
        return dingJinTips;
    }

    public void setDingJinTips(List<String> dingJinTips) {
        this.dingJinTips = dingJinTips;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public int getSupportDelay() {
        return supportDelay;
    }

    public void setSupportDelay(int supportDelay) {
        this.supportDelay = supportDelay;
    }

    public boolean isSupportDelay() {
        // Boolean view of supportDelay: only 1 gives true, while getSupportDelay returns the raw
        // int.
        return supportDelay == 1;
    }

    public String getDelayNotice() {
        return delayNotice;
    }

    public void setDelayNotice(String delayNotice) {
        this.delayNotice = delayNotice;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getApmInfo() {
        return apmInfo;
    }

    public void setApmInfo(String apmInfo) {
        this.apmInfo = apmInfo;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    public boolean isStateSync() {
        // Needs a real id as well as state 0 or 1: a null, empty or "0" id fails. Example: id "57"
        // with state 1 gives true, but id "0" with state 1 gives false, and that order then
        // matches no other state check either.
        return !TextUtils.isEmpty(id) && !TextUtils.equals(id, "0") && (state == 0 || state == 1);
    }

    /**
     * 付定金的状态
     */
    public int getDinJinStatus() {
        // Reads the same payState field as getPayState, so the deposit status and the pay state
        // are one value, and setting either side changes both.
        return payState;
    }

    public void setDinJinStatus(int dinJinStatus) {
        this.payState = dinJinStatus;
    }

    public boolean isStateHadNo() {
        return state == 2 || state == 3;
    }

    public boolean isStateCall() {
        return state == 4;
    }

    public boolean isStateEat() {
        return state == 5;
    }

    public boolean isStatePass() {
        return state == 6;
    }

    public boolean isStateCancel() {
        return state == 10;
    }

    public boolean isStateFailed() {
        return state == 7 || state == 8;
    }

    public boolean isStateBuyFailed() {
        // getQueueState has no branch for this predicate, so state 12 maps to -1 there.
        return state == 12;
    }

    public boolean isQueueBuy() {
        // Only a queueBuy of 1 gives true; getQueueBuy returns the raw int.
        return queueBuy == 1;
    }

    //判断是否购买号码
    public boolean isBuyNumber() {
        // Tests queueOrderType == 2, not the isBuyNumber field; that field is reached only through
        // getIsBuyNumber, so the two are independent.
        return queueOrderType == 2;
    }

    public static long getSerialVersionUID() {
        // Static accessor for the fixed serialVersionUID of 1L declared at the bottom of the
        // class.
        return serialVersionUID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getQueueState() {
        // Folds the predicates into one code: isStateSync 0, isStateHadNo 1, isStateCall 2,
        // isStateEat 3, isStatePass 4, isStateCancel 5, isStateFailed 6, otherwise -1. The state
        // sets are disjoint, so the branch order changes nothing, and only the sync check also
        // depends on id. Example: state 8 fails every check until isStateFailed and returns 6,
        // while state 9 or 12 falls through to -1.
        if (isStateSync()) {
            return 0;
        } else if (isStateHadNo()) {
            return 1;
        } else if (isStateCall()) {
            return 2;
        } else if (isStateEat()) {
            return 3;
        } else if (isStatePass()) {
            return 4;
        } else if (isStateCancel()) {
            return 5;
        } else if (isStateFailed()) {
            return 6;
        } else {
            return -1;
        }
    }

    public int getStatusTextColor(Context context) {
        // Only two outcomes differ from the fallback: states 2 and 3 get cor50_8DB750 and state 10
        // gets color_ff4d2e_orange. Sync, call, eat, pass and every other state, including 7, 8
        // and 12, get cor20_969696, so the middle branch gives the same result as the fallback. A
        // Context is required to resolve the resources.
        if (isStateHadNo()) {
            return ContextCompat.getColor(context, R.color.cor50_8DB750);
        } else if (isStateSync() || isStateCall() || isStateEat() || isStatePass()) {
            return ContextCompat.getColor(context, R.color.cor20_969696);
        } else if (isStateCancel()) {
            return ContextCompat.getColor(context, R.color.color_ff4d2e_orange);
        }
        return ContextCompat.getColor(context, R.color.cor20_969696);
    }

    private String createTime;
    private String viewUrl;

    @Override
    public int getPagerType() {
        // The constant 1 for every queue order, whatever its type or state.
        return 1;
    }

    @Override
    public int getTypeMethod() {
        // Returns the type field, the same value getType gives.
        return type;
    }

    private static final long serialVersionUID = 1L;

}
