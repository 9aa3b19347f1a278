/*
 * Carries messages between a WebView and native code. Native pushes run njRequest, then the NJ
 * pipeline, then processNJRequest. Page calls enter through parseToJNRequest and the before
 * pipeline, and their answers go through response, the after pipeline and processResponse. Every
 * message gets a freshly built interceptor list. Payloads reach the page as Base64-encoded JSON
 * passed to the configured JS callback function. Instances only wrap a WebView to create the
 * NJBridge and JNBridge builders.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类用于给 Web 提供 API 接口，用于操作 native 的框体或调用 native功能
 */
public class JSBridge {
    private WebView webView;

    JSBridge(WebView webView) {
        this.webView = webView;
    }

    public NJBridge njPush(String emitMessageName) {
        return new NJBridge(webView, emitMessageName);
    }

    public JNBridge njResponse(JNRequest request) {
        return new JNBridge(webView, request);
    }

    /**
     * Posting queues the pipeline on the WebView's UI thread, which evaluateJavascript further
     * down needs.
     */
    static void njRequest(final WebView webview, final NJRequest request) {
        webview.post(new Runnable() {
            @Override
            public void run() {
                try {
                    List<HybridInterceptor> interceptors = interceptors();
                    RealInterceptorNJChain chain = new RealInterceptorNJChain(webview, request, interceptors, 0);
                    chain.proceed(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static void processNJRequest(WebView webView, NJRequest request, ValueCallback<String> valueCallback) {
        try {
            Gson gson = Hybrid.getGson();
            // The whole request, event name and data, is serialized. Base64 stops quotes and
            // newlines in the JSON from breaking the string literal built in executeJs.
            String requestStr = gson.toJson(request);
            String encode = Base64.encode(requestStr.getBytes());
            executeJs(webView, encode, valueCallback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void parseToJNRequest(final IContainer container, final String module, final String data) {
        // JavascriptInterface calls arrive off the UI thread, so the work moves to it before the
        // pipeline touches the WebView.
        container.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JNRequest request = new JNRequest();
                try {
                    // data must be a JSON object with cbId, method and apiParams, and a missing
                    // key becomes null. For {"cbId":"7","method":"getInfo","apiParams":{"a":1}}
                    // this gives serial "7", method "getInfo" and data {"a":1} as a string. If
                    // parsing fails, no field is set, module included, and the empty request still
                    // runs through the pipeline.
                    JSONObject jsonObject = new JSONObject(data);
                    String serial = jsonObject.optString("cbId", null);
                    String method = jsonObject.optString("method", null);
                    String apiParams = jsonObject.optString("apiParams", null);
                    request.setSerial(serial);
                    request.setModule(module);
                    request.setMethod(method);
                    request.setData(apiParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 到拦截器进行业务处理
                try {
                    List<HybridInterceptor> interceptors = interceptors();
                    RealInterceptorBeforeChain chain = new RealInterceptorBeforeChain(container, request, interceptors, 0);
                    chain.proceed(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Called by JNBridge.res. The after pipeline ends in JNProcessHybridInterceptor, which calls
     * processResponse.
     */
    static void response(WebView webView, JNRequest request, JNResponse response) {
        try {
            List<HybridInterceptor> interceptors = interceptors();
            RealInterceptorAfterChain chain = new RealInterceptorAfterChain(webView, request, response, interceptors, 0);
            chain.proceed(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void processResponse(final WebView webView, final JNRequest request, final JNResponse response, ValueCallback<String> valueCallback) {
        final Gson gson = Hybrid.getGson();
        // Without a callback id nothing is sent, and no JS callback pipeline starts.
        if (request.hasCallback()) {
            final String encode = Base64.encode(gson.toJson(response).getBytes());
            executeJs(webView, encode, valueCallback);
        }
    }

    private static void executeJs(WebView webView, String encode, ValueCallback<String> valueCallback) {
        // With a null WebView the message is dropped and valueCallback never fires.
        if (webView == null) return;
        String jsCallback = Hybrid.getJsCallBack();
        // For a callback name "window.cb" and payload "ABC", this runs
        // javascript:window.cb("ABC").
        jsCallback = jsCallback + "(\"" + encode + "\")";
        webView.evaluateJavascript("javascript:" + jsCallback, valueCallback);
    }

    /**
     * Order matters: user interceptors first, the log interceptor only in debug mode, and
     * JNProcessHybridInterceptor last because it does the work and ends the chain.
     */
    private static List<HybridInterceptor> interceptors() {
        List<HybridInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(Hybrid.getInterceptors());
        if (Hybrid.isDebug()) {
            interceptors.add(new HybridLogHybridInterceptor());
        }
        interceptors.add(new JNProcessHybridInterceptor());
        return interceptors;
    }

}
