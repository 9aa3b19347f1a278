package cn.raldelor.hybrid.core.webview;

/**
 * 拦截链的最后一环：交给webview加载url
 */
public final class WebViewLoadUrlInterceptor implements LoadUrlInterceptor {
    private WebViewHelper webViewHelper;

    public WebViewLoadUrlInterceptor(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }

    @Override
    public void loadUrl(Chain chain) throws Exception {
        webViewHelper.loadUrl(chain.url());
    }
}
