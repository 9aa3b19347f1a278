/*
 * Extends the base social client with a share analytics hook and a WeChat login flow. requestToken
 * builds a new WxLogin for each call, which sends a SendAuth request carrying a random state and
 * registers an application-wide lifecycle callback. That callback gives any WXEntryCallActivity
 * that is created this attempt's app id and response listener, and unregisters when such an
 * activity is destroyed. dealResp checks the returned state, then passes the raw code to the
 * listener or, when onlyAuthCode is false, exchanges it for a token through the REST api. The
 * outer appCode field is shared by every WxLogin of this client and stops the same code from being
 * exchanged twice.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.raldelor.hybrid.core.client.social.IWxLogin;
import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener;
import cn.raldelor.hybrid.core.client.social.PlatformType;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;
import cn.raldelor.hybrid.core.util.EmptyUtils;
import cn.raldelor.hybrid.core.util.MD5;
import cn.raldelor.libshare.WXEntryCallActivity;
import cn.raldelor.libshare.WxResponseListener;

import com.fenterel.client.UMeng.UMEvent;
import com.fenterel.client.hybridimp.bean.MShareBean;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.rest.rx.RxKtSchedulers;
import com.fenterel.client.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SocialClient extends cn.raldelor.libshare.SocialClient implements IMwSocialClient {

    public SocialClient(Activity activity) {
        super(activity);
    }

    @Override
    public void share(PlatformType platform, OnWeiXinShareListener listener, ShareBean bean) {
        // The base class performs the share; only an MShareBean carries the source fields needed
        // for the analytics event below.
        super.share(platform, listener, bean);

        if (bean instanceof MShareBean) {
            MShareBean mShareBean = (MShareBean) bean;
            // ===友盟自定义事件===
            setUMengEvent(mShareBean.getFrom(), mShareBean.getFromIdex());
        }
    }

    /**
     * Both the event key and its display name get fromIdex appended, so each position gets its own
     * event; for example, fromIdex 2 appends "2" to both. Any from value other than 103 records
     * nothing.
     */
    private void setUMengEvent(int from, int fromIdex) {
        // 仅首页活动分享上报事件
        if (from == 103) {
            MobclickAgent.onEvent(getActivity(), UMEvent.EVENT_HOME_ACTIVIES_SHARE.key + fromIdex, UMEvent.EVENT_HOME_ACTIVIES_SHARE.name + fromIdex);
        }
    }

    @Override
    public void init(String appId) {
        super.init(appId);
    }

    @Override
    public void requestToken(IWxLogin.OnWeixinAuthListener listener) {
        // A new WxLogin is created for every request, so its listener and mState belong to that
        // one attempt. getApi() must already be set through init, or requestToken throws.
        WxLogin wxLogin = new WxLogin(getActivity(), getAppId(), getApi());
        wxLogin.requestToken(listener);
    }


    // 是否只返回授权code，而不换取access token
    private boolean onlyAuthCode = false;

    @Override
    public boolean onlyAuthCode() {
        return onlyAuthCode;
    }

    public void setOnlyAuthCode(boolean onlyAuthCode) {
        this.onlyAuthCode = onlyAuthCode;
    }

    /**
     * Holds the last code sent for exchange and is shared across all WxLogin instances of this
     * client, so a code delivered twice is exchanged only once.
     */
    private String appCode = "";

    /**
     * One login attempt, bound to the activity, app id and API handle captured at construction.
     */
    class WxLogin implements IWxLogin {

        private final Activity activity;
        private final String appId;
        private final IWXAPI api;

        public WxLogin(Activity activity, String appId, IWXAPI api) {
            this.activity = activity;
            this.appId = appId;
            this.api = api;
        }

        private OnMwWeixinAuthListener listener;

        @Override
        public void requestToken(OnWeixinAuthListener listener) {
            // The cast requires callers to pass an OnMwWeixinAuthListener; any other listener type
            // fails here with ClassCastException before anything is sent.
            this.listener = (OnMwWeixinAuthListener) listener;
            // A missing API handle means init was never called, so this throws instead of
            // notifying the listener.
            if (EmptyUtils.isEmpty(api)) {
                throw new IllegalArgumentException("请先调用方法setAppId(String appId)设置appId");
            }

            // Without the app installed, the listener receives onAuthFaied at once, and no request
            // or lifecycle callback is set up.
            if (!api.isWXAppInstalled()) {
                ToastUtil.Companion.showCenter("您的设备未安装微信");
                if (this.listener != null) {
                    this.listener.onAuthFaied();
                }
                return;
            }

            // The nonce is stored before sending so that dealResp can reject a reply whose state
            // does not match this request.
            mState = genNonceStr();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = mState;
            // The lifecycle callback is registered only when sendReq reports success, so a
            // rejected request leaves nothing registered on the application.
            if (api.sendReq(req)) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
            }
        }

        private String mState;

        /**
         * Hashes the decimal text of a SecureRandom long through MD5 to produce the state string.
         */
        private String genNonceStr() {
            SecureRandom random = new SecureRandom();
            return MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
        }

        /**
         * Application-wide watcher that reacts only to WXEntryCallActivity instances. It
         * initializes such an activity with this attempt's app id and listener when one is
         * created, and removes itself when one is destroyed.
         */
        private final ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof WXEntryCallActivity) {
                    WXEntryCallActivity weixinMwActivity = (WXEntryCallActivity) activity;
                    weixinMwActivity.initWxApi(appId, wxResponseListener);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof WXEntryCallActivity) {
                    activity.getApplication()
                            .unregisterActivityLifecycleCallbacks(callbacksAdapter);
                }
            }
        };

        private final WxResponseListener wxResponseListener = new WxResponseListener() {
            @Override
            public void onResp(BaseResp resp) {
                dealResp(resp);
            }
        };


        /**
         * Maps the SDK error code to listener callbacks. Other codes are only logged, so the
         * listener hears nothing in that case.
         */
        private void dealResp(BaseResp resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // A missing or mismatched state drops the reply with no callback at all; for
                    // example, a reply carrying the nonce of an earlier attempt is ignored.
                    if (TextUtils.isEmpty(mState) || !mState.equals(authResp.state)) {
                        break;
                    }
                    if (onlyAuthCode()) {
                        if (listener != null) {
                            listener.onAuthSuccess(authResp.code);
                        }
                    } else {
                        getAccessToken(appId, authResp.code);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (listener != null) {
                        listener.onCanceled();
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (listener != null) {
                        listener.onAuthFaied();
                    }
                    break;
                default:
                    Log.d("授权结果", "微信授权结果：errCode=" + resp.errCode + "|errStr=" + resp.errStr);
            }
        }

        private void getAccessToken(String appId, String code) {

            // A repeated code returns here without calling onStart or making a network request.
            if (appCode.equals(code)) {
                return;
            }
            appCode = code;

            if (listener != null) {
                listener.onStart();
            }

            Map<String, Object> params = new HashMap<>();
            params.put("appid", appId);
            params.put("code", code);

            // A response whose isSuccess is false is turned into an exception, which lands in
            // doOnError and is reported as onCanceled. A success with null data reports
            // onAuthFaied instead. The empty error consumer in subscribe absorbs the error after
            // doOnError, so RxJava does not raise it as unhandled.
            Rest.api().getWxAccessToken(params)
                    .compose(RxKtSchedulers.transform())
                    .doOnNext(response -> {
                        if (!response.isSuccess()) {
                            throw new Exception(response.getErrmsg());
                        }

                        if (response.getData() == null) {
                            if (listener != null) listener.onAuthFaied();
                            return;
                        }

                        if (listener != null) {
                            listener.onAuthSuccess(response.getData());
                        }
                    })
                    .doOnError(e -> {
                        e.printStackTrace();
                        if (listener != null) listener.onCanceled();
                    })
                    .subscribe(response -> { }, e -> { });
        }
    }
}
