/*
 * A vertical nested-scrolling parent that passes the scrolling child's vertical pre-scroll
 * distances to one registered listener, and the listener decides how much of each to consume. It
 * joins a nested scroll only when the child holding the scrolling view is already at its top and
 * the requested axis is exactly vertical. The helper only records the accepted axes between the
 * accept and stop calls. Post-scroll callbacks do nothing, and pre-flings are logged and left to
 * the child. Until setOnNestedScrollListener is called, no distance is consumed at all.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

public class HomeNestScrollLayout extends LinearLayout implements NestedScrollingParent3 {

    private NestedScrollingParentHelper parentHelper;
    private OnNestedScrollListener mListener;


    public HomeNestScrollLayout(Context context) {
        this(context , null);
    }

    public HomeNestScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public HomeNestScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        parentHelper = new NestedScrollingParentHelper(this);

    }

    /**
     * 仅在 child 无法继续向上滚动且为竖直方向时接受嵌套滑动
     * @param child 包含 target 的直接子View
     * @param target 发起嵌套滑动的View
     * @param axes 方向
     * @param type 值 0 表手势，1表是fling等非手势
     * @return 表示是否接受嵌套滑动
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // The axes must equal the vertical flag exactly, so a request that combines horizontal and
        // vertical is refused; canScrollVertically(-1) is false once the child's content shows its
        // first row.
        return !child.canScrollVertically(-1) && (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // Recording the accepted axes lets getNestedScrollAxes report them while the scroll lasts.
        parentHelper.onNestedScrollAccepted(child, target, axes,type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    /**
     * 上滑时，或 target 无法继续向上滚动时，将预滑动交给监听器处理
     * @param target 发起嵌套滑动的View
     * @param consumed 监听器在此记录已消耗的距离
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A drag with dy > 0 always reaches the listener; a drag with dy < 0 reaches it only once
        // the target is at its top, so dy = -12 while earlier rows are still hidden stays with the
        // target.
        if (dy > 0 || !target.canScrollVertically(-1)) {
            if (mListener != null) {
                // The listener writes into consumed itself; entries left at zero let the target
                // scroll the full distance.
                mListener.onNestedPreScroll(dx, dy, consumed, type);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.d("ChildScroll", "velocityY: "+velocityY);
        // Returning false lets the target fling on its own.
        return false;
    }


    public void setOnNestedScrollListener(OnNestedScrollListener listener) {
        // Passing null stops the forwarding of pre-scroll events.
        mListener = listener;
    }

    public interface OnNestedScrollListener {
        /**
         * @param dy 负数（手指向下滑动）是在不能向下有效滑动时，否则dy大于0
         */
        void onNestedPreScroll(int dx, int dy,  @NonNull int[] consumed, int type);
    }
}
