/*
 * Extends the looping pager so that it moves one page forward on a timer while it is attached and
 * not being touched. A single Runnable is posted with postDelayed, and mPostDuring keeps it from
 * being queued twice. Each run scrolls to the next page, clears the flag and posts itself again,
 * which forms the loop. Touches cancel the pending run and post it again on up or cancel, and
 * detaching removes it.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可自动滚动的LoopRecyclerViewPager
 */
public class AutoScrollLooRecyclerViewPager extends LoopRecyclerViewPager {
    /**
     * 默认轮播延迟时间
     */
    private long mDelayMillis = 2500;
    /**
     * True while an AutoScrollAction is queued; postAction checks it so that this class keeps at
     * most one run pending.
     */
    private boolean mPostDuring;
    /**
     * When false, neither attaching nor releasing a touch starts the timer.
     */
    private boolean mAutoScroll = true;
    private final AutoScrollAction mAutoScrollAction = new AutoScrollAction();

    public AutoScrollLooRecyclerViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollLooRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollLooRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoScroll) {
            postAction();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancel before calling super so the queued run cannot fire on a detached view.
        removeAction();
        super.onDetachedFromWindow();
    }

    public void smoothScrollToNext() {
        // Next adapter position; with the default 2500 ms, a pager on position 4 moves to 5, then
        // 6, every 2.5 seconds.
        int currentPos = getCurrentPosition() + 1;
        smoothScrollToPosition(currentPos);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any touch stops the timer so that an automatic scroll does not fight the user's drag.
        if (mAutoScroll) {
            removeAction();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return super.onTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Let super handle the release first, then restart the countdown with a full
                // delay.
                boolean result = super.onTouchEvent(e);
                if (mAutoScroll) {
                    postAction();
                }
                return result;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The new value is used at the next post; a run that is already queued keeps its old delay.
     */
    public void setAutoScrollDelayMillis(long delayMillis) {
        mDelayMillis = delayMillis;
    }

    public long getAutoScrollDelayMillis() {
        return mDelayMillis;
    }

    private void postAction() {
        if (!mPostDuring) {
            mPostDuring = true;
            postDelayed(mAutoScrollAction, mDelayMillis);
        }
    }

    private void removeAction() {
        // Clear the flag even when nothing was queued, so the next postAction always posts.
        mPostDuring = false;
        removeCallbacks(mAutoScrollAction);
    }

    class AutoScrollAction implements Runnable {
        @Override
        public void run() {
            smoothScrollToNext();
            // The flag must be cleared before postAction, otherwise its guard would skip the
            // repost and the loop would stop.
            mPostDuring = false;
            postAction();
        }
    }

}
