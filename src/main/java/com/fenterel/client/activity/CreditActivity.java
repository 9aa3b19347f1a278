/*
 * Shows, under the app's top bar titled 信誉值, the page whose address arrives as the "url" intent
 * extra, in a WebView with JavaScript enabled. A loading indicator is shown just before the load
 * starts and dismissed once the page reports more than 10 percent progress.
 */
package com.fenterel.client.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.widget.ImmTopBar;

public class CreditActivity extends BaseActivity {

    ImmTopBar topBar;
    WebView webview;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        topBar = findViewById(R.id.topBar);
        webview = findViewById(R.id.webview);
        afterViews();
    }

    void afterViews() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        topBar.setTitle("信誉值");
        topBar.showBackBtn(true);
        topBar.showTextBtn(true);
        topBar.showTextBtn(false);
        topBar.setOnClickTopBtnListener(new ImmTopBar.OnClickTopBtnListener() {

            @Override
            public void onClickTextBtn(View v) {

            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Above 10 percent the page is taken as visible, so the indicator from afterViews
                // is dismissed; as progress keeps rising, this call repeats.
                if (newProgress > 10) {
                    cancelLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        showLoading();
        webview.loadUrl(url);
    }
}
