/*
 * Bridges three login-related web actions to native clients fetched from the container's hybrid
 * settings for the current activity. Each action answers the same request through the Hybrid
 * response builder. Every action first checks that its client exists and replies with error 103 if
 * it does not. Otherwise it hands the client a listener and replies only when that listener fires,
 * so the reply is asynchronous. Error codes here are 101 for failure, 103 for a missing client,
 * 104 for an empty token and 105 for a user cancel.
 */
package cn.raldelor.hybrid.api.controller.auth;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.client.auth.IAuthClient;
import cn.raldelor.hybrid.core.client.social.IWxLogin;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;
import cn.raldelor.hybrid.core.util.EmptyUtils;

public class AuthController<T extends IBaseContainer> extends Controller<IBaseContainer> {

    @ActionKey("get_user_token")
    public void getUserToken() {
        // The client is looked up on every call, so a setting that returns null for this activity
        // produces the 103 reply below.
        IAuthClient authClient = getContainer().getHybridSetting().getAuthClient(getActivity());
        if (authClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103)
                    .errorMsg("Native未实现IAuthClient").res();
            return;
        }

        authClient.onGetUserToken(new IAuthClient.OnGetTokenListener() {
            @Override
            public void onGetToken(String token) {
                // An empty token is treated as a failure (104) rather than sent as a success with
                // an empty value.
                if (EmptyUtils.isEmpty(token)) {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(104).errorMsg("token获取失败").res();
                    return;
                }
                GetUserTokenResult getUserTokenResult = new GetUserTokenResult();
                getUserTokenResult.setToken(token);
                Hybrid.with(getWebView()).njResponse(getRequest()).data(getUserTokenResult).res();
            }
        });

    }

    @ActionKey("call_native_login")
    public void callNativeLogin() {
        IAuthClient authClient = getContainer().getHybridSetting().getAuthClient(getActivity());
        if (authClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103)
                    .errorMsg("Native未实现IAuthClient").res();
            return;
        }

        // Success wraps the token in the same result type that get_user_token uses, and cancel
        // replies 105.
        authClient.onLogin(new IAuthClient.OnLoginListener() {
            @Override
            public void onLoginSuccess(String token) {

                GetUserTokenResult getUserTokenResult = new GetUserTokenResult();
                getUserTokenResult.setToken(token);
                Hybrid.with(getWebView()).njResponse(getRequest()).data(getUserTokenResult).res();
            }

            @Override
            public void onCanceled() {
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了登录操作").res();
            }
        });
    }

    @ActionKey("call_weixin_login")
    public void callWeixinLogin() {
        IWxLogin socialClient = getContainer().getHybridSetting().getSocialClient(getActivity());
        if (socialClient == null) {
            Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(103)
                    .errorMsg("Native未实现IAuthClient").res();
            return;
        }

        socialClient.requestToken(new IWxLogin.OnWeixinAuthListener() {
            @Override
            public void onAuthSuccess(String code) {
                // Each of the three outcomes calls cancelLoading before replying, so any new
                // branch should do the same.
                getContainer().cancelLoading();

                CallWeixinLoginResult callWeixinLoginResult = new CallWeixinLoginResult();
                // The authorization code from the social client goes back in the auth_code field,
                // not as a token.
                callWeixinLoginResult.setAuth_code(code);
                Hybrid.with(getWebView()).njResponse(getRequest()).data(callWeixinLoginResult).res();
            }

            @Override
            public void onCanceled() {
                getContainer().cancelLoading();
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(105).errorMsg("用户取消了微信登录操作").res();
            }

            @Override
            public void onAuthFaied() {
                getContainer().cancelLoading();
                Hybrid.with(getWebView()).njResponse(getRequest()).errorCode(101).errorMsg("微信登录失败").res();
            }
        });
    }
}
