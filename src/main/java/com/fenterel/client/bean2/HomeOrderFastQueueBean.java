package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeOrderFastQueueBean extends NewBaseOrderBean implements Serializable {
    private String shopId;
    private String shopName;
    private String id;
    private String quickOrderUrl;
    private String arrivalTime;
    private String deskName;
    private String sname;
    private long price;
    private int depositMode;
    private String depositBtnShow;
    private String vipNo;
    private boolean supportDeal;
    private int state;
    private String num;
    private int ostate;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuickOrderUrl() {
        return quickOrderUrl;
    }

    public void setQuickOrderUrl(String quickOrderUrl) {
        this.quickOrderUrl = quickOrderUrl;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getDepositMode() {
        return depositMode;
    }

    public void setDepositMode(int depositMode) {
        this.depositMode = depositMode;
    }

    public String getDepositBtnShow() {
        return depositBtnShow;
    }

    public void setDepositBtnShow(String depositBtnShow) {
        this.depositBtnShow = depositBtnShow;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public boolean isSupportDeal() {
        return supportDeal;
    }

    public void setSupportDeal(boolean supportDeal) {
        this.supportDeal = supportDeal;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getOstate() {
        return ostate;
    }

    public void setOstate(int ostate) {
        this.ostate = ostate;
    }

    @Override
    public int getOrderType() {
        return FAST_QUEUE;
    }

    @Override
    public String getCompatOrderId() {
        return getId();
    }
}
