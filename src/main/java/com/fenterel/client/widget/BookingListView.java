/*
 * A ListView whose onMeasure offers an AT_MOST height far above any screen size, so it measures to
 * the full height of all its rows.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.Nullable;

public class BookingListView extends ListView {

    public BookingListView(Context context) {
        super(context);
    }

    public BookingListView(Context context, @Nullable AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public BookingListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不设上限,使列表展开显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds beside its two mode
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
