/*
 * Reports WebView failures to Reportor. Network load errors, HTTP error responses and render
 * process crashes each become a WebBaseLogData subtype carrying the page URL, an error message
 * string and the page type. The two onReceivedError overloads are split by API level so each load
 * error is reported once: through the legacy callback below Android 6.0, and through the
 * request-based one from 6.0 up. SSL errors are passed to WebViewClientWrap.
 */
package com.fenterel.client.hybridimp;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import cn.raldelor.hybrid.core.webview.WebViewClientWrap;

import com.google.gson.Gson;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.web.WebBaseLogData;
import com.fenterel.client.report.bean.web.WebRenderLogData;
import com.fenterel.client.report.bean.web.WebRespLogData;
import com.fenterel.client.util.Logger;

import java.util.Map;
import java.util.TreeMap;

public class MyWebViewClient extends WebViewClient {
    //版本兼容低于6.0 以下方法才会回调
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //网络错误统计
            reportWebError(webView, errorCode, failingUrl, description);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // Below 6.0 the legacy overload does the reporting, so returning here keeps each error
        // from being reported twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        // 6.0 以上 进入方法
        if ( error != null && request != null) {
            //网络错误统计
            reportWebError(webView, error.getErrorCode(), request.getUrl().toString(), error.getDescription().toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        // A TreeMap keeps keys in alphabetical order, so the logged JSON lists encoding, headers,
        // mimeType, reasonPhrase, statusCode and url in that order. The same map is sent as the
        // report's error.
        Map<String, Object> map = new TreeMap<>();
        map.put("url", request.getUrl().toString());
        map.put("encoding", errorResponse.getEncoding());
        map.put("mimeType", errorResponse.getMimeType());
        map.put("reasonPhrase", errorResponse.getReasonPhrase());
        map.put("statusCode", errorResponse.getStatusCode());
        map.put("headers", errorResponse.getResponseHeaders());
        Logger.d("onReceivedHttpError-->" + new Gson().toJson(map));
        //上报
        WebBaseLogData data = new WebBaseLogData();
        // Without a view, the URL field gets the literal "url==null". The requested URL itself is
        // still in the map.
        data.url = view == null ? "url==null" : view.getUrl();
        data.errorMsg = "webview_http_response_exception";
        data.error = map;
        data.page_type = WebBaseLogData.genPageType(view);
        Reportor.report(data);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        //上报
        WebBaseLogData data = new WebRenderLogData();
        data.url = view == null ? "url==null" : view.getUrl();
        data.errorMsg = "webview_load_error";
        WebRenderLogData.Error error = new WebRenderLogData.Error();
        error.description = "webview页面渲染错误";
        // Memory is given in whole megabytes by integer division, so 52,953,088 free bytes become
        // "50M". Used memory is total minus free.
        error.freeMemory = Runtime.getRuntime().freeMemory() / (1024 * 1024) + "M";
        error.usedMemory = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024) + "M";
        data.error = error;
        data.page_type = WebBaseLogData.genPageType(view);
        Reportor.report(data);
        // The report is sent before the default handling decides the return value.
        return super.onRenderProcessGone(view, detail);
    }

    /**
     * 上报web错误日志
     */
    private void reportWebError(WebView webView, int errorCode, String failingUrl, String description) {
        //上报
        WebBaseLogData errorData = new WebRespLogData();
        // The page's current URL goes here, while the failing URL goes into the error, and the two
        // may differ.
        errorData.url = webView == null ? "url==null" : webView.getUrl();
        errorData.errorMsg = "webview_http_invalid";

        WebRespLogData.Error error = new WebRespLogData.Error();
        error.code = errorCode;
        error.description = description;
        error.failingUrl = failingUrl;

        errorData.error = error;

        errorData.page_type = WebBaseLogData.genPageType(webView);

        Reportor.report(errorData);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewClientWrap.handleSslError(view, handler, error);
    }

}
