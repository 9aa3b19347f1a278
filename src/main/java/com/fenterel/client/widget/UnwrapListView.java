package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在ScrollView里的ListView：高度按全部条目展开，不自己滚动
 */
public class UnwrapListView extends ListView {

    public UnwrapListView(Context context) {
        super(context);
    }

    public UnwrapListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnwrapListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
