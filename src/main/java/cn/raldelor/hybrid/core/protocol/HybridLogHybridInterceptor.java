/*
 * Debug logging step in the interceptor pipeline. Each hook builds a key-sorted map of the page
 * URL, the request and, where present, the response and the JS callback result, serializes it with
 * the shared Gson instance and writes it through Logger. It then passes the chain on unchanged.
 * Any exception while building or logging is printed and swallowed, so logging cannot stop a
 * message from reaching the interceptors after it.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import cn.raldelor.hybrid.core.util.Logger;

import com.google.gson.Gson;

import java.util.TreeMap;

final class HybridLogHybridInterceptor implements HybridInterceptor {
    @Override
    public void nj(NJChain chain) throws Exception {
        WebView webView = chain.webView();
        NJRequest request = chain.request();
        try {
            Gson gson = Hybrid.getGson();
            // TreeMap keeps keys in alphabetical order, so every log line prints its fields in the
            // same order (jscallback, msg, pageUrl, request, response).
            TreeMap<String, Object> logMap = new TreeMap<>();
            logMap.put("pageUrl", webView.getUrl());
            logMap.put("request", request);
            String msg = gson.toJson(logMap);
            Logger.d("NJRequest: " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Proceeding outside the try lets the request continue even when logging threw.
        chain.proceed(request);
    }

    @Override
    public void jnBefore(BeforeChain chain) throws Exception {
        JNRequest request = chain.request();
        try {
            Gson gson = Hybrid.getGson();
            TreeMap<String, Object> logMap = new TreeMap<>();
            logMap.put("pageUrl", chain.container().getWebView().getUrl());
            logMap.put("request", request);
            String msg = gson.toJson(logMap);
            Logger.d("", "JNRequest: " + msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        chain.proceed(request);
    }

    @Override
    public void jnAfter(AfterChain chain) throws Exception {
        JNRequest request = chain.request();
        JNResponse response = chain.response();
        WebView webView = chain.webView();
        try {
            Gson gson = Hybrid.getGson();
            TreeMap<String, Object> logMap = new TreeMap<>();
            logMap.put("pageUrl", webView.getUrl());
            logMap.put("request", request);
            // The msg field ("需要回调" means a callback is needed, "无需回调" means none) records whether
            // the request carries a callback id. Only then does JSBridge.processResponse send this
            // response back to the page.
            if (request.hasCallback()) {
                logMap.put("response", response);
                logMap.put("msg", "需要回调");
                String msg = gson.toJson(logMap);
                Logger.d("JNResponse: " + msg);
            } else {
                logMap.put("request", request);
                logMap.put("response", response);
                logMap.put("msg", "无需回调");
                String msg = gson.toJson(logMap);
                Logger.d("JNResponse: " + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Proceeds with the same response object, so later interceptors see exactly what this step
        // logged.
        chain.proceed(response);
    }

    @Override
    public void jsCallback(JsCallbackChain chain) throws Exception {
        // Both directions share one callback interface. The nj()/jn() flags, which each concrete
        // chain hard-codes, pick the matching subtype so the cast holds.
        if (chain.nj()) {
            njCallback((NJCallbackChain) chain);
        } else if (chain.jn()) {
            jnCallback((JNCallbackChain) chain);
        }
        // Proceeds whichever branch ran, so later interceptors still receive the callback.
        chain.proceed();
    }

    private void njCallback(NJCallbackChain chain) {
        WebView webView = chain.webView();
        NJRequest request = chain.request();
        // callback() is the string the page's JavaScript returned to evaluateJavascript.
        String value = chain.callback();
        try {
            Gson gson = Hybrid.getGson();
            TreeMap<String, Object> logMap = new TreeMap<>();
            logMap.put("jscallback", value);
            logMap.put("pageUrl", webView.getUrl());
            logMap.put("request", request);
            Logger.d("", "NJCallback: " + gson.toJson(logMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jnCallback(JNCallbackChain chain) {
        WebView webView = chain.webView();
        JNRequest request = chain.request();
        JNResponse response = chain.response();
        String value = chain.callback();

        try {
            Gson gson = Hybrid.getGson();
            TreeMap<String, Object> logMap = new TreeMap<>();
            logMap.put("jscallback", value);
            logMap.put("pageUrl", webView.getUrl());
            logMap.put("request", request);
            if (request.hasCallback()) {
                logMap.put("response", response);
                logMap.put("msg", "需要回调");
                String msg = gson.toJson(logMap);
                Logger.d("JNCallback: " + msg);
            } else {
                logMap.put("request", request);
                logMap.put("response", response);
                logMap.put("msg", "无需回调");
                String msg = gson.toJson(logMap);
                Logger.d("JNCallback: " + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
