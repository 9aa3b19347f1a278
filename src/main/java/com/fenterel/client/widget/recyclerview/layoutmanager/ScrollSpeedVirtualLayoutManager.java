package com.fenterel.client.widget.recyclerview.layoutmanager;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * smoothScrollToPosition 速度可调的VirtualLayoutManager（默认每英寸100毫秒）
 */
public class ScrollSpeedVirtualLayoutManager extends VirtualLayoutManager {

    private float millisecondsPerInch = 100f;

    public ScrollSpeedVirtualLayoutManager(Context context) {
        super(context);
    }

    public void setSpeed(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
