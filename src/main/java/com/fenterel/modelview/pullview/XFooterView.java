package com.fenterel.modelview.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上拉加载的底部：普通、松手加载、加载中三种状态的提示文字
 */
@Deprecated
public class XFooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final TextView hintView;
    private final int padding;

    public XFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        hintView = new TextView(context);
        hintView.setTextColor(Color.parseColor("#999999"));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(hintView);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        if (state == STATE_READY) {
            hintView.setText("松开加载更多");
        } else if (state == STATE_LOADING) {
            hintView.setText("正在加载...");
        } else {
            hintView.setText("查看更多");
        }
    }

    /**
     * 作为列表底部时隐藏也占位，因此隐藏时把内容和边距都收起
     */
    public void show() {
        hintView.setVisibility(VISIBLE);
        setPadding(0, padding, 0, padding);
    }

    public void hide() {
        hintView.setVisibility(GONE);
        setPadding(0, 0, 0, 0);
    }
}
