/*
 * Carries the choices for one reservation as a Serializable bean: shop id and names, date, time
 * slot, party size and queue id, each with a getter and setter.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;

/**
 * 订单预约传递信息bean
 */

public class YuYueInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable across compatible field changes
     * instead of deriving an id from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String shopId;//商铺id
    private String date;//时间
    /**
     * slotBean is serialized along with the other fields, so writing this object fails unless the
     * SlotBean instance is itself Serializable.
     */
    private SlotBean slotBean;//时间段
    /**
     * ShopName starts with a capital letter, yet getShopName and setShopName read and write it
     * just like the other fields.
     */
    private String ShopName;//商铺名
    private String shopBranchName;//分店名
    private int peopleCount;//就餐人数
    private int queueId;//商铺队列id

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public SlotBean getSlotBean() {
        return slotBean;
    }

    public void setSlotBean(SlotBean slotBean) {
        this.slotBean = slotBean;
    }

    public String getShopBranchName() {
        return shopBranchName;
    }

    public void setShopBranchName(String shopBranchName) {
        this.shopBranchName = shopBranchName;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

}
