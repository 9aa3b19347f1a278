package com.fenterel.client.pay.wx;

import android.app.Activity;

import com.fenterel.client.pay.OnPreFinishedListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 旧版微信支付：把支付参数交给微信客户端；请求发出后回调onPreFinished，未装微信或发送失败回调onError。
 * 支付结果由微信回调页以PayResultEvent发出
 */
public class WXPay {

    private final Activity activity;
    private OnPreFinishedListener onPreFinishedListener;

    public WXPay(Activity activity) {
        this.activity = activity;
    }

    public void setOnPreFinishedListener(OnPreFinishedListener listener) {
        this.onPreFinishedListener = listener;
    }

    public void payDirect(WxPayBean bean) {
        if (bean == null) {
            onError();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), bean.getAppid());
        api.registerApp(bean.getAppid());
        if (!api.isWXAppInstalled()) {
            onError();
            return;
        }
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackages();
        req.sign = bean.getSign();
        if (api.sendReq(req)) {
            if (onPreFinishedListener != null) {
                onPreFinishedListener.onPreFinished();
            }
        } else {
            onError();
        }
    }

    private void onError() {
        if (onPreFinishedListener != null) {
            onPreFinishedListener.onError();
        }
    }
}
