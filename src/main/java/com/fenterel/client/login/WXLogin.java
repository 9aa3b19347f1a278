/*
 * Runs the WeChat OAuth login. reqLogin opens WeChat with a random state, and the reply arrives
 * through EventBus as a SendAuth.Resp. If its state matches, its code is exchanged for a token,
 * which is saved and then used to fetch the user's profile. reqToken runs the same flow but stops
 * after saving the token and reports through OnUserAuthCompletedListener. mState and onlyToken are
 * shared across these steps, so a second reqLogin before the reply arrives replaces mState. The
 * context must be a BaseActivity because the loading indicator is shown through it.
 */
package com.fenterel.client.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.okhttp2.core.HttpMethod;
import com.fenterel.client.okhttp2.core.HttpRequest;
import com.fenterel.client.okhttp2.core.RequestException;
import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.pay.wx.MD5;
import com.fenterel.client.pay.wx.WXHttpCallback;
import com.fenterel.client.pay.wx.WXPayResponse;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.security.SecureRandom;
import java.util.List;

/**
 * 微信登陆的包装类
 */
public class WXLogin {
    /**
     * WeChat API handle, created and registered with the app id in the constructor; it is used
     * only to send the auth request.
     */
    private IWXAPI api;
    /**
     * Used as a Context for toasts and the package lookup, and cast to BaseActivity for loading,
     * so any other Context throws ClassCastException in showLoading.
     */
    private Context activity;
    /**
     * Nonce sent as the request state; a reply is accepted only when its state equals this value.
     */
    private String mState;
    /**
     * Receives the user info only after a full login succeeds and is not told about failures.
     */
    private OnUserinfoFinishedListener mListener;

    /**
     * Gets true only when token-only mode succeeds. It gets false when the token request fails, or
     * when a reply's state does not match in token-only mode.
     */
    private OnUserAuthCompletedListener mOnUserAuthCompletedListener;
    // 只获取token
    private boolean onlyToken;

