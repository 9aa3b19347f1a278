/*
 * A ListView that stops its parent from taking over vertical drags while the list can still scroll
 * back up. A drag then moves the list instead of the enclosing sheet.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * @description 列表里面滑动不会滑动BottomSheet
 * @path com.fenterel.client.widget.BottomSheetListView
 */
public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context) {
        super(context);
    }

    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked before the parent decides on each event; once the list can scroll, the parent is
        // barred from intercepting for the current gesture.
        if (canScrollVertically(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScrollVertically(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True when the list has children and is not resting at its very top. Example: first visible
     * position 0 with the first child's top at 0 gives false; any other first position or offset
     * gives true. An empty list returns false.
     */
    public boolean canScrollVertically(AbsListView scrollView) {
        boolean result = false;
        if (scrollView != null) {
            int mChildCount = scrollView.getChildCount();
            boolean isTop;
            boolean isBottom;
            if (mChildCount > 0) {
                isTop = !(scrollView.getFirstVisiblePosition() == 0
                        && scrollView.getChildAt(0).getTop() == 0);
                isBottom = isTop && scrollView.getLastVisiblePosition() == scrollView.getChildCount();
                if (isTop || isBottom) {
                    result = true;
                }
            }
        }

        return result;
    }
}
