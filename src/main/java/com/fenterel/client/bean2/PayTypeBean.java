/*
 * Holds payService as a public String code that can also be reached through a getter and setter.
 */
package com.fenterel.client.bean2;

/**
 * 支付类型
 */
public class PayTypeBean {

    //1:只支持微信支付;2:只支持支付宝支付;3:微信支付和支付宝都支持
    public String payService;

    public String getPayService() {
        return payService;
    }

    public void setPayService(String payService) {
        this.payService = payService;
    }
}
