/*
 * Declares hooks around bridge traffic: before and after a JN call, on an NJ call, and before a JS
 * callback runs. Each hook receives a chain that exposes the request, response or WebView and a
 * proceed method taking the value to pass on. Hybrid.init collects implementations from
 * HybridConfig in the order they were added.
 */
package cn.raldelor.hybrid.core.protocol;

import android.webkit.WebView;

/**
 * 拦截器
 */
public interface HybridInterceptor {
    /**
     * JN触发前
     */
    void jnBefore(BeforeChain chain) throws Exception;

    /**
     * JN触发后
     */
    void jnAfter(AfterChain chain) throws Exception;

    /**
     * NJ触发时
     */
    void nj(NJChain chain) throws Exception;

    /**
     * JS回调执行前触发
     */
    void jsCallback(JsCallbackChain jsCallbackChain) throws Exception;

    interface Chain {
        JNRequest request();
    }

    interface BeforeChain extends Chain {
        /**
         * 获取IContainer
         */
        IContainer container();

        /**
         * 继续执行
         */
        void proceed(JNRequest request) throws Exception;
    }

    /**
     * Exposes the JNResponse produced for the call and the WebView it is sent to. proceed takes
     * the response to pass on, which may be a different object.
     */
    interface AfterChain extends Chain {
        /**
         * JSBridge data 回调数据
         */
        JNResponse response();

        /**
         * 获取webView
         */
        WebView webView();

        /**
         * 继续执行
         */
        void proceed(JNResponse response) throws Exception;
    }

    interface NJChain {
        /**
         * NJ的请求
         */
        NJRequest request();

        /**
         * 当前webView
         */
        WebView webView();

        /**
         * 继续执行
         */
        void proceed(NJRequest request) throws Exception;
    }

    /**
     * nj() and jn() tell which of the two subtypes below a callback chain belongs to.
     */
    interface JsCallbackChain {
        /**
         * 返回当前的函数名
         */
        String callback();

        /**
         * 当前的webview
         */
        WebView webView();

        /**
         * 是否是NJCallback 回调
         */
        boolean nj();

        /**
         * 是否是JNCallback 回调
         */
        boolean jn();

        /**
         * 执行当前函数
         */
        void proceed() throws Exception;
    }

    interface JNCallbackChain extends JsCallbackChain {
        /**
         * 返回JN的请求
         */
        JNRequest request();

        /**
         * 返回JN的回调的数据
         */
        JNResponse response();
    }

    interface NJCallbackChain extends JsCallbackChain {
        /**
         * 返回NJ的请求
         */
        NJRequest request();
    }
}
