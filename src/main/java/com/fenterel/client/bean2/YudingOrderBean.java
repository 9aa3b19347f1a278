package com.fenterel.client.bean2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

/**
 * A table booking in the order lists (order list type 4). status uses the booking codes of
 * ShopDetailBookModel (10 booked, 20 to confirm, 30 dined, 40 not dined, 50 cancelled, 60
 * deleted, 70 seat kept, 80 dining, 90 failed, 120 to pay); depositModel 1 or 2 means a deposit was
 * paid, described by earnestInfo.
 */
public class YudingOrderBean extends NewBaseMyOrderBean {
    private int type;
    private String orderId;
    private String shopId;
    private String shopName;
    private int status;
    private String statusTip;
    private String orderDate;
    private String orderTime;
    private String areaName;
    private String deskNum;
    private int peopleCount;
    private int depositModel;
    private String earnestInfo;
    private int paidMoney;
    private long inserttime;
    private String detailLink;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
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

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getDepositModel() {
        return depositModel;
    }

    public void setDepositModel(int depositModel) {
        this.depositModel = depositModel;
    }

    public String getEarnestInfo() {
        return earnestInfo;
    }

    public void setEarnestInfo(String earnestInfo) {
        this.earnestInfo = earnestInfo;
    }

    public int getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(int paidMoney) {
        this.paidMoney = paidMoney;
    }

    public long getInserttime() {
        return inserttime;
    }

    public void setInserttime(long inserttime) {
        this.inserttime = inserttime;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    /**
     * The text of a booking status; unknown codes give "".
     */
    public String getStatusHintMsg(int status) {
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

    /**
     * Open bookings are green, cancelled or failed ones orange, the rest grey.
     */
    public int getStatusTextColor(Context context) {
        switch (status) {
            case 10:
            case 20:
            case 70:
            case 80:
            case 120:
                return ContextCompat.getColor(context, R.color.cor50_8DB750);
            case 50:
            case 90:
                return ContextCompat.getColor(context, R.color.color_ff4d2e_orange);
            default:
                return ContextCompat.getColor(context, R.color.cor20_969696);
        }
    }

    @Override
    public int getTypeMethod() {
        return type;
    }
}
