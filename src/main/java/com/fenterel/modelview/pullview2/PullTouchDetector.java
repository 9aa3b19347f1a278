/*
 * Turns raw touch events into pull steps. On DOWN it records the start point; on MOVE it reports
 * the step since the previous event once the total travel exceeds the touch slop and is mostly
 * vertical; on UP or CANCEL it reports a release only if a step was reported during that gesture.
 */
package com.fenterel.modelview.pullview2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 *
 * 用来检测上下拉的触摸事件
 */
public class PullTouchDetector {

    // 上次处理触摸事件的纵坐标
    private float mLastY;
    /**
     * 手指按下的Y轴
     */
    private float mDownY;

    /**
     * 手指按下的X轴
     */
    private float mDownX;

    /**
     * 当前纵坐标与上次触摸事件的纵坐标的差值
     * 向下对应的为正值，向上对应着负值
     */
    private float mDelaY;

    private final OnPullTouchListener mOnPullTouchListener;

    private boolean mPulled;

    private final int mTouchSlop;

    public PullTouchDetector(Context context, OnPullTouchListener onPullTouchListener) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOnPullTouchListener = onPullTouchListener;
    }

    /**
     * 业务逻辑分析触摸事件，是否需要刷新或加载更多
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                // Raw screen coordinates keep the reference fixed even when the touched view
                // itself moves.
                mDownY = mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mDelaY = event.getRawY() - mLastY;
                mLastY = event.getRawY();
                // Both tests use total travel from the down point: with slop 8, a down at
                // (100,100) and a move to (103,112), vertical 12 exceeds 8 and horizontal 3 is
                // below 12, so the step is reported.
                if (mTouchSlop < Math.abs(mDownY - event.getRawY()) &&
                        Math.abs(mDownX - event.getRawX()) < Math.abs(mDownY - event.getRawY())) {
                    if (mDelaY != 0) {
                        mOnPullTouchListener.onTouchPull(mDelaY);
                        mPulled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A tap or a sideways swipe never sets mPulled, so no release is sent for it.
                if (mPulled) {
                    mPulled = false;
                    mOnPullTouchListener.onTouchReleased();
                }
                mDelaY = mLastY = 0;
                break;
        }
        // Always true, so this detector claims every event it is given.
        return true;
    }

    public interface OnPullTouchListener {
        void onTouchPull(float yDelta);

        void onTouchReleased();

    }
}
