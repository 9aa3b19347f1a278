package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;

import java.io.Serializable;
import java.util.List;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeOrderQueueBean extends NewBaseOrderBean implements Serializable {
    private String shopName;
    private String tips;
    private String deskName;
    private String sname;
    private String num;
    private String wait;
    private String yugu;
    private int showKeep;
    private String queueBuyTips;
    private int keepState;
    private int remainSeconds;
    private String id;
    private int queueId;
    private String shopId;
    private int fei;
    private boolean hasNeetWork;
    private int keepTime;
    private List<KeepOrderBean> keepOption;
    private List<String> shopTels;
    private String date;
    private String notice;
    private int state;
    private int type;
    private String feiDetail;
    private String delayNotice;
    private String ostate;
    private int qstate;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getWait() {
        return wait;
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

    /** Whether the card offers to keep the number (showKeep 1). */
    public boolean isShowKeep() {
        return showKeep == 1;
    }

    /** Whether the queue charges a fee (fei 1). */
    public boolean isFei() {
        return fei == 1;
    }

    public int getShowKeep() {
        return showKeep;
    }

    public void setShowKeep(int showKeep) {
        this.showKeep = showKeep;
    }

    public String getQueueBuyTips() {
        return queueBuyTips;
    }

    public void setQueueBuyTips(String queueBuyTips) {
        this.queueBuyTips = queueBuyTips;
    }

    public int getKeepState() {
        return keepState;
    }

    public void setKeepState(int keepState) {
        this.keepState = keepState;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getFei() {
        return fei;
    }

    public void setFei(int fei) {
        this.fei = fei;
    }

    public boolean isHasNeetWork() {
        return hasNeetWork;
    }

    public void setHasNeetWork(boolean hasNeetWork) {
        this.hasNeetWork = hasNeetWork;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public List<KeepOrderBean> getKeepOption() {
        return keepOption;
    }

    public void setKeepOption(List<KeepOrderBean> keepOption) {
        this.keepOption = keepOption;
    }

    public List<String> getShopTels() {
        return shopTels;
    }

    public void setShopTels(List<String> shopTels) {
        this.shopTels = shopTels;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFeiDetail() {
        return feiDetail;
    }

    public void setFeiDetail(String feiDetail) {
        this.feiDetail = feiDetail;
    }

    public String getDelayNotice() {
        return delayNotice;
    }

    public void setDelayNotice(String delayNotice) {
        this.delayNotice = delayNotice;
    }

    public String getOstate() {
        return ostate;
    }

    public void setOstate(String ostate) {
        this.ostate = ostate;
    }

    public int getQstate() {
        return qstate;
    }

    public void setQstate(int qstate) {
        this.qstate = qstate;
    }

    @Override
    public int getOrderType() {
        return QUEUE;
    }

    @Override
    public String getCompatOrderId() {
        return getId();
    }
}
