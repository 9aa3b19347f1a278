package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置变化的ScrollView
 */
public class MScrollView extends ScrollView {

    public interface OnScrollChangeLister {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangeLister onScrollChangeLister;

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeLister(OnScrollChangeLister lister) {
        this.onScrollChangeLister = lister;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeLister != null) {
            onScrollChangeLister.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
