/*
 * Innermost interceptor, added last by every pipeline builder, which does the real work once the
 * others have run. nj sends the request into the page, jnBefore passes a page request to
 * Hybrid.jsCallNative, and jnAfter writes the response back to the page. When evaluateJavascript
 * reports the page's result, a fresh callback pipeline in the same interceptor order lets each
 * jsCallback see that value. No hook here calls proceed, so every chain stops at this step.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 request 到达最内层的拦截器，进行处理
 */
final class JNProcessHybridInterceptor implements HybridInterceptor {


    @Override
    public void nj(final NJChain chain) throws Exception {
        final WebView webview = chain.webView();
        final NJRequest request = chain.request();
        JSBridge.processNJRequest(webview, request, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.d("nj-onReceiveValue: " + value);
                njCallback(value, webview, request);
                // The tag was set by NJBridge.push. It is null after push() without a callback,
                // and then nobody else is told the result.
                ValueCallback<String> callback = (ValueCallback<String>) webview.getTag(R.id.webview_tag_bridge_ready_callback);
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void jnBefore(BeforeChain chain) throws Exception {
        Hybrid.jsCallNative(chain.container(), chain.request());
    }

    @Override
    public void jnAfter(AfterChain chain) throws Exception {
        final WebView webView = chain.webView();
        final JNRequest request = chain.request();
        final JNResponse response = chain.response();
        JSBridge.processResponse(webView, request, response, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Logger.d("jn-onReceiveValue: " + value);
                jnCallback(value, webView, request, response);
            }
        });
    }

    private void njCallback(String value, WebView webView, NJRequest request) {
        // Rebuilt in the same order as JSBridge.interceptors(): user interceptors, the log
        // interceptor in debug mode, then this class last.
        List<HybridInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(Hybrid.getInterceptors());
        if (Hybrid.isDebug()) {
            interceptors.add(new HybridLogHybridInterceptor());
        }
        interceptors.add(new JNProcessHybridInterceptor());
        try {
            // Index 0 starts at the first interceptor. Errors from any jsCallback are printed and
            // dropped, since this runs inside the WebView's result callback.
            RealInterceptorNjCallbckChain chain = new RealInterceptorNjCallbckChain(value, webView, request, interceptors, 0);
            chain.proceed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jnCallback(String value, WebView webView, JNRequest request, JNResponse response) {
        List<HybridInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(Hybrid.getInterceptors());
        if (Hybrid.isDebug()) {
            interceptors.add(new HybridLogHybridInterceptor());
        }
        interceptors.add(new JNProcessHybridInterceptor());
        try {
            RealInterceptorJnCallbckChain chain = new RealInterceptorJnCallbckChain(value, webView, request, response, interceptors, 0);
            chain.proceed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty without proceed, so a callback pipeline ends here.
     */
    @Override
    public void jsCallback(JsCallbackChain chain) throws Exception {

    }
}
