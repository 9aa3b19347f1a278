/*
 * A vertical LinearLayout whose own scrollY can hide the top of its content, with a scrollable
 * first child. A downward drag while scrollY > 0 is intercepted: the distance first lowers this
 * view's scrollY to zero and any remainder scrolls the child back toward its top, while upward
 * finger movement goes to the child's scroll position. On release, a fast enough swipe starts
 * ViewFlinger, which feeds OverScroller deltas through the same performScrollBy() on each
 * animation frame. Nested scrolling from the child follows the same split, and scroll changes of
 * this view or of a NestedScrollView child reach one listener. mScrollState is 0 idle, 1 dragging,
 * 2 flinging.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.VelocityTrackerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

public class ScrollViewParentView extends LinearLayout implements NestedScrollingParent2 {
    /**
     * Created on the first onTouchEvent and kept across gestures; resetTouch() only clears it.
     */
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private int mTouchSlop;
    /**
     * Id of the pointer whose movement drives the drag; -1 until a gesture picks one.
     */
    private int mScrollPointerId;
    /**
     * Raw screen point where the current downward movement started; reset whenever the finger
     * moves up, so only continuous downward travel counts toward the slop.
     */
    private final PointF mDownPoint = new PointF();
    /**
     * Previous pointer position: raw screen coordinates while deciding whether to intercept,
     * view-local ones once intercepted, and (0, 0) after UP or CANCEL.
     */
    private final PointF mLastPoint = new PointF();
    private final ViewFlinger mViewFlinger;
    /**
     * 0 idle, 1 dragging, 2 flinging; changed only through setScrollState().
     */
    private int mScrollState;
    /**
     * True from the MOVE that starts a drag until UP or CANCEL; it is what onInterceptTouchEvent
     * returns.
     */
    private boolean mIntercept;
    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Quintic ease-out, f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 1 - 1/32 = 0.96875.
     */
    private static final Interpolator sQuinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * All three constructors set the same start state: idle, no tracked pointer, a new ViewFlinger
     * and the touch thresholds from init().
     */
    public ScrollViewParentView(Context context) {
        super(context);
        mScrollState = 0;
        mScrollPointerId = -1;
        mViewFlinger = new ViewFlinger();
        init(context);
    }

    public ScrollViewParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollState = 0;
        mScrollPointerId = -1;
        mViewFlinger = new ViewFlinger();
        init(context);
    }

    public ScrollViewParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScrollState = 0;
        mScrollPointerId = -1;
        mViewFlinger = new ViewFlinger();
        init(context);
    }

    private void init(Context context) {
        // Touch slop and fling velocity limits come from ViewConfiguration, already scaled to the
        // display density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getChildAt(0) is the view that performScrollChild() scrolls; since onViewAdded also
        // fires for inflated children, initChild() can run twice for it, which only repeats the
        // same settings.
        initChild(getChildAt(0));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        initChild(child);
    }

    private void initChild(View child) {
        // Being clickable, the child consumes ACTION_DOWN itself, so this view gets the gesture
        // only by intercepting it in onInterceptTouchEvent.
        child.setClickable(true);
        ViewCompat.setNestedScrollingEnabled(child, true);
        if (child instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = (NestedScrollView) child;
            // A NestedScrollView child reports its scrolling through the same listener as this
            // view's onScrollChanged(), so one callback covers both.
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mOnScrollChangedListener != null) {
                        mOnScrollChangedListener.onScrollChanged();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownPoint.set(ev.getRawX(), ev.getRawY());
                mLastPoint.set(mDownPoint);
                mIntercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final PointF endPoint = new PointF(ev.getRawX(), ev.getRawY());
                // Positive when the finger moved down since the previous event, in whole pixels.
                int dy = (int) (endPoint.y - mLastPoint.y);
                // An upward move restarts the measurement here, so e.g. down 20 px, up 5, down 10
                // counts only the last 10 px from the new start point.
                if (dy < 0) {
                    mDownPoint.set(endPoint);
                }
                float dx = Math.abs(endPoint.x - mDownPoint.x);
                float dy2 = Math.abs(endPoint.y - mDownPoint.y);
                // Intercepts only a mostly vertical downward move beyond the touch slop, while
                // idle and while this view is scrolled (scrollY > 0); e.g. with a 24 px slop, 30
                // px down and 10 px across starts a drag.
                if (dx < dy2
                        && Math.abs(endPoint.y - mDownPoint.y) > mTouchSlop
                        && mScrollState == 0
                        && dy > 0
                        && enableDrag()) {
                    setScrollState(1);
                    // This pointer drives the drag in onTouchEvent.
                    mScrollPointerId = ev.getPointerId(actionIndex);
                    mIntercept = true;
                }
                if (mIntercept) {
                    // onTouchEvent continues from view-local coordinates.
                    mLastPoint.set(ev.getX(actionIndex), ev.getY(actionIndex));
                } else {
                    mLastPoint.set(endPoint);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cleared at gesture end so the next ACTION_DOWN starts fresh.
                mLastPoint.set(0, 0);
                mIntercept = false;
                break;
        }
        return mIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        boolean eventAddedToVelocityTracker = false;
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        final MotionEvent vtEvent = MotionEvent.obtain(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // The first finger becomes the tracked pointer.
                mScrollPointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger takes over the drag, with its position as the new reference.
                mScrollPointerId = event.getPointerId(actionIndex);
                mLastPoint.set(event.getX(actionIndex), event.getY(actionIndex));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //处理滚动情况，并可能拦截事件，让父View处理，这里返回false，那么就可以让父View接管Touch事件了。
                final int index = event.findPointerIndex(mScrollPointerId);
                if (index < 0) {
                    Log.e(getClass().getSimpleName(), "Error processing scroll; pointer index for id " + mScrollPointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }
                final PointF point = new PointF(event.getX(index), event.getY(index));
                // Positive when the finger moved up since the previous event.
                int dy = (int) (mLastPoint.y - point.y);
                if (dy >= 0) {
                    // Upward or no movement goes to the child: performScrollChild(0, -dy) ends in
                    // child.scrollBy(0, dy), e.g. a 12 px move up scrolls the child 12 px further
                    // into its content; the velocity tracker does not see this event.
                    performScrollChild(0, -dy);
                    mLastPoint.set(point);
                    return false;
                } else {
                    // Downward movement scrolls anything only while dragging; in another state
                    // only the reference point advances.
                    if (mScrollState == 1) {
                        performScrollBy(0, dy);
                    }
                    mLastPoint.set(point);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (event.getPointerId(actionIndex) == mScrollPointerId) {
                    // Pick a new pointer to pick up the slack.
                    final int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = event.getPointerId(newIndex);
                    mLastPoint.set(event.getX(newIndex), event.getY(newIndex));
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                mLastPoint.set(0, 0);
                // Added before the velocity is read, so the last movement counts; the flag stops
                // it from being added a second time below.
                mVelocityTracker.addMovement(vtEvent);
                eventAddedToVelocityTracker = true;
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                // Negated Y velocity of the tracked pointer, in px/s, so a downward swipe gives a
                // negative fling.
                float xVel = -VelocityTrackerCompat.getYVelocity(mVelocityTracker, mScrollPointerId);
                // Speeds below the minimum become 0 and the rest are capped to ±max; e.g. with a
                // minimum of 150, -100 px/s gives 0 and -3000 stays -3000.
                float vel = Math.abs(xVel) >= mMinFlingVelocity ? Math.max(-mMaxFlingVelocity, Math.min(xVel, mMaxFlingVelocity)) : 0;
                // A zero result ends the gesture idle; otherwise fling() switches the state to 2.
                if (vel != 0) {
                    mViewFlinger.fling((int) vel);
                } else {
                    setScrollState(0);
                }
                resetTouch();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mLastPoint.set(0, 0);
                // Cancelling also stops a running fling, through setScrollState().
                setScrollState(0);
                resetTouch();
                break;
            }
        }

        if (!eventAddedToVelocityTracker) {
            mVelocityTracker.addMovement(vtEvent);
        }
        vtEvent.recycle();
        // The return value comes from LinearLayout's own touch handling.
        return super.onTouchEvent(event);
    }

    private void setScrollState(int scrollState) {
        // Setting the current state again does nothing; any new state other than 2 stops the
        // flinger, so moving to idle or dragging cancels a fling in progress.
        if (scrollState == mScrollState) {
            return;
        }
        mScrollState = scrollState;
        if (scrollState != 2) {
            mViewFlinger.stop();
        }
    }

    private void resetTouch() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        }
    }

    private boolean enableDrag() {
        // A drag is allowed only while part of this view is scrolled away (scrollY > 0) and
        // nothing else is running.
        return getScrollY() > 0 && mScrollState == 0;
    }

    /**
     * Negative deltaY first uses up this view's scrollY, then sends the remainder to the child;
     * positive deltaY all goes to this view. E.g. scrollY 30 and deltaY -50: this view scrolls to
     * 0 and the child receives 20.
     */
    private void performScrollBy(int deltaX, int deltaY) {
        final int currentY = getScrollY();
        if (deltaY < 0 && Math.abs(deltaY) > currentY) {
            scrollBy(deltaX, -currentY);
            deltaY = Math.abs(deltaY) - currentY;
            performScrollChild(0, deltaY);
        } else {
            scrollBy(deltaX, deltaY);
        }
    }

    /**
     * For positive deltaY the child moves back toward its top by min(child scrollY, deltaY),
     * stopping at 0: child scrollY 10 with deltaY 20 moves it up 10. For zero or negative deltaY
     * the whole amount applies, as child.scrollBy(0, -deltaY).
     */
    private void performScrollChild(int deltaX, int deltaY) {
        View scrollChild = getChildAt(0);
        int currentScrollY = scrollChild.getScrollY();
        int surplusY = currentScrollY < deltaY ? currentScrollY : deltaY;
        scrollChild.scrollBy(deltaX, -surplusY);
    }

    /**
     * Drives a fling one animation frame at a time. While run() executes, postOnAnimation() calls
     * are only recorded and one post is made at the end, so at most one callback is queued.
     */
    private class ViewFlinger implements Runnable {
        private int mLastFlingY;
        private final OverScroller mScroller;
        private boolean mEatRunOnAnimationRequest = false;
        private boolean mReSchedulePostAnimationCallback = false;

        public ViewFlinger() {
            mLastFlingY = 0;
            mScroller = new OverScroller(getContext(), sQuinticInterpolator);
        }

        @Override
        public void run() {
            disableRunOnAnimationRequests();
            final OverScroller scroller = mScroller;
            // computeScrollOffset() is false once the fling has finished or was aborted, which
            // returns the view to idle.
            if (scroller.computeScrollOffset()) {
                final int y = scroller.getCurrY();
                // Only the change since the previous frame is applied, e.g. positions -40 then -95
                // give deltas -40 and -55.
                final int dy = y - mLastFlingY;
                mLastFlingY = y;
                performScrollBy(0, dy);
                postOnAnimation();
            } else {
                setScrollState(0);
            }
            enableRunOnAnimationRequests();
        }

        public void fling(int velocityY) {
            mLastFlingY = 0;
            setScrollState(2);
            // Starts at 0 with unbounded limits; only differences of getCurrY() are used, so the
            // start value does not matter. A negative velocity, from a downward swipe, gives
            // negative deltas that performScrollBy() takes from this view's scrollY and then the
            // child.
            mScroller.fling(0, 0, 0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            postOnAnimation();
        }

        public void stop() {
            // Removes a queued frame before aborting, so no leftover run() follows the stop.
            removeCallbacks(this);
            mScroller.abortAnimation();
        }

        private void disableRunOnAnimationRequests() {
            mReSchedulePostAnimationCallback = false;
            mEatRunOnAnimationRequest = true;
        }

        private void enableRunOnAnimationRequests() {
            mEatRunOnAnimationRequest = false;
            if (mReSchedulePostAnimationCallback) {
                postOnAnimation();
            }
        }

        /**
         * Inside run() this only flags a repost, which enableRunOnAnimationRequests() then makes;
         * elsewhere any queued frame is replaced by a new one.
         */
        void postOnAnimation() {
            if (mEatRunOnAnimationRequest) {
                mReSchedulePostAnimationCallback = true;
            } else {
                removeCallbacks(this);
                ViewCompat.postOnAnimation(ScrollViewParentView.this, this);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts only a purely vertical nested scroll, under the same condition as a touch drag:
        // scrollY > 0 and idle.
        return enableDrag() && (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only the distance the child consumed is forwarded; the unconsumed values are ignored.
        performScrollBy(0, dyConsumed);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolls as onTouchEvent does: dy >= 0 (finger up) goes to the child only, and a negative
        // dy reduces this view's scrollY first. The whole vertical pre-scroll is then reported as
        // consumed, leaving none of dy to the child.
        if (dy >= 0) {
            performScrollChild(0, -dy);
        } else {
            performScrollBy(0, dy);
        }
        consumed[1] = dy;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged();
        }

    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.mOnScrollChangedListener = onScrollChangedListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged();
    }
}
