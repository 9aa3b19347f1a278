package cn.raldelor.libshare.wxlogin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.raldelor.hybrid.core.client.social.IWxLogin;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;
import cn.raldelor.libshare.WXEntryCallActivity;
import cn.raldelor.libshare.WxResponseListener;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.security.SecureRandom;

/**
 * WeChat sign-in: sends an auth request with a fresh state and hands the returned code to the
 * listener. The reply comes through WXEntryCallActivity, which gets this login's listener when it
 * is created.
 */
public class WxLogin implements IWxLogin {

    private final Activity activity;
    private final String appId;
    private final IWXAPI api;

    private OnWeixinAuthListener listener;
    private String mState;

    public WxLogin(Activity activity, String appId, IWXAPI api) {
        this.activity = activity;
        this.appId = appId;
        this.api = api;
    }

    @Override
    public void requestToken(OnWeixinAuthListener listener) {
        this.listener = listener;
        if (api == null) {
            throw new IllegalArgumentException("请先调用方法init(String appId)设置appId");
        }
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onAuthFaied();
            }
            return;
        }
        mState = Long.toHexString(new SecureRandom().nextLong());
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mState;
        if (api.sendReq(req)) {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
        }
    }

    private final ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof WXEntryCallActivity) {
                ((WXEntryCallActivity) activity).initWxApi(appId, wxResponseListener);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof WXEntryCallActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    private final WxResponseListener wxResponseListener = new WxResponseListener() {
        @Override
        public void onResp(BaseResp resp) {
            if (listener == null || !(resp instanceof SendAuth.Resp)) {
                return;
            }
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    if (!TextUtils.isEmpty(mState) && mState.equals(authResp.state)) {
                        listener.onAuthSuccess(authResp.code);
                    } else {
                        listener.onAuthFaied();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    listener.onCanceled();
                    break;
                default:
                    listener.onAuthFaied();
                    break;
            }
        }
    };
}
