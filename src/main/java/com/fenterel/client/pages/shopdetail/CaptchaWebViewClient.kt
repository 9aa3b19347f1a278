/*
 * Keeps navigation inside the captcha WebView by loading each URL itself.
 */
package com.fenterel.client.pages.shopdetail

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 验证码 WebView 的 WebViewClient，所有跳转都在当前 WebView 内加载。
 */
class CaptchaWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null && view != null) {
            view.loadUrl(url)
        }
        // True is returned even when url or view is null, so the WebView never loads the URL by
        // itself.
        return true
    }
}
