package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容/出错两态容器：布局里的子控件为内容，showError时隐藏内容并显示出错提示
 */
public class StateLayout extends FrameLayout {

    private TextView errorView;
    private boolean contentShown = true;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        contentShown = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == errorView ? GONE : VISIBLE);
        }
    }

    public void showError() {
        contentShown = false;
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("加载失败，请稍后重试");
            errorView.setTextColor(Color.parseColor("#999999"));
            errorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            errorView.setGravity(Gravity.CENTER);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == errorView ? VISIBLE : GONE);
        }
    }

    public boolean isContentShown() {
        return contentShown;
    }
}
