package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseOrderBean;

import java.io.Serializable;

/** Bean of the older API, with the fields its callers read and write. */
public class HomeOrderHireQueueBean extends NewBaseOrderBean implements Serializable {
    private String orderId;
    private String shopName;
    private String people;
    private String orderStartTime;
    private String orderEndTime;
    private String orderState;
    private String sname;
    private String senderCode;
    private String name;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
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

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getOrderType() {
        return HIRE_QUEUE;
    }

    @Override
    public String getCompatOrderId() {
        return getOrderId();
    }
}
