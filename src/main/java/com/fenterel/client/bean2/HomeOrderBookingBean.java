package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeOrderBookingBean extends NewBaseOrderBean implements Serializable {
    private String shopName;
    private int status;
    private String orderTime;
    private String orderDate;
    private String areaName;
    private String deskNum;
    private String peopleCount;
    private boolean hadCui;
    private String detailLink;
    private String vipNumber;
    private String orderId;
    private String shopId;
    private int type;
    private int gender;
    private long inserttime;
    private String name;
    private String statusTip;
    private int position;
    private String stateName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDeskNum() {
        return deskNum;
    }

    public void setDeskNum(String deskNum) {
        this.deskNum = deskNum;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    public boolean isHadCui() {
        return hadCui;
    }

    public void setHadCui(boolean hadCui) {
        this.hadCui = hadCui;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The name of a booking's status code; an unknown code gives "". */
    public static String getStateName(int status) {
        switch (status) {
            case 10:
                return "已预约";
            case 20:
                return "待确认";
            case 30:
                return "已就餐";
            case 40:
                return "未就餐";
            case 50:
                return "已取消";
            case 60:
                return "已删除";
            case 70:
                return "已留座";
            case 80:
                return "就餐中";
            case 90:
                return "预约失败";
            case 120:
                return "待支付";
            default:
                return "";
        }
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    @Override
    public int getOrderType() {
        return BOOKING;
    }

    @Override
    public String getCompatOrderId() {
        return getOrderId();
    }
}
