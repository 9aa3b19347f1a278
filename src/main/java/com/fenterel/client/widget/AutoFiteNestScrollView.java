package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 高度随内容自适应、但不超过setMaxHeight给出的最大高度的NestedScrollView
 */
public class AutoFiteNestScrollView extends NestedScrollView {

    private int maxHeight;

    public AutoFiteNestScrollView(Context context) {
        super(context);
    }

    public AutoFiteNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFiteNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
