package com.fenterel.client.hybrid;

import android.net.Uri;
import android.webkit.WebView;

import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.AppEnvironmentManager;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.robolectric.Shadows.shadowOf;

/** Steps the hybrid tests share on top of the host's AppRunner. */
final class HybridSteps {

    private HybridSteps() {
    }

    /** Opens a page of the local web host through the app's deep link mweeclient://web?url=... */
    static HybridActivity openWebPage(AppRunner runner, String path) {
        String url = AppEnvironmentManager.getCurrent().getBaseWebUrl() + path;
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(url));
        return runner.startedOf(HybridActivity.class);
    }

    /**
     * Plays the page's script: one call through the object the bridge registered for the module, as
     * {@code window.__<module>_android.call(module, json)}; returns the JSON of the reply it got back, or null.
     */
    static JSONObject jsCallRaw(AppRunner runner, WebView webView, String iface, String module, String json) throws Exception {
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        Object bridge = shadowOf(webView).getJavascriptInterface("__" + iface + "_android");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, module, json);
        runner.idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "javascript:MWJSBridge.nativeCallback(\"";
        if (js == null || js.equals(before) || !js.startsWith(prefix)) {
            return null;
        }
        String base64 = js.substring(prefix.length(), js.length() - 2);
        return new JSONObject(new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }

    static JSONObject jsCall(AppRunner runner, WebView webView, String module, String method, String apiParams) throws Exception {
        JSONObject message = new JSONObject().put("cbId", "7").put("method", method).put("apiParams", apiParams);
        return jsCallRaw(runner, webView, module, module, message.toString());
    }
}
