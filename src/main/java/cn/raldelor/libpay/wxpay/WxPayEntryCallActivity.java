/*
 * Abstract base for the activity WeChat opens with a response. It parses the intent with the
 * WeChat API, passes the response to the listener supplied by WxPay or WxEntrust, then finishes.
 * Subclasses either return the app id from getAppId or leave it null and rely on initApi.
 */
package cn.raldelor.libpay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能：微信支付回调
 */
public abstract class WxPayEntryCallActivity extends Activity implements IWXAPIEventHandler {
    private String appId;
    private IWXAPI iwxapi;
    private OnWxResponseListener listener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getAppId();
        if (!TextUtils.isEmpty(appId)) {
            // Runs only when a subclass supplies an app id; otherwise the API is created later in
            // initApi with the id passed in.
            iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    void initApi(String wxAppId, OnWxResponseListener listener) {
        this.listener = listener;
        appId = getAppId();
        // This is the opposite test to onCreate, so for a given getAppId result only one of the
        // two paths creates the API and handles the intent.
        if (TextUtils.isEmpty(appId)) {
            iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId, true);
            iwxapi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Stored so later getIntent calls see the newest intent; it is handled here only once
            // the API exists.
            setIntent(intent);
            if (iwxapi != null) {
                iwxapi.handleIntent(intent, this);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // If initApi never supplied a listener, the response is dropped and the app's launch
        // intent is started instead; either way the activity then finishes.
        if (listener != null) {
            listener.onResp(baseResp);
        } else {
            startActivity(getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
        }
        finish();
    }

    /**
     * 重写该方法返回微信appId
     * @return 微信appId
     */
    public String getAppId() {
        // Returns null by default, in which case the app id comes from initApi.
        return null;
    }
}
