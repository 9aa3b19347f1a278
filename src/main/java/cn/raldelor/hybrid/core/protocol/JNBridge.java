/*
 * Builder the native side uses to answer one page request. The response starts with the request's
 * serial so the page can match it, chained calls set code, message and data, and res sends it
 * through the after pipeline.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

import java.io.Serializable;

public class JNBridge {
    WebView webView;
    JNRequest request;
    JNResponse response;

    JNBridge(WebView webView, JNRequest request) {
        this.webView = webView;
        this.request = request;
        this.response = new JNResponse(request.getSerial());
    }

    public JNBridge errorCode(int code) {
        response.setErrorCode(code);
        return this;
    }

    public JNBridge errorMsg(String message) {
        response.setErrorMsg(message);
        return this;
    }

    public JNBridge data(Serializable data) {
        response.setData(data);
        return this;
    }

    public void res() {
        JSBridge.response(webView, request, response);
    }

    /**
     * Success is error code 0 with message "处理成功" (processed successfully).
     */
    public void resSuccess() {
        errorCode(0);
        errorMsg("处理成功");
        res();
    }

}
