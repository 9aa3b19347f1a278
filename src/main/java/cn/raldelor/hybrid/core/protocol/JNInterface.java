/*
 * Object exposed to page JavaScript. call only forwards the module name and raw JSON string to
 * JSBridge, and any answer reaches the page later through the JS callback function.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.JavascriptInterface;

import androidx.annotation.UiThread;

/**
 * 给js提供的接口
 */
final class JNInterface {

    private IContainer container;

    JNInterface(IContainer container) {
        this.container = container;
    }

    /**
     * 返回 void，结果通过 jsBridge 异步回调给 js
     */
    @JavascriptInterface
    @UiThread
    public void call(String module, String data) {
        JSBridge.parseToJNRequest(container, module, data);
    }

}
