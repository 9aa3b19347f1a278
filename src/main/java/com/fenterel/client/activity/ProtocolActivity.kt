/*
 * Shows a web page whose address arrives as the "url" extra of the /comm/protocol route. onCreate
 * injects that extra into mUrl before loading, so the order inject, inflate, initView, loadData
 * matters. The WebViewClient tracks errors for each page load and switches the status view between
 * error and content when the page finishes. The chrome client copies the page title into the title
 * text.
 */
package com.fenterel.client.activity

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ProtocolActivityBinding
import kotlin.jvm.JvmField

@Route(path = "/comm/protocol", name = "用户协议，隐私政策")
class ProtocolActivity : BaseActivity() {

    private lateinit var binding: ProtocolActivityBinding

    @Autowired(name = "url", required = true, desc = "用户协议、隐私政策的url")
    @JvmField
    var mUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before loadData. Otherwise mUrl is still null and nothing loads.
        ARouter.getInstance().inject(this)
        binding = ProtocolActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // JavaScript and DOM storage are on, and cached content is preferred over the network.
        // Pages loaded from file URLs cannot reach other files or origins, and mixed HTTP content
        // on HTTPS pages is blocked.
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowContentAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true
            displayZoomControls = false
            setSupportZoom(true)
            useWideViewPort = true
            javaScriptCanOpenWindowsAutomatically = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        binding.webView.webViewClient = WebViewClientWrapp()
        binding.webView.webChromeClient = WebChromeClientWrapp()
    }

    private fun loadData() {
        // A missing or blank URL returns without loading anything, so the web view stays empty.
        if (mUrl.isNullOrBlank()) return

        binding.webView.loadUrl(mUrl!!)
    }

    inner class WebViewClientWrapp : WebViewClient() {
        /**
         * This flag is reset whenever a new page starts loading, so an error only affects the page
         * that failed.
         */
        private var hasReceivedError = false

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            hasReceivedError = false
        }

        /**
         * Any error since the last onPageStarted shows the error view. Otherwise the content view
         * is shown.
         */
        override fun onPageFinished(view: WebView, url: String) {
            if (hasReceivedError) {
                binding.statusView.showErrorView();
            } else {
                binding.statusView.showContentView();
            }
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // This only records the error; the view switch waits for onPageFinished.
            hasReceivedError = true;
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            // Every SSL error ends with handler.cancel(), so a page with a certificate problem is
            // never shown.
            handleSslError(view, handler, error)
        }

        private fun handleSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel()
        }
    }

    inner class WebChromeClientWrapp : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            // The toolbar title follows the loaded page's own title.
            binding.titleTv.text = title
        }
    }
}
