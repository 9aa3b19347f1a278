/*
 * Serves login-related bridge actions for a hybrid page, and each one answers through setResult.
 * get_user_token reports the stored token, or code 104 when there is none. call_native_login can
 * first clear an expired session and sends a logged-out user through UserLoginActivity. It then
 * goes through execute, which may require the user to bind a mobile number, before
 * setNativeLoginResult replies with the token. call_weixin_login runs a WXLogin authorization and
 * answers with the saved WXLoginToken fields or code 107; the login, binding and WX paths all
 * reply later, from callbacks.
 */
package com.fenterel.client.hybrid.jn.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.hybrid.core.ActionKey;
import com.fenterel.client.hybrid.core.Controller;
import com.fenterel.client.hybrid.core.IContainer;
import com.fenterel.client.login.OnUserAuthCompletedListener;
import com.fenterel.client.login.WXLogin;
import com.fenterel.client.login.WXLoginToken;
import com.fenterel.client.mc.callback.OnBindMobileCallback;
import com.fenterel.client.mc.callback.OnLoginCallback;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;

public class AuthController extends Controller<IContainer> {

    @ActionKey("get_user_token")
    public void getUserToken(){ // 获取userToken
        String token = UserUtil2.getToken();

        GetUserTokenResult result = new GetUserTokenResult();
        // TextUtils.isEmpty treats both null and "" as logged out, so either case replies 104 with
        // a result whose token is left unset.
        if (TextUtils.isEmpty(token)) {
            setResult(104, "用户未登录", result);
        } else {
            result.setToken(token);
            setResult(result);
        }
    }

    @ActionKey("call_native_login")
    public void callNativeLogin(){ // 调原生登陆
        final CallNativeLoginParams params = getParams(CallNativeLoginParams.class);

        // 检查token过期, 是则清除token
        if (params.isTokenExpired()) {
            // This runs before the isLogin check, so a page that flags the token as expired has
            // the session cleared first and falls into startLogin instead of reusing the old
            // token; the value 3 is passed unchanged to the logout log.
            UserLogoutLogUtil.saveLogoutLog(getActivity(), 3);
            UserUtil2.logout();
        }

        if (UserUtil2.isLogin()) {
            execute(params);
        } else {
            startLogin(params);
        }
    }

    /**
     * The token is read from UserUtil2 at reply time, after any login or binding step has
     * finished, not captured when the action started.
     */
    private void setNativeLoginResult(GetUserTokenResult result) {
        result.setToken(UserUtil2.getToken());
        setResult(result);
    }


    @ActionKey("call_weixin_login")
    public void callWeixinLogin(){
        WXLogin wxLogin = new WXLogin(getActivity());
        // The listener is attached before reqToken so the completion has somewhere to go; on
        // success the token fields are read back through WXLoginToken.getToken rather than passed
        // in the callback.
        wxLogin.setOnUserAuthCompletedListener(new OnUserAuthCompletedListener() {
            @Override
            public void onUserAuthCompleted(boolean authSuccess) {
                if (authSuccess) {
                    WXLoginToken wxLoginToken = WXLoginToken.getToken(getActivity());
                    CallWeixinLoginResult result = new CallWeixinLoginResult();
                    result.setExpires_in(wxLoginToken.getExpires_in());
                    result.setAccess_token(wxLoginToken.getAccess_token());
                    result.setOpenid(wxLoginToken.getOpenid());
                    result.setRefresh_token(wxLoginToken.getRefresh_token());
                    result.setScope(wxLoginToken.getScope());
                    setResult(result);
                } else {
                    // A failed authorization replies code 107 with no data.
                    setResult(107, "微信授权认证失败", null);
                }
            }
        });

        wxLogin.reqToken();
    }


    private void startLogin(final CallNativeLoginParams params) {
        UserLoginActivity.launch(getActivity(), new OnLoginCallback() {
            @Override
            public void onLogined(Activity ctx, boolean logined) {
                // A completed login continues into execute with the same params, so the
                // mobile-binding rule still applies; a cancelled login replies 105.
                if (logined) {
                    execute(params);
                } else {
                    GetUserTokenResult result = new GetUserTokenResult();
                    setResult(105, "用户取消了登录操作", result);
                }
            }
        });
    }

    private void execute(CallNativeLoginParams params) {
        final GetUserTokenResult result = new GetUserTokenResult();
        // Only the exact value 1 forces binding; 0 or any other value, for example 2, goes
        // straight to the token reply.
        if (params.getMobileForceBind() == 1) { // 需要用户绑定手机号
            if (!UserUtil2.isBindMobile()) {
                // The single result object serves both branches of the bind callback, so a
                // cancelled bind still returns an empty GetUserTokenResult along with code 105.
                UserBindOrChangeMobileActivity.launch(getActivity(), 3, new OnBindMobileCallback() {
                    @Override
                    public void onBindMobile(boolean success) {
                        if (success) {
                            setNativeLoginResult(result);
                        } else {
                            setResult(105, "用户取消了绑定手机号码的操作", result);
                        }
                    }
                });
            } else {
                setNativeLoginResult(result);
            }


        } else {
            setNativeLoginResult(result);
        }
    }
}
