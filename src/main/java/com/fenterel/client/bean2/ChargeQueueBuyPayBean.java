package com.fenterel.client.bean2;

import com.fenterel.client.pay.alipay.AlipayBean;
import com.fenterel.client.pay.wx.WxPayBean;

import java.io.Serializable;

/**
 * 下单后服务端返回的支付参数：订单号及支付宝或微信的支付数据
 */
public class ChargeQueueBuyPayBean implements Serializable {
    private String orderId;
    private AlipayBean alipay;
    private WxPayBean weixin;

    public String getOrderId() {
        return orderId;
    }

    public AlipayBean getAlipay() {
        return alipay;
    }

    public WxPayBean getWeixin() {
        return weixin;
    }
}
