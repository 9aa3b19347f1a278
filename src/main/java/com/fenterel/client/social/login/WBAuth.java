/*
 * Runs a Weibo SDK OAuth login from an activity and reports the outcome through a callback.
 * Callers build the object with an activity and a callback, call startAuthorize, and then pass the
 * activity's result to handleActivityResult so the SDK can finish the exchange. Registering the
 * app key leads to authorize only once the SDK reports that it has initialised. AuthListener then
 * receives the token, saves a valid one through AccessTokenKeeper and hands the token, uid and app
 * key to onSuccess.
 */
package com.fenterel.client.social.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.bean2.WBAuthInfo;
import com.fenterel.client.social.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WBAuth {

    private Oauth2AccessToken accessToken;

    private final Activity activity;

    private final AuthReuquestCallBack callBack;

    private IWBAPI wbApi;

    /**
     * The activity must be a BaseActivity, because the loading helpers cast it to one.
     */
    public WBAuth(Activity activity, @NonNull AuthReuquestCallBack callBack){
        this.activity = activity;
        this.callBack = callBack;
    }

    public interface AuthReuquestCallBack{
        void onSuccess(WBAuthInfo wbAuthInfo);
        void onFailure();
        void onCancel();
    }

    private void showLoading(String msg){
        ((BaseActivity)activity).showLoading(msg);
    }

    private void hideLoading(){
        ((BaseActivity)activity).cancelLoading();
    }

    /**
     * Nothing is authorized until registerApp reports success; an init failure calls onFailure and
     * never shows the loading dialog.
     */
    public void startAuthorize(){
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", null);
        wbApi = WBAPIFactory.createWBAPI(activity);
        wbApi.registerApp(activity, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                wbApi.authorize(activity, new AuthListener());
                accessToken = AccessTokenKeeper.readAccessToken(activity);
                showLoading("正在跳往微博...");
            }

            @Override
            public void onInitFailure(Exception e) {
                callBack.onFailure();
            }
        });
    }

    /**
     * Call this from the host activity's onActivityResult. If startAuthorize has not run yet,
     * wbApi is null and only the dialog is hidden.
     */
    public void handleActivityResult(int requestCode,
                                      int resultCode, Intent data) {
        if (wbApi != null) {
            wbApi.authorizeCallback(activity, requestCode, resultCode, data);
        }
        hideLoading();
    }

    /**
     * Each of the three outcomes hides the loading dialog first and then calls exactly one
     * callback method.
     */
    private class AuthListener implements WbAuthListener {

        @Override
        public void onComplete(Oauth2AccessToken token) {
            hideLoading();
            WBAuth.this.accessToken = token;
            // A null token, or one whose session is not valid, counts as a failure, and nothing is
            // saved.
            if (accessToken != null && accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(activity, accessToken);
                WBAuthInfo wbAuthInfo = new WBAuthInfo();
                wbAuthInfo.setToken(accessToken.getAccessToken());
                wbAuthInfo.setUid(accessToken.getUid());
                wbAuthInfo.setAppKey("YOUR_WEIBO_APP_KEY");
                callBack.onSuccess(wbAuthInfo);
            } else {
                callBack.onFailure();
            }
        }

        @Override
        public void onError(UiError e) {
            hideLoading();
            callBack.onFailure();
        }

        @Override
        public void onCancel() {
            hideLoading();
            callBack.onCancel();
        }

    }

}
