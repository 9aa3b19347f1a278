/*
 * Handles WeChat SDK callbacks. Each request and response is logged as pretty-printed JSON of its
 * bundle form and then passed to the parent class. Consecutive responses with the same transaction
 * are dropped. A show-message request opens its message extension in the hybrid screen when the
 * scheme is valid, and otherwise starts the app's launcher entry. Every request ends by finishing
 * this activity.
 */
package com.fenterel.client.wxapi;

import android.os.Bundle;
import android.text.TextUtils;

import cn.raldelor.libshare.WXEntryCallActivity;

import com.google.gson.GsonBuilder;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.hybridimp.uri.SchemeHelper;
import com.fenterel.client.util.Logger;
import com.fenterel.client.util.gson.GsonHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends WXEntryCallActivity {
    /**
     * Transaction of the last response handled. Only a back-to-back repeat is filtered, since the
     * field holds one value.
     */
    private String respTransaction;

    @Override
    public void onResp(BaseResp resp) {
        // An empty stored transaction never suppresses anything, so the first response, and any
        // response after one with an empty transaction, always goes through.
        if (!TextUtils.isEmpty(respTransaction)) {
            if (respTransaction.equals(resp.transaction)) {
                return;
            }
        }
        respTransaction = resp.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Logger.d("FromWX", "resp: " + bundleToJson(bundle));
        super.onResp(resp);
    }

    @Override
    public void onReq(BaseReq req) {
        super.onReq(req);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        Logger.d("FromWX", "req: " + bundleToJson(bundle));
        // Only show-message requests open a screen. Other request types are just logged before the
        // activity finishes.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
            String url = showReq.message.messageExt;
            if (SchemeHelper.isValid(url))
                HybridActivity.launch(this, url, false);
            else {
                // Fallback when the extension is not an accepted scheme: this brings up the app
                // through its own launcher intent.
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
            }
        }
        // Runs after any launch above, so the new screen has already been started when this entry
        // activity closes.
        finish();
    }

    @Override
    public void onHandleWeixinResponse(String pair) {
        super.onHandleWeixinResponse(pair);
        // The pair string is opened in the hybrid screen only when the helper accepts it.
        // Otherwise only the parent's handling applies.
        if (SchemeHelper.isMWeeClientAvailable(pair)) {
            HybridActivity.launch(this, pair, false);
        }
    }

    private String bundleToJson(Bundle bundle) {
        Map<String, Object> map = bundleToMap(bundle);
        return GsonHelper.createGson(new GsonBuilder().setPrettyPrinting()).toJson(map);
    }

    /**
     * A nested Bundle is turned into its own JSON string, so it shows up as a quoted string inside
     * the outer JSON rather than as a nested object.
     */
    private Map<String, Object> bundleToMap(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null && value instanceof Bundle) {
                map.put(key, bundleToJson((Bundle) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    @Override
    public String getAppId() {
        return "YOUR_WECHAT_APP_ID";
    }
}
