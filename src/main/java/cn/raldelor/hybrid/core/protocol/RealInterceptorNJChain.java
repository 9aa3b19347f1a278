/*
 * Pipeline step for a message native sends to the page. proceed calls the interceptor at index
 * through a new chain one position further, with the request it was given, so an interceptor may
 * swap in another NJRequest such as a clone. It does nothing past the end of the list.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import java.util.List;

public class RealInterceptorNJChain implements HybridInterceptor.NJChain {

    private WebView webview;
    private NJRequest request;
    private List<HybridInterceptor> hybridInterceptors;
    private int index;


    public RealInterceptorNJChain(WebView webview, NJRequest request, List<HybridInterceptor> hybridInterceptors, int index) {
        this.webview = webview;
        this.request = request;
        this.hybridInterceptors = hybridInterceptors;
        this.index = index;
    }

    @Override
    public WebView webView() {
        return webview;
    }

    @Override
    public NJRequest request() {
        return request;
    }

    @Override
    public void proceed(NJRequest request) throws Exception {
        // JSBridge.njRequest starts the chain at index 0; the last interceptor,
        // JNProcessHybridInterceptor, ends it without proceeding.
        if (index >= hybridInterceptors.size()) return;
        HybridInterceptor interceptor = hybridInterceptors.get(index++);
        interceptor.nj(new RealInterceptorNJChain(webview, request, hybridInterceptors, index));
    }

}
