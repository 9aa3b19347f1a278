/*
 * Shows a help page in a WebView. The URL and title come from the "url" and "title" intent extras,
 * JavaScript is enabled, and a loading indicator stays up until a page finishes loading.
 */
package com.fenterel.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.widget.TopBar;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseActivity {

    TopBar topBar;
    WebView wvHelp;

    private String viewUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        topBar = (TopBar) findViewById(R.id.topBar);
        wvHelp = (WebView) findViewById(R.id.wvHelp);

        afterViews();
    }

    /**
     * wvHelp is looked up again here even though onCreate already assigned it. showLoading runs
     * after loading begins, and the client's onPageFinished is what dismisses it.
     */
    void afterViews() {
        viewUrl = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        topBar.setTitleText(title);
        wvHelp = (WebView) findViewById(R.id.wvHelp);
        wvHelp.getSettings().setJavaScriptEnabled(true);
        wvHelp.loadUrl(viewUrl);
        wvHelp.setWebViewClient(new HelpWebViewClient());
        showLoading();
    }

    private class HelpWebViewClient extends WebViewClient {

        /**
         * Loads each clicked link in this same WebView and returns true, so navigation stays
         * inside the screen.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Runs for every page that finishes, so cancelLoading may be called more than once as the
         * user navigates.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            cancelLoading();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent after the base class handles it.
        MobclickAgent.onPause(this);
    }
}
