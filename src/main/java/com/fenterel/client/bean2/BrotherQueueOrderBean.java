package com.fenterel.client.bean2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.fenterel.client.R;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class BrotherQueueOrderBean implements Serializable {
    private String shopName;
    private String sname;
    private String statusTextColor;
    private String orderStartTime;
    private String orderEndTime;
    private OrderInfo orderInfo;
    private int orderPrice;
    private int orderState;
    private BrotherInfo brotherInfo;
    private String createTime;
    private String tip;
    private String orderId;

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

    public String getStatusTextColor() {
        return statusTextColor;
    }

    public void setStatusTextColor(String statusTextColor) {
        this.statusTextColor = statusTextColor;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public BrotherInfo getBrotherInfo() {
        return brotherInfo;
    }

    public void setBrotherInfo(BrotherInfo brotherInfo) {
        this.brotherInfo = brotherInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The colour the server gives for the status ("#RRGGBB"); grey when it gives none.
     */
    public int getStatusTextColor(Context context) {
        if (!TextUtils.isEmpty(statusTextColor)) {
            return Color.parseColor(statusTextColor);
        }
        return ContextCompat.getColor(context, R.color.cor20_969696);
    }

    public static class OrderInfo implements Serializable {
        private int people;

        public int getPeople() {
            return people;
        }
    }

    public static class BrotherInfo implements Serializable {
        private String senderCode;

        public String getSenderCode() {
            return senderCode;
        }
    }
}
