package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * 代客取号的支付信息，由H5的支付参数转来，交给InsteadQueuePayActivity
 */
public class InsteadQueuePayBean implements Serializable {
    private String shopId;
    private String shopName;
    private String typeName;
    private String timeDesc;
    private String orderId;
    private int price;
    private int leftTime;
    private List<String> buyDesc;
    private List<String> expireDesc;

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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public List<String> getBuyDesc() {
        return buyDesc;
    }

    public void setBuyDesc(List<String> buyDesc) {
        this.buyDesc = buyDesc;
    }

    public List<String> getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(List<String> expireDesc) {
        this.expireDesc = expireDesc;
    }
}
