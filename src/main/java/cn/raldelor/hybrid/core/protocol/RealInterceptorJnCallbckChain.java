/*
 * Callback chain for a response written back to the page. It carries the page's evaluateJavascript
 * result together with the original request and response. proceed calls each interceptor's
 * jsCallback in turn through new chains at the next index, and it always passes the same value.
 * jn() returning true is what lets an interceptor cast a JsCallbackChain to this type.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import java.util.List;

final class RealInterceptorJnCallbckChain implements HybridInterceptor.JNCallbackChain {
    private String value;
    private WebView webView;
    private JNRequest request;
    private JNResponse response;
    private List<HybridInterceptor> hybridInterceptors;
    private int index;


    RealInterceptorJnCallbckChain(String value, WebView webView, JNRequest request, JNResponse response, List<HybridInterceptor> hybridInterceptors, int index) {
        this.value = value;
        this.webView = webView;
        this.request = request;
        this.response = response;
        this.hybridInterceptors = hybridInterceptors;
        this.index = index;
    }

    @Override
    public String callback() {
        return value;
    }

    @Override
    public void proceed() throws Exception {
        if (index >= hybridInterceptors.size()) return;
        HybridInterceptor interceptor = hybridInterceptors.get(index++);
        // Unlike the request chains, nothing can be replaced here: value, request and response are
        // copied unchanged into every step.
        interceptor.jsCallback(new RealInterceptorJnCallbckChain(value, webView, request, response, hybridInterceptors, index));
    }

    @Override
    public WebView webView() {
        return webView;
    }

    @Override
    public JNRequest request() {
        return request;
    }


    @Override
    public JNResponse response() {
        return response;
    }

    /**
     * These fixed flags are the only thing that separates the two callback chains, which share the
     * jsCallback hook.
     */
    @Override
    public boolean jn() {
        return true;
    }

    @Override
    public boolean nj() {
        return false;
    }
}
