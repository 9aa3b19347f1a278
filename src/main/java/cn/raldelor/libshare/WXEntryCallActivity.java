/*
 * Activity that receives WeChat callbacks through IWXAPIEventHandler. A subclass can supply the
 * app id by overriding getAppId, in which case onCreate creates the api and handles the launching
 * intent; otherwise another component calls initWxApi with an id and a listener. Each response is
 * passed to the listener. A mini-program launch response then leads either to a relaunch of the
 * app or to onHandleWeixinResponse, and the activity finishes.
 */
package cn.raldelor.libshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryCallActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String appId;

    private WxResponseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWxApi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that handleIntent reads the new callback, not the one that
        // first started the activity.
        setIntent(intent);
        handleIntent();
    }

    private void initWxApi() {
        //自定义组件
        appId = this.getAppId();
        // With the default getAppId returning null, no api is created here and handleIntent does
        // nothing.
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
            api.registerApp(appId);
            handleIntent();
        }
    }

    private void handleIntent() {
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    public void initWxApi(String appId, WxResponseListener listener) {
        //其他组件
        this.listener = listener;
        // Runs only when getAppId gave no id; the appId passed in is not stored in the field.
        if (TextUtils.isEmpty(this.appId)) {
            api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
            api.registerApp(appId);
            api.handleIntent(getIntent(), this);
        }
    }

    /**
     * 需要重写这个方法 获取微信的appID
     *
     * @return
     */
    public String getAppId() {
        // Null means the api is set up only through initWxApi(String, WxResponseListener).
        return null;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (listener != null) {
            listener.onResp(baseResp);
        }

        //微信小程序回调处理 (19: 拉起小程序的响应类型)
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = ((WXLaunchMiniProgram.Resp) baseResp);
            String extraData = launchMiniProResp.extMsg;
            if (TextUtils.isEmpty(extraData)) {
                // With no extMsg, the app's own launch activity is started.
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(intent);
            } else {
                onHandleWeixinResponse(extraData);
            }
        }
        // Finishes after every response, whatever its type.
        finish();
    }

    /**
     * 处理微信小程序回调后的自定义数据
     *
     * @param extraData 解析后的数据
     */
    public void onHandleWeixinResponse(String extraData) {

    }
}
