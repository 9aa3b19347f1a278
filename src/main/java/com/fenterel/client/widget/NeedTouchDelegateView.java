/*
 * Layout whose own touch handling is given entirely to a TouchDelegate. On each ACTION_DOWN it
 * asks the listener for a delegate, then feeds that delegate every event of the gesture and
 * returns its result as whether the event was consumed.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.widget.RelativeLayout;

/**
 * 支持touch delegate的view
 */

public class NeedTouchDelegateView extends RelativeLayout {

    /**
     * Held from one ACTION_DOWN to the next, so move and up events reach the delegate chosen at
     * down.
     */
    private TouchDelegate touchDelegate;
    private OnBeforeTouchListener mOnBeforeTouchListener;

    public NeedTouchDelegateView(Context context) {
        super(context);
    }

    public NeedTouchDelegateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NeedTouchDelegateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super.onTouchEvent is not called, so this layout's own click handling never runs.
        return performTouchDelegate(ev);
    }

    private boolean performTouchDelegate(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mOnBeforeTouchListener != null) {
                // The listener may return null, in which case the gesture is not consumed. With no
                // listener set, the delegate from an earlier gesture stays in use.
                touchDelegate = mOnBeforeTouchListener.onBeforeTouch(event);
            }
        }
        // Not consumed when there is no delegate or the delegate declines the event.
        return touchDelegate != null && touchDelegate.onTouchEvent(event);
    }

    public void setOnBeforeTouchListener(OnBeforeTouchListener onBeforeTouchListener) {
        mOnBeforeTouchListener = onBeforeTouchListener;
    }

    public interface OnBeforeTouchListener {
        TouchDelegate onBeforeTouch(MotionEvent event);
    }
}
