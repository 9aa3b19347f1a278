package cn.raldelor.hybrid.core.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.raldelor.hybrid.core.protocol.Hybrid;
import cn.raldelor.hybrid.core.rescache.WebResourceCache;

/**
 * 包装宿主的WebViewClient：先交给容器回调（加载成功/失败、url拦截、资源缓存），再转给宿主client
 */
public class WebViewClientWrap extends WebViewClient {
    private WebViewClient client;
    private WebViewCallback callback;
    //当前主文档是否加载出错
    private boolean loadError;
    //当前主文档地址（shouldInterceptRequest在非UI线程，不能调用webView.getUrl()）
    private volatile String documentUrl;

    public WebViewClientWrap(WebViewClient client, WebViewCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    /**
     * SSL证书错误：不继续加载
     */
    public static void handleSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (callback.shouldOverrideUrlLoading(Uri.parse(url))) {
            return true;
        }
        return client != null && client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (callback.shouldOverrideUrlLoading(request.getUrl())) {
            return true;
        }
        return client != null && client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadError = false;
        documentUrl = url;
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (client != null) {
            client.onPageFinished(view, url);
        }
        if (loadError) {
            callback.onLoadFailed(view, url);
        } else {
            callback.onLoadSuccess(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (client != null) {
            client.onLoadResource(view, url);
        }
        callback.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadError = true;
        if (client != null) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            loadError = true;
        }
        if (client != null) {
            client.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (client != null) {
            client.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (client != null) {
            client.onReceivedSslError(view, handler, error);
        } else {
            handleSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceCache cache = Hybrid.getWebResourceCache();
        String document = documentUrl;
        if (cache != null && document != null && !request.isForMainFrame()) {
            WebResourceResponse response = cache.shouldInterceptRequest(Uri.parse(document), view, request);
            if (response != null) {
                return response;
            }
        }
        return client != null ? client.shouldInterceptRequest(view, request) : null;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return client != null ? client.onRenderProcessGone(view, detail) : super.onRenderProcessGone(view, detail);
    }
}
