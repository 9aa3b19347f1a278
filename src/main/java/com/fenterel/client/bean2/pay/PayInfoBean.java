/*
 * Carries a payment's channel code, business type and payload, and maps the channel code to a
 * display name.
 */
package com.fenterel.client.bean2.pay;

import java.io.Serializable;

/**
 * 通用支付相关
 */
public class PayInfoBean implements Serializable {
    // 支付渠道 1微信 2支付宝
    private int payWay;

    private IPayBean payBean;

    private int busType;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public IPayBean getPayBean() {
        return payBean;
    }

    public void setPayBean(IPayBean payBean) {
        this.payBean = payBean;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public interface PayWay {
    }

    public interface BusType {
    }

    /**
     * Non-transient instance field, so it is written along with the bean when serialized.
     */
    private final String[] payNames = new String[]{"微信支付", "支付宝支付"};

    public String getPayName() {
        // Shifts the 1-based channel code to an array index: 1 gives 0, 2 gives 1; 0, negatives
        // and 3 or more return null.
        final int index = payWay - 1;
        return index >= 0 && index < payNames.length ? payNames[index] : null;
    }
}
