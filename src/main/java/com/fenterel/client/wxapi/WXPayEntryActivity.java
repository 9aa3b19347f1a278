package com.fenterel.client.wxapi;

import cn.raldelor.libpay.wxpay.WxPayEntryCallActivity;

/**
 * 微信支付回调入口，结果经WxPayEntryCallActivity交给发起支付的WxPay
 */
public class WXPayEntryActivity extends WxPayEntryCallActivity {

    @Override
    public String getAppId() {
        return "YOUR_WX_APP_ID";
    }
}
