package com.fenterel.client.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * refresh包里对com.fenterel.client.widget.RefreshLayout的同名引用（RefreshHeader实现的IHeader即其头部接口）
 */
@Deprecated
public class RefreshLayout extends com.fenterel.client.widget.RefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
