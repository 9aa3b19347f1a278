/*
 * Carries the payment string that callAliPay checks for emptiness and passes to the pay client's
 * aliPay.
 */
package cn.raldelor.hybrid.api.controller.pay;

import java.io.Serializable;

/**
 * 调起支付宝支付
 *
 */
public class CallAlipayParams implements Serializable {
    private static final long serialVersionUID = 6714604310801897987L;
    private String payStr;

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }
}
