/*
 * Callback chain for a message native sent to the page. It carries the page's evaluateJavascript
 * result and the original request through each interceptor's jsCallback. Every step is a new chain
 * at the next index with the same value. nj() returning true marks this type for the cast in
 * interceptors.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import java.util.List;

final class RealInterceptorNjCallbckChain implements HybridInterceptor.NJCallbackChain {
    private String value;
    private WebView webView;
    private NJRequest request;
    private List<HybridInterceptor> hybridInterceptors;
    private int index;


    RealInterceptorNjCallbckChain(String value, WebView webView, NJRequest request, List<HybridInterceptor> hybridInterceptors, int index) {
        this.value = value;
        this.webView = webView;
        this.request = request;
        this.hybridInterceptors = hybridInterceptors;
        this.index = index;
    }

    @Override
    public String callback() {
        return value;
    }

    @Override
    public void proceed() throws Exception {
        // The list is the one built in JNProcessHybridInterceptor.njCallback, so the last step
        // reached is that interceptor's empty jsCallback.
        if (index >= hybridInterceptors.size()) return;
        HybridInterceptor interceptor = hybridInterceptors.get(index++);
        interceptor.jsCallback(new RealInterceptorNjCallbckChain(value, webView, request, hybridInterceptors, index));
    }

    @Override
    public WebView webView() {
        return webView;
    }

    @Override
    public NJRequest request() {
        return request;
    }

    @Override
    public boolean jn() {
        return false;
    }

    @Override
    public boolean nj() {
        return true;
    }
}
