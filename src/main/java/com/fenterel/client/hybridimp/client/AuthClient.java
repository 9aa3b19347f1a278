/*
 * Bridges the hybrid library's auth requests to the app's login screen and stored token. Token
 * requests are answered at once with UserUtil2.getToken(). Login requests open UserLoginActivity
 * and turn its boolean result into success, with the token read after login, or into a cancel.
 */
package com.fenterel.client.hybridimp.client;

import android.app.Activity;

import cn.raldelor.hybrid.core.client.auth.IAuthClient;

import com.fenterel.client.activity.UserLoginActivity;
import com.fenterel.client.imp.OnLoginCallback;
import com.fenterel.client.util.UserUtil2;

public class AuthClient implements IMwAuthClient {

    /**
     * Serves only as the context for launching the login screen.
     */
    Activity activity;

    public AuthClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetUserToken(IAuthClient.OnGetTokenListener listener) {
        listener.onGetToken(UserUtil2.getToken());
    }

    @Override
    public void onLogin(IAuthClient.OnLoginListener listener) {
        UserLoginActivity.launch(activity, new OnLoginCallback() {
            @Override
            public void onLogined(boolean b) {
                if (b) {
                    listener.onLoginSuccess(UserUtil2.getToken());
                } else {
                    listener.onCanceled();
                }
            }
        });

    }

    @Override
    public void onLogin(IAuthClient.OnLoginListener listener, int requestCode) {
        // Same mapping as the other overload, with requestCode passed through to the login launch.
        UserLoginActivity.launch(activity, requestCode, new OnLoginCallback() {
            @Override
            public void onLogined(boolean b) {
                if (b) {
                    listener.onLoginSuccess(UserUtil2.getToken());
                } else {
                    listener.onCanceled();
                }
            }
        });

    }

}
