/*
 * Answers three web-page actions, registered by ActionKey, with replies built through Hybrid on
 * the current request. call_native_login makes sure a user is logged in, optionally forces a
 * mobile binding, and replies with the user token. call_weixin_login runs the social client's
 * WeChat authorization and maps its callbacks to the loading state and to replies. get_user_info
 * returns the stored user profile. Error code 105 marks a user cancellation, 101 a failure and 104
 * a user who is not logged in.
 */
package com.fenterel.client.hybridimp.controller.auth;

import cn.raldelor.hybrid.api.controller.IBaseContainer;
import cn.raldelor.hybrid.core.client.auth.IAuthClient;
import cn.raldelor.hybrid.core.client.social.WxTokenBean;
import cn.raldelor.hybrid.core.protocol.Controller;
import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.protocol.annotation.ActionKey;

import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.bean2.UserBean;
import com.fenterel.client.hybridimp.client.IMwAuthClient;
import com.fenterel.client.hybridimp.client.IMwSocialClient;
import com.fenterel.client.imp.OnBindMobileCallback;
import com.fenterel.client.util.UserLogoutLogUtil;
import com.fenterel.client.util.UserUtil2;

public class ExtAuthController extends Controller<IBaseContainer> {

    @ActionKey("call_native_login")
    public void callNativeLogin() {
        CallNativeLoginParams params = getParams(CallNativeLoginParams.class);
        if (params.isTokenExpired()) {
            UserLogoutLogUtil.saveLogoutLog(getActivity(), 3);
            UserUtil2.logout();
        }
        // The cast assumes the hybrid setting supplies an IMwAuthClient for this activity.
        IMwAuthClient authClient = (IMwAuthClient) getContainer().getHybridSetting().getAuthClient(getActivity());

        // Only the value 1 forces binding; 0 or any other value does not.
        final boolean forceBindMobile = params.getMobileForceBind() == 1;

        // The already-logged-in path and the login-success path apply the same binding check, so
        // the page receives the token only after any required mobile number is bound.
        if (UserUtil2.isLogin()) {
            if (forceBindMobile && !UserUtil2.isBindMobile()) {
                bindMobile(params.getFromWay());
            } else {
                sendLoginSuccess();
            }
        } else {
            authClient.onLogin(new IAuthClient.OnLoginListener() {
                @Override
                public void onLoginSuccess(String token) {
                    if (forceBindMobile && !UserUtil2.isBindMobile()) {
                        bindMobile(params.getFromWay());
                    } else {
                        sendLoginSuccess();
                    }
                }

                @Override
                public void onCanceled() {
                    Hybrid.with(getWebView()).njResponse(getRequest()).errorMsg("用户取消了登录操作").errorCode(105).res();
                }
            }, params.getFromWay());
        }

    }


    @ActionKey("call_weixin_login")
    public void callWeixinLogin() {
        // The cast assumes the hybrid setting supplies an IMwSocialClient; socialClient is
        // effectively final, so the anonymous listener below can read onlyAuthCode from it.
        IMwSocialClient socialClient = (IMwSocialClient) getContainer().getHybridSetting().getSocialClient(getActivity());

        socialClient.requestToken(new IMwSocialClient.OnMwWeixinAuthListener() {
            @Override
            public void onStart() {
                // onStart is called only just before a token exchange, so the loading indicator
                // appears only when a network request is made.
                getContainer().showLoading();
            }

            @Override
            public void onAuthSuccess(WxTokenBean data) {
                // Each onAuthSuccess overload acts only in its own mode, so a call to the overload
                // that does not match onlyAuthCode is ignored.
                if (!socialClient.onlyAuthCode()) {
                    getContainer().cancelLoading();

                    WxTokenBean bean = data;
                    CallWeixinLoginResult result = new CallWeixinLoginResult();
                    result.setAccess_token(bean.getAccess_token());
                    result.setAuth_code(bean.getScope());
                    result.setExpires_in(bean.getExpires_in());
                    result.setOpenid(bean.getOpenid());
                    result.setScope(bean.getScope());
                    result.setRefresh_token(bean.getRefresh_token());

                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .data(bean)
                            .res();
                }
            }

            @Override
            public void onAuthSuccess(String authCode) {
                if (socialClient.onlyAuthCode()) {
                    cn.raldelor.hybrid.api.controller.auth.CallWeixinLoginResult result = new cn.raldelor.hybrid.api.controller.auth.CallWeixinLoginResult();
                    result.setAuth_code(authCode);

                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .data(result)
                            .res();

                    getContainer().cancelLoading();
                }

            }

            @Override
            public void onCanceled() {
                getContainer().cancelLoading();
                Hybrid.with(getWebView())
                        .njResponse(getRequest())
                        .errorCode(105)
                        .errorMsg("用户取消了微信授权操作")
                        .res();
            }

            @Override
            public void onAuthFaied() {
                getContainer().cancelLoading();
                Hybrid.with(getWebView())
                        .njResponse(getRequest())
                        .errorCode(101)
                        .errorMsg("微信授权失败")
                        .res();
            }
        });
    }


    /**
     * Opens the mobile binding screen; its result decides between sending the token and replying
     * with cancellation error 105.
     */
    private void bindMobile(int fromWay) {
        UserBindOrChangeMobileActivity.launch(getActivity(), fromWay, 3, new OnBindMobileCallback() {
            @Override
            public void onBindMobile(boolean bindSuccess) {
                if (bindSuccess) {
                    sendLoginSuccess();
                } else {
                    Hybrid.with(getWebView())
                            .njResponse(getRequest())
                            .errorMsg("用户取消了绑定手机号码的操作")
                            .errorCode(105)
                            .res();
                }
            }
        });
    }

    /**
     * Replies with whatever token UserUtil2 holds at the moment the reply is sent.
     */
    private void sendLoginSuccess() {
        GetUserTokenResult result = new GetUserTokenResult();
        result.setToken(UserUtil2.getToken());

        Hybrid.with(getWebView())
                .njResponse(getRequest())
                .data(result)
                .res();
    }

    /**
     * A user who is not logged in gets 104, a logged-in session with no stored user gets 101, and
     * every other case gets the mapped profile.
     */
    @ActionKey("get_user_info")
    public void getUserInfo() {
        if (!UserUtil2.isLogin()) {
            Hybrid.with(getWebView())
                    .njResponse(getRequest())
                    .errorCode(104)
                    .errorMsg("用户未登录")
                    .res();
            return;
        }

        UserBean userBean = UserUtil2.getUser();
        if (userBean == null) {
            Hybrid.with(getWebView())
                    .njResponse(getRequest())
                    .errorCode(101)
                    .errorMsg("用户信息获取失败")
                    .res();
            return;
        }

        GetUserInfoResult result = GetUserInfoResult.from(userBean);
        Hybrid.with(getWebView())
                .njResponse(getRequest())
                .data(result)
                .res();
    }
}
