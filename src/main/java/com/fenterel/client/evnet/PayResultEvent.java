package com.fenterel.client.evnet;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 支付结果: a WeChat pay answer (resp) or an Alipay result status ("9000" is paid).
 */
public class PayResultEvent {

    private static final String ALIPAY_SUCCESS = "9000";

    /**
     * The WeChat pay answer, null for an Alipay result.
     */
    public final BaseResp resp;

    /**
     * The Alipay result status, null for a WeChat answer.
     */
    public final String status;

    public PayResultEvent(BaseResp resp) {
        this.resp = resp;
        this.status = null;
    }

    public PayResultEvent(String status) {
        this.resp = null;
        this.status = status;
    }

    public boolean isWXPaySuccess() {
        return resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK;
    }

    public boolean isAlipaySuccess() {
        return ALIPAY_SUCCESS.equals(status);
    }

    public boolean isPaySuccess() {
        return isWXPaySuccess() || isAlipaySuccess();
    }
}
