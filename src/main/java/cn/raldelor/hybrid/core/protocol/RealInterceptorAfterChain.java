/*
 * One step of the after-response pipeline. Each chain object holds the position of the next
 * interceptor. proceed calls that interceptor with a new chain at the following index, carrying
 * the response it was given, so an interceptor may pass on a different response. Past the end of
 * the list, proceed does nothing.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import java.util.List;

public final class RealInterceptorAfterChain implements HybridInterceptor.AfterChain {
    private WebView webView;
    private JNRequest request;
    private JNResponse response;
    private List<HybridInterceptor> hybridInterceptors;
    private int index;


    public RealInterceptorAfterChain(WebView webView, JNRequest request, JNResponse response, List<HybridInterceptor> hybridInterceptors, int index) {
        this.webView = webView;
        this.request = request;
        this.response = response;
        this.hybridInterceptors = hybridInterceptors;
        this.index = index;
    }

    @Override
    public JNRequest request() {
        return request;
    }

    @Override
    public WebView webView() {
        return webView;
    }

    @Override
    public JNResponse response() {
        return response;
    }

    @Override
    public void proceed(JNResponse response) throws Exception {
        if (index >= hybridInterceptors.size()) return;
        // The post-increment hands index+1 to the next chain. This object's own index also
        // advances, so a second proceed on it would reach the interceptor after that.
        HybridInterceptor interceptor = hybridInterceptors.get(index++);
        interceptor.jnAfter(new RealInterceptorAfterChain(webView, request, response, hybridInterceptors, index));
    }
}
