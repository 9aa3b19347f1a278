package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * 文字上下翻动切换的TextSwitcher：next()之后setText的新文字从下方滚入、旧文字向上滚出，
 * previous()方向相反，setCurrentText直接替换不带动画，cancel()停止并去掉动画
 */
public class AutoTextView extends TextSwitcher {

    private static final long DURATION = 300;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            return textView;
        });
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 下一条：新文字自下而上滚入
     */
    public void next() {
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * 上一条：新文字自上而下滚入
     */
    public void previous() {
        setInAnimation(slide(-1f, 0f));
        setOutAnimation(slide(0f, 1f));
    }

    public void cancel() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }
        setInAnimation(null);
        setOutAnimation(null);
    }
}
