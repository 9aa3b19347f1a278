/*
 * Starts a WeChat app payment from a parsed order and reports the outcome through an
 * OnPayResultListener. pay() copies the order fields into a PayReq and sends it; if WeChat accepts
 * it, application lifecycle callbacks are registered. Those callbacks give the response listener
 * to the WeChat entry activity when it is created. If the paying activity resumes without one,
 * they unregister, and they report an unknown result when onTrimMemory set the static background
 * flag in between. Responses map to success, cancel or error.
 */
package cn.raldelor.libpay.wxpay;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.os.Bundle;

import cn.raldelor.hybrid.core.client.pay.OnPayResultListener;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能：微信支付
 */
public class WxPay {
    private Activity activity;
    private OnPayResultListener listener;
    private String appId;
    private WxPayEntity wxPayEntity;

    public WxPay(Activity activity, String appId, WxPayEntity wxPayEntity, OnPayResultListener listener) {
        this.activity = activity;
        this.wxPayEntity = wxPayEntity;
        this.appId = appId;
        this.listener = listener;
        initApi();
    }

    private void initApi() {
        // Uses the application context, whereas WxEntrust passes the activity itself.
        iwxapi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        iwxapi.registerApp(appId);
    }

    /**
     * 创建api接口
     */
    private IWXAPI iwxapi;

    /**
     * 记录吊起微信回调
     */
    private boolean hasWxPayEntryCall;

    /**
     * 是否在后台
     */
    private static boolean isInBackground;

    /**
     * 已经注册了一个针对当前acitivity的微信回调
     */
    private boolean isRegisterCallback;

    /**
     * 界面隐藏时记录应用进入后台
     *
     * @param level 内存等级
     */
    public final static void onTrimMemory(int level) {
        // Only UI_HIDDEN marks the app as backgrounded; other trim levels leave the flag as it is.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
        }
    }

    public void pay() {
        // With a listener, a missing client ends the call with an error. Without one, the code
        // goes on to build and send the request.
        if (!iwxapi.isWXAppInstalled()) {
            if (listener != null) {
                listener.onPayError("微信客户端没有安装!");
                return;
            }
        }

        PayReq req = new PayReq();
        // Fields are copied as parsed; the packages getter fills packageValue.
        req.appId = wxPayEntity.getAppid();
        req.partnerId = wxPayEntity.getPartnerid();
        req.prepayId = wxPayEntity.getPrepayid();
        req.nonceStr = wxPayEntity.getNoncestr();
        req.timeStamp = wxPayEntity.getTimestamp();
        req.packageValue = wxPayEntity.getPackages();
        req.sign = wxPayEntity.getSign();
        // sendReq reports whether the request was handed to WeChat. Callbacks are registered only
        // then, and not again while already registered.
        boolean result = iwxapi.sendReq(req);
        if (result) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
        // Cleared after sending, so only a UI_HIDDEN trim that arrives after this call counts
        // toward an unknown result.
        isInBackground = false;
    }

    /**
     * The callbacks stay registered from a successful send until the resume or destroy that ends
     * the wait. Each unregister also clears isRegisterCallback.
     */
    private ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //微信回调
            if (activity instanceof WxPayEntryCallActivity) {
                ((WxPayEntryCallActivity) activity).initApi(appId, onWxResponseListener);
                // Marking the entry call keeps the resume check below from reporting an unknown
                // result.
                hasWxPayEntryCall = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Compares by identity with the activity that started the payment; the qualified name
            // is needed because the parameter shadows the field.
            if (activity == WxPay.this.activity && !hasWxPayEntryCall) {
                (activity).getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                // For example, pay() clears the flag, WeChat covers the app and onTrimMemory sets
                // it, and the user returns with no entry activity. onPayUnknow then fires once and
                // the flag is cleared.
                if (isInBackground) {
                    isInBackground = false;
                    if (listener != null) {
                        listener.onPayUnknow();
                    }
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // When either the entry activity or the paying activity ends, both flags are reset so
            // a later pay() can register again.
            if (activity instanceof WxPayEntryCallActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                hasWxPayEntryCall = false;
            } else if (activity == WxPay.this.activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
                hasWxPayEntryCall = false;
            }
        }
    };

    private OnWxResponseListener onWxResponseListener = new OnWxResponseListener() {

        @Override
        public void onResp(BaseResp baseResp) {
            dealResp(baseResp);
        }
    };

    private void dealResp(BaseResp baseResp) {
        // Same mapping as WxEntrust: ERR_OK is success, ERR_USER_CANCEL is cancel, and any other
        // code is an error with errStr.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                //发送成功
                if (listener != null) {
                    listener.onPaySuccess();
                }
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                //取消支付
                if (listener != null) {
                    listener.onPayCanceled();
                }
                break;
            }
            default: {
                //支付失败
                if (listener != null) {
                    listener.onPayError(baseResp.errStr);
                }
                break;
            }
        }
    }
}
