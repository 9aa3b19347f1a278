package com.fenterel.client.pay.alipay;

import com.fenterel.client.pay.IPayBean;

import java.io.Serializable;

/**
 * 支付宝支付参数：服务端签好的订单串
 */
public class AlipayBean implements IPayBean, Serializable {

    private String payStr;

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }
}
