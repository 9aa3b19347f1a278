/*
 * Commodity order entry that extends NewBaseMyOrderBean with amounts, shop display fields, a
 * description, a link, a date and a business type. getTypeMethod hands the stored type to the
 * base-class contract unchanged, so an unset type reaches it as 0. The remaining members are plain
 * accessors that store and return values with no conversion.
 */
package com.fenterel.client.bean2;

import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean;

public class CommodityOrderBean extends NewBaseMyOrderBean {
    private double payBackAmount;  //返现金额
    private double realPaymentAmount;  //订单支付金额

    private String shopName;
    private String sname;//商户简称
    private String sColor;//商户色值
    private String orderDesc;
    private String orderLink;
    private int type;//业务类型：2为点餐 3为团购 4为预约

    private String date;//下单日期

    /**
     * Returns the raw type with no default mapping, so an unset field reports 0.
     */
    @Override
    public int getTypeMethod(){
        return type;
    }

    public double getPayBackAmount() {
        return payBackAmount;
    }

    public void setPayBackAmount(double payBackAmount) {
        this.payBackAmount = payBackAmount;
    }

    public double getRealPaymentAmount() {
        return realPaymentAmount;
    }

    public void setRealPaymentAmount(double realPaymentAmount) {
        this.realPaymentAmount = realPaymentAmount;
    }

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

    public String getsColor() {
        return sColor;
    }

    public void setsColor(String sColor) {
        this.sColor = sColor;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderLink() {
        return orderLink;
    }

    public void setOrderLink(String orderLink) {
        this.orderLink = orderLink;
    }

    /**
     * Reads the same field as getTypeMethod, so the two always agree.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
