/*
 * Shows an HTML fragment, passed in through an intent extra, inside a WebView on a transparent
 * window, and hands payment-scheme links to an outside app. The entryActivity method stores the
 * fragment under the "aliWapData" key. The onCreate method then runs initView to set up the
 * WebView and its URL handler before loadData wraps the fragment in a full page and loads it.
 * Links starting with "alipay" leave the app and close this screen, http links stay in the
 * WebView, and every other link is dropped.
 */
package com.fenterel.client.alipay

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ActivityAlipayTransparentBinding

class AliPayTransparentActivity : BaseActivity() {
    /**
     * Lazy, so the intent is read only once the activity exists; a missing extra gives an empty
     * body, and an empty page still loads.
     */
    private val aliWapData: String by lazy {
        intent.getStringExtra("aliWapData") ?: ""
    }

    private lateinit var binding: ActivityAlipayTransparentBinding

    companion object{
        fun entryActivity(context: Context, aliWapData:String){
            val intent = Intent(context,AliPayTransparentActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-activity context, such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("aliWapData",aliWapData)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = ActivityAlipayTransparentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // initView must run first so the client and JavaScript settings are in place before the
        // first load.
        loadData(aliWapData)
    }

    @SuppressLint("SetJavaScriptEnabled","JavascriptInterface")
    private fun initView(){
        binding.mWebView?.settings?.setLoadWithOverviewMode(true)
        binding.mWebView?.settings?.setSupportMultipleWindows(true)
        binding.mWebView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        binding.mWebView?.settings?.allowFileAccess = true
        binding.mWebView?.settings?.domStorageEnabled = true
        binding.mWebView?.settings?.javaScriptEnabled = true
        binding.mWebView?.settings?.blockNetworkImage = false
        binding.mWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        binding.mWebView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.mWebView?.webViewClient = object :WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A null request gives the text "null", which matches no prefix below, so that
                // navigation falls through to the blocked branch.
                val url = request?.url.toString()
                return when {
                    url.startsWith("alipays:") || url.startsWith("alipay") -> {
                        try {
                            // If no installed app handles the scheme, startActivity throws, and
                            // the catch below opens a web page instead.
                            startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            finish()
                        } catch (e: Exception) {
                            println("====未检测到支付宝客户端====")
                            // 如果未检测到支付宝客户端,引导下载支付宝
                            startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://d.alipay.com")
                                )
                            )
                            // The screen closes on both paths, so the transparent window does not
                            // linger over the caller.
                            finish()
                        }
                        // Returning true stops the WebView from trying to load the scheme URL
                        // itself.
                        true
                    }
                    url.startsWith("http") || url.startsWith("https") -> {
                        // The URL is loaded by hand and true is returned, so the page stays in
                        // this WebView rather than going to a browser.
                        view?.loadUrl(url)
                        true
                    }
                    else -> {
                        true
                    }
                }
            }

        }

    }

    private fun loadData(data:String){
        // With a null base URL, relative links inside the fragment have no site to resolve
        // against.
        binding.mWebView?.loadDataWithBaseURL(null,formatData(data),"text/html","utf-8",null)
    }

    //将内容包裹为带viewport meta的html页面
    private fun formatData(data: String): String {
        // The fragment is inserted as is, so any markup it holds becomes part of the body.
        return "<html><head>" +
                "<meta name='viewport' content='width=device-width,initial-scale=1.0," +
                "maximum-scale=1.0,minimum-scale=1.0,user-scalable=no'/>" +
                "</head><body>" + data + "</body></html>"
    }
}
