/*
 * Single-method callback through which the entry activity passes WeChat responses back.
 */
package cn.raldelor.libpay.wxpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 功能：微信回调
 */
public interface OnWxResponseListener {
    void onResp(BaseResp baseResp);
}
