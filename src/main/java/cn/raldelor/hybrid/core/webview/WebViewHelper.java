package cn.raldelor.hybrid.core.webview;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.raldelor.hybrid.core.view.HybridWebView;

/**
 * 初始化容器的webview：设置、client包装（回调WebViewCallback）、加载与销毁
 */
public class WebViewHelper {
    private HybridWebView webView;
    private WebViewCallback callback;

    public WebViewHelper(Activity activity, HybridWebView webView, WebViewCallback callback) {
        this.webView = webView;
        this.callback = callback;
        initSettings();
        webView.setWebViewClient(new WebViewClientWrap(callback.getWebViewClient(), callback));
        webView.setWebChromeClient(new ChromeClientWrap(callback.getWebChromeClient(), callback));
    }

    private void initSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        webView.stopLoading();
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    /**
     * 包装宿主的WebChromeClient：进度与标题回调给容器
     */
    private static class ChromeClientWrap extends WebChromeClient {
        private WebChromeClient client;
        private WebViewCallback callback;

        ChromeClientWrap(WebChromeClient client, WebViewCallback callback) {
            this.client = client;
            this.callback = callback;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
            callback.onLoadingProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
            callback.onReceivedTitle(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return client != null ? client.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return client != null ? client.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return client != null ? client.onShowFileChooser(webView, filePathCallback, fileChooserParams) : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
