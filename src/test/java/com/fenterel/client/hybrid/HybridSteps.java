package com.fenterel.client.hybrid;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.fenterel.client.R;
import com.fenterel.client.hybridimp.HybridActivity;
import com.fenterel.client.rest.Rest;
import com.fenterel.client.start.AppRunner;
import com.fenterel.client.util.AppEnvironmentManager;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.robolectric.Shadows.shadowOf;

/** Steps the hybrid tests share on top of the host's AppRunner. */
final class HybridSteps {

    private HybridSteps() {
    }

    /** Starts the local server and the app, agrees to the terms and reaches the main screen (as a new process would). */
    static AppRunner startApp() throws Exception {
        AppRunner runner = new AppRunner().startServer();
        Utils.init(RuntimeEnvironment.getApplication());
        for (String cached : new String[]{"retrofit", "api"}) {
            Field field = Rest.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        Activity welcome = runner.launch();
        runner.tapConsent(welcome, true);
        runner.follow(welcome);
        return runner;
    }

    /** The last activity of this class the app started (a deep link also restarts the launcher's chain after it). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startedOf(AppRunner runner, Class<T> cls) {
        T found = null;
        for (ActivityController<? extends Activity> c : runner.started) {
            if (cls.isInstance(c.get())) {
                found = (T) c.get();
            }
        }
        return found;
    }

    /** Opens a page of the local web host through the app's deep link mweeclient://web?url=... */
    static HybridActivity openWebPage(AppRunner runner, String path) {
        String url = AppEnvironmentManager.getCurrent().getBaseWebUrl() + path;
        runner.openLink(null, "mweeclient://web?url=" + Uri.encode(url));
        return startedOf(runner, HybridActivity.class);
    }

    static WebView webView(Activity page) {
        return page.findViewById(R.id.webView);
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
