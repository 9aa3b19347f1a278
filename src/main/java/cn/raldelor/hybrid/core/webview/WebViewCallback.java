package cn.raldelor.hybrid.core.webview;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Events a web container receives from its web view clients, plus the clients it supplies.
 */
public interface WebViewCallback {

    /**
     * @param progress 0-->100
     */
    void onLoadingProgressChanged(int progress);


    void onReceivedTitle(String title);


    /**
     * 当前容器加载的资源
     * @param view webview
     * @param url 地址
     */
    void onLoadResource(WebView view, String url);


    /**
     * 当前容器加载成功
     * @param view webview
     * @param url 地址
     */
    void onLoadSuccess(WebView view, String url);

    /**
     * 加载失败
     * 比如 网络不良，或者并网络 参数错误等
     * @param view
     * @param url
     */
    void onLoadFailed(WebView view, String url);

    WebViewClient getWebViewClient();

    WebChromeClient getWebChromeClient();

    /**
     * Returns true when the URI was handled and must not be loaded.
     */
    boolean shouldOverrideUrlLoading(Uri uri);
}
