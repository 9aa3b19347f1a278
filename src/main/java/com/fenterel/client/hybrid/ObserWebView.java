package com.fenterel.client.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动位置的WebView：滚动时回调当前的横向、纵向滚动距离
 */
public class ObserWebView extends WebView {
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObserWebView(Context context) {
        super(context);
    }

    public ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