    public WXLogin(Context activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(this.activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public WXLogin setOnUserinfoFinishedListener(OnUserinfoFinishedListener listener) {
        this.mListener = listener;
        return this;
    }

    public WXLogin setOnUserAuthCompletedListener(OnUserAuthCompletedListener listener) {
        this.mOnUserAuthCompletedListener = listener;
        return this;
    }

    /**
     * Sets token-only mode before starting; the flag is cleared when the token request finishes or
     * when a non-matching reply arrives.
     */
    public void reqToken() {
        onlyToken = true;
        reqLogin();
    }
    
    public void reqLogin() {
        // Checked first so that, without WeChat, nothing is registered or sent and only a toast
        // shows.
        if (!isInstalledSpecifyApp(activity, "com.tencent.mm")) {
            Toast.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registers so onEventMainThread receives the SendAuth.Resp on the main thread; it
        // unregisters after one reply.
        EventBus.getDefault().register(this);
        // A fresh nonce for each attempt means a reply to an earlier attempt no longer matches.
        this.mState = genNonceStr();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = mState;
        api.sendReq(req);
        showLoading("正在跳往微信...");
    }

    /**
     * EventBus calls this by name with the posted SendAuth.Resp. Loading is cancelled first
     * because requestToken shows its own indicator in onStart.
     */
    public void onEventMainThread(SendAuth.Resp authResp) {
        Log.d("", "authResp==>" + authResp.errCode);

        cancelLoading();
        // An empty or non-matching state drops the code: a full login then ends without any
        // callback, while token-only mode reports false.
        if (!TextUtils.isEmpty(mState) && mState.equals(authResp.state)) {
            requestToken(authResp.code);
        } else {
            if (onlyToken) {
                if (mOnUserAuthCompletedListener != null) {
                    mOnUserAuthCompletedListener.onUserAuthCompleted(false);
                }
                onlyToken = false;
            }
        }
        // Unregistering after any reply means a later reply needs a new reqLogin.
        EventBus.getDefault().unregister(this);
    }

    private void showLoading(String msg) {
        BaseActivity activity = (BaseActivity) this.activity;
        activity.showLoading(msg);
    }

    private void cancelLoading() {
        BaseActivity activity = (BaseActivity) this.activity;
        activity.cancelLoading();
    }

    /**
     * 通过code,精确登陆请求
     * @param code 回调结果
     */
    private void requestToken(final String code) {
        // Exchanges the one-time code for an access token with a GET to sns/oauth2/access_token,
        // sending the app id and grant type with it.
        RequestParams params = new RequestParams();
        params.put("grant_type", "authorization_code");
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(com.fenterel.client.okhttp2.core.HttpMethod.GET)
                .setUrl("sns/oauth2/access_token").setParams(params);
        httpRequest.execute(new WXHttpCallback<WXLoginToken>() {
            @Override
            public void onStart() {
                showLoading("正在获取认证...");
            }
            
            @Override
            public void onSuccess(WXLoginToken data, String info) {
                // The token is saved in both modes before the branch.
                WXLoginToken.saveToken(activity, data);
                if (onlyToken) {
                    cancelLoading();
                    if (mOnUserAuthCompletedListener != null) {
                        mOnUserAuthCompletedListener.onUserAuthCompleted(true);
                    }
                } else {
                    // In a full login the loading indicator stays up while the profile request
                    // runs.
                    getUserInfo(data.getAccess_token(), data.getOpenid());
                }
            }

            @Override
            public void onFailed(WXPayResponse errorResp) {
                cancelLoading();
                Toast.makeText(activity, "微信登录失败,请重试", Toast.LENGTH_SHORT).show();
                if (mOnUserAuthCompletedListener != null) {
                    mOnUserAuthCompletedListener.onUserAuthCompleted(false);
                }
            }

            @Override
            public void onError(RequestException exception) {
                cancelLoading();
                super.onError(exception);
                if (mOnUserAuthCompletedListener != null) {
                    mOnUserAuthCompletedListener.onUserAuthCompleted(false);
                }
            }

            @Override
            public void onFinished() {
                // Clearing onlyToken here makes the next reqLogin a full login unless reqToken is
                // used again.
                super.onFinished();
                onlyToken = false;
            }
        });
    }

    /**
     * 获取微信认证之后用户的信息
     * @param token token字符串
     * @param openid 标识
     */
    private void getUserInfo(final String token, String openid) {
        // Fetches the profile with the access token and openid just received.
        RequestParams params = new RequestParams();
        params.put("access_token", token);
        params.put("scope", "snsapi_userinfo");
        params.put("openid", openid);
        
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setMethod(com.fenterel.client.okhttp2.core.HttpMethod.GET)
                .setUrl("sns/userinfo").setParams(params);
        httpRequest .execute(new WXHttpCallback<WXUserInfo>() {
            @Override
            public void onSuccess(WXUserInfo data, String info) {
                // The token is copied onto the profile object so the listener receives both
                // together.
                data.setAccess_token(token);
                if (mListener != null) {
                    mListener.onUserinfoFinished(data);
                }
            }

            @Override
            public void onFailed(WXPayResponse errorResp) {
                // Failures here cancel loading, and onFailed also shows a toast, but neither
                // listener is called.
                cancelLoading();
                Toast.makeText(activity, "微信登录失败,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RequestException exception) {
                super.onError(exception);
                cancelLoading();
            }
        });
    }

    /**
     * A SecureRandom long is hashed by MD5.getMessageDigest into the state string, giving a new
     * value for each attempt.
     */
    private String genNonceStr() {
        SecureRandom random = new SecureRandom();
        return MD5.getMessageDigest(String.valueOf(random.nextLong()).getBytes());
    }
    
    /**
     * Scans every installed package and compares names ignoring case; an empty list gives false.
     */
    private boolean isInstalledSpecifyApp(Context ctx, String packageName) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }
}
