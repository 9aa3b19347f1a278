/*
 * Scroll view that tracks each touch gesture in raw screen coordinates and passes drag decisions
 * to an optional OnMoveTouchEventListener. On each move it computes the delta since the previous
 * move and asks the listener whether to intercept. It reports the move to the listener only while
 * interception holds. Every event still goes on to the normal scroll handling afterwards, and
 * over-scroll effects are turned off.
 */
package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PullObservableScrollView extends ObservableScrollView {
    private float mDownX;
    private float mDownY;
    private float mDelaX;
    private float mDelaY;
    private int mTouchSlop;
    private boolean interceptMoveEvent;
    private float mLastX;
    private float mLastY;
    private OnMoveTouchEventListener listener;

    public PullObservableScrollView(Context context) {
        super(context);
        init();
    }

    public PullObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                recordDownPosition(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                mDelaX = ev.getRawX() - mLastX;
                mDelaY = ev.getRawY() - mLastY;
                boolean lastInterceptMoveEvent = interceptMoveEvent;
                // The listener sees deltas truncated to int, so a raw move of 12.8 px arrives as
                // 12.
                interceptMoveEvent = shouldInterceptMoveEvent(ev, (int) mDelaX, (int) mDelaY);

                // The move that first turns interception on is not dispatched; only later moves,
                // while interception still holds, reach onMoveEvent. Either way the last position
                // moves forward, so each delta covers one move: raw Y going from 500 to 512 gives
                // 12.
                if (!lastInterceptMoveEvent){
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                }else {
                    if (interceptMoveEvent) {
                        dispatchMoveEvent(ev, (int) mDelaX, (int) mDelaY);
                    }
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                }

                break;

            case MotionEvent.ACTION_UP:
                // Clearing interception here means the next gesture starts without it; ACTION_DOWN
                // then records a fresh last position.
                interceptMoveEvent = false;
                mLastY = 0;
                mDelaY = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                interceptMoveEvent = false;
                mLastY = 0;
                mDelaY = 0;
                break;
        }

        // Every event, intercepted or not, still reaches the scroll view's own handling; the
        // listener only observes the moves.
        return super.dispatchTouchEvent(ev);
    }

    private void recordDownPosition(MotionEvent ev){
        mDownX = ev.getRawX();
        mDownY = ev.getRawY();
        mLastX = mDownX;
        mLastY = mDownY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private boolean shouldInterceptMoveEvent(MotionEvent ev, float deltaX, float deltaY){
        // Without a listener, no move is ever intercepted.
        return listener != null && listener.shouldInterceptMoveEvent(ev, deltaX, deltaY);
    }

    private void dispatchMoveEvent(MotionEvent ev, int deltaX, int deltaY){
        if (listener != null){
            listener.onMoveEvent(ev, deltaX, deltaY);
        }
    }

    public void setOnMoveTouchEventListener(OnMoveTouchEventListener listener){
        this.listener = listener;
    }

    /**
     * shouldInterceptMoveEvent is asked on every move, and onMoveEvent follows only for
     * consecutive intercepted moves.
     */
    public interface OnMoveTouchEventListener{
        boolean shouldInterceptMoveEvent(MotionEvent ev, float deltaX, float deltaY);
        void onMoveEvent(MotionEvent ev, int deltaX, int deltaY);
    }
}
