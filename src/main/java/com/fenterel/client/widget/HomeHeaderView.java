package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 旧版首页列表头（home_header_layout的根布局，内容由布局提供）
 */
public class HomeHeaderView extends LinearLayout {

    public HomeHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
