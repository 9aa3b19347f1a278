package com.fenterel.modelview.waterFallExt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图片流页面用的下拉刷新/加载更多列表，行为同pullview.XListView
 */
@Deprecated
public class XListView extends com.fenterel.modelview.pullview.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
