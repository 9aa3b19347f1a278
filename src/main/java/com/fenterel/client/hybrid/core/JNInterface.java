/*
 * Receives JavaScript calls for one WebView, turns each into a JNRequest, and on the UI thread
 * looks up the matching Action, creates a fresh Controller for it and invokes it. JSBridge
 * registers one instance per module name.
 */
package com.fenterel.client.hybrid.core;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class JNInterface {
    private IContainer container;
    private WebView webView;

    public JNInterface(IContainer container, WebView webView) {
        this.container = container;
        this.webView = webView;
    }

    /**
     * path is the module name; params is a JSON object whose cbId, method and apiParams fields
     * fill the request.
     */
    @JavascriptInterface
    public void call(String path, String params) {
        // Parsing happens on the JavaScript bridge thread; only dispatch is posted to the
        // WebView's thread.
        final JNRequest request = parse(path, params);

        //重点:因为js调用此方法的时候是在子线程中的，
        //所以我们需要回到主线程中执行这些调用，否则无效
        webView.post(new Runnable() {
            @Override
            public void run() {
                onCallNative(request);
            }
        });
    }

    private JNRequest parse(String path, String params) {
        JNRequest request = new JNRequest();
        try {
            JSBridgeLog.d("", "JNRequest: module->" + path + "; params-> " + params);

            // If params is not valid JSON, the exception is only printed and a request with no
            // fields set is returned.
            JSONObject jsonObject = new JSONObject(params);
            request.setSerial(jsonObject.optString("cbId", null));
            request.setModule(path);
            request.setMethod(jsonObject.optString("method", null));
            request.setData(jsonObject.optString("apiParams", null));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * An unknown key is answered with error code 103; a controller class that cannot be
     * instantiated, for example without a public no-argument constructor, gets no response at all.
     */
    public void onCallNative(JNRequest request) {
        String actionKey = getActionKey(request);
        Action action = JSBridge.getAction(actionKey);

        if (action == null) {
            Controller controller = new Controller();
            controller.init(container, webView, request);
            controller.setResult(103, "本地没有该方法");
        } else {
            try {
                Controller controller = (Controller) action.getControllerClass().newInstance();
                controller.init(container, webView, request);
                Invocation invocation = new Invocation(action, controller);
                invocation.invoke();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private String getActionKey(JNRequest request) {
        return request.getModule() + "." + request.getMethod();
    }
}
