package com.fenterel.client.widget.recyclerview.nestedrecyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 跟踪一次惯性滑动：开始时回调onFlingStart，停止时回调onFlingFinished并给出剩余速度
 * （总惯性距离减去已滑过的距离换算回的速度，方向与初速度相同）
 */
public class FlingState extends RecyclerView.OnScrollListener {

    public interface OnFlingStateListener {
        void onFlingStart(int velocity);

        void onFlingFinished(int velocity);
    }

    private final FlingHelper flingHelper;
    private final OnFlingStateListener listener;
    private boolean flinging;
    private int velocityY;
    private int scrolledY;

    public FlingState(RecyclerView recyclerView, FlingHelper flingHelper, OnFlingStateListener listener) {
        this.flingHelper = flingHelper;
        this.listener = listener;
        recyclerView.addOnScrollListener(this);
    }

    public void fling(int velocityX, int velocityY) {
        this.velocityY = velocityY;
        this.scrolledY = 0;
        this.flinging = true;
        listener.onFlingStart(velocityY);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (flinging) {
            scrolledY += dy;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (flinging && newState == RecyclerView.SCROLL_STATE_IDLE) {
            flinging = false;
            double left = flingHelper.getSplineFlingDistance(velocityY) - Math.abs(scrolledY);
            int velocity = flingHelper.getVelocityByDistance(left);
            listener.onFlingFinished(velocityY < 0 ? -velocity : velocity);
        }
    }
}
