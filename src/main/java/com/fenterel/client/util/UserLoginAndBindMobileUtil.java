/*
 * Runs a caller's action only when the user is logged in and has a bound mobile number. When
 * needed, it first sends the user to the login screen or the bind screen. Each screen's callback
 * re-enters the same check on success, so the steps repeat until both conditions hold.
 */
package com.fenterel.client.util;

import android.app.Activity;

import com.fenterel.client.activity.UserBindOrChangeMobileActivity;
import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.imp.OnBindMobileCallback;
import com.fenterel.client.imp.OnLoginCallback;

/**
 * 参考 {@link UserLoginAndBindMobileUtil#isLoginAndBindMobile(Activity, int, OnLoginAndBindMobileListener)}
 * 1.检测是否登陆,如过没有登陆跳转登录页
 * 2.检测是否绑定手机号,如果没有绑定手机跳转绑定手机页
 * 3.均成功之后返回 #onLoginAndBindMobileSuccess 事件
 */
public class UserLoginAndBindMobileUtil {

    /**
     * 1.检测是否登陆,如过没有登陆跳转登录页
     * 2.检测是否绑定手机号,如果没有绑定手机跳转绑定手机页
     * 3.均成功之后返回 #onLoginAndBindMobileSuccess 事件
     *
     * @param listener 登录和绑定手机成功后触发回调
     */
    public static void isLoginAndBindMobile(Activity mActivity, int source, OnLoginAndBindMobileListener listener) {
        // After a successful login the whole check runs again, which may then lead to the bind
        // screen; if login reports false, the listener is never called.
        if (!UserUtil2.isLogin()) {// 未登录
            UserLoginActivity.launch(mActivity, new OnLoginCallback() {
                @Override
                public void onLogined(boolean isLogin) {
                    if (isLogin) {
                        UserLoginAndBindMobileUtil.isLoginAndBindMobile(mActivity, source, listener);
                    }
                }
            });
        } else if (!UserUtil2.isBindMobile()) {// 未绑定手机号
            // After a successful bind the check runs again and, with both conditions now met,
            // reaches the listener; a failed bind ends the flow.
            UserBindOrChangeMobileActivity.launch(mActivity, 3, new OnBindMobileCallback() {
                @Override
                public void onBindMobile(boolean success) {
                    if (success) {
                        UserLoginAndBindMobileUtil.isLoginAndBindMobile(mActivity, source, listener);
                    }
                }
            });
        } else // 已登录且已绑定手机号
            listener.onLoginAndBindMobileSuccess();
    }

    public interface OnLoginAndBindMobileListener {
        void onLoginAndBindMobileSuccess();
    }
}
