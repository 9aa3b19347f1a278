/*
 * Sends the city_changed_notice event from native code to the page's script through the Hybrid
 * bridge, and does nothing when the WebView is null.
 */
package com.fenterel.client.hybridimp;

import android.webkit.WebView;

import cn.raldelor.hybrid.core.protocol.Hybrid;

/**
 * Desc 定义push到js方法
 */
public class PushJsMethod {

    /**
     * 城市切换通知
     */
    public static void pushJsCityChange(WebView webView) {
        if (webView != null) {
            Hybrid.with(webView)
                    .njPush("city_changed_notice")
                    .push();
        }
    }
}
