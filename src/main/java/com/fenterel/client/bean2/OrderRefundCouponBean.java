/*
 * Serializable holder for one refund coupon record: order and coupon codes, use counts, a status
 * code, an amount and a description, reached through plain getters and setters. Only
 * getServiceCharge adds logic, returning a default when the value is absent.
 */
package com.fenterel.client.bean2;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderRefundCouponBean  implements Serializable {

    private String orderSn;
    private String parentSn;
    private String couponSn;
    private int times;
    private int couponStatus;
    private int totalTimes;
    /**
     * The amount is kept as text, unlike the float money values in OrderRefundInfoBean.
     */
    private String amount;
    private String couponDesc;
    /**
     * 有的字段没这个值
     */
    private String serviceCharge;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getParentSn() {
        return parentSn;
    }

    public void setParentSn(String parentSn) {
        this.parentSn = parentSn;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getServiceCharge() {
        // TextUtils.isEmpty is true for both null and "", so a record with no service charge, or
        // an empty one, reads as "0". Any other text, even whitespace, is returned as stored.
        if (TextUtils.isEmpty(serviceCharge)) {
            return "0";
        }
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
}
