/*
 * Serializable holder for one refund detail: order identifiers, goods data, fee and refundable
 * amounts, refund history, use counts, an end time and a list of refund reasons. Each value is
 * reached only through a plain getter and setter, with no validation and no derived values. Fields
 * named like flags, such as isOldOrder, showShops, isAnytime and fullRefund, are plain ints with
 * no boolean helper, so readers compare the numbers themselves.
 */
package com.fenterel.client.bean2;

import java.io.Serializable;
import java.util.List;

/**
 * 退款详情实体
 */
public class OrderRefundInfoBean implements Serializable {

    /**
     * Numeric fields default to 0 and object fields to null until set, so an unset count and a
     * real zero look the same.
     */
    private int goodsType;
    private String title;
    /**
     * Money values in this class are floats, set and read back unchanged, with no rounding and no
     * limits tying them to one another.
     */
    private float fee;
    private float canRefundAmount;
    private int orderRefundStatus;
    private String orderSn;
    //已经退款的金额
    private float refunded;
    //已退款次数
    private int refundnum;
    private String multiName;
    private int isOldOrder;
    private int showShops;
    //退款原因
    private List<String> refundReasonList;

    private int hxtimes;
    private int usedTimes;
    private float unitPrice;
    private int num;
    private int goodsExtendId;

    /**
     * goodsId is a long while goodsExtendId is an int, so the two ids do not share a range.
     */
    private long goodsId;

    private int isAnytime;
    private int fullRefund;

    /**
     * The end time is kept as raw text; nothing here parses it.
     */
    private String onlineEndTime;

    public int getShowShops() {
        return showShops;
    }

    public void setShowShops(int showShops) {
        this.showShops = showShops;
    }

    public int getGoodsExtendId() {
        return goodsExtendId;
    }

    public void setGoodsExtendId(int goodsExtendId) {
        this.goodsExtendId = goodsExtendId;
    }

    public String getMultiName() {
        return multiName;
    }

    public void setMultiName(String multiName) {
        this.multiName = multiName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public int getHxtimes() {
        return hxtimes;
    }

    public void setHxtimes(int hxtimes) {
        this.hxtimes = hxtimes;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getCanRefundAmount() {
        return canRefundAmount;
    }

    public void setCanRefundAmount(float canRefundAmount) {
        this.canRefundAmount = canRefundAmount;
    }

    public int getOrderRefundStatus() {
        return orderRefundStatus;
    }

    public void setOrderRefundStatus(int orderRefundStatus) {
        this.orderRefundStatus = orderRefundStatus;
    }

    public float getRefunded() {
        return refunded;
    }

    public void setRefunded(float refunded) {
        this.refunded = refunded;
    }

    public int getRefundnum() {
        return refundnum;
    }

    public void setRefundnum(int refundnum) {
        this.refundnum = refundnum;
    }

    public List<String> getRefundReasonList() {
        // This returns the caller's own list reference, so it is null when unset and any change
        // made through it alters this bean's list.
        return refundReasonList;
    }

    public void setRefundReasonList(List<String> refundReasonList) {
        this.refundReasonList = refundReasonList;
    }

    public int getIsOldOrder() {
        return isOldOrder;
    }

    public void setIsOldOrder(int isOldOrder) {
        this.isOldOrder = isOldOrder;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getIsAnytime() {
        return isAnytime;
    }

    public void setIsAnytime(int isAnytime) {
        this.isAnytime = isAnytime;
    }

    public int getFullRefund() {
        return fullRefund;
    }

    public void setFullRefund(int fullRefund) {
        this.fullRefund = fullRefund;
    }

    public String getOnlineEndTime() {
        return onlineEndTime;
    }

    public void setOnlineEndTime(String onlineEndTime) {
        this.onlineEndTime = onlineEndTime;
    }
}
