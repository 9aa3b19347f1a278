/*
 * Moves a child DragUpScrollView up and down by changing its translation instead of scrolling it,
 * so the list can be pulled down to show space above it and then snaps back when released. Touch
 * input goes through a GestureDetector. A vertical onScroll moves the child while its content is
 * at the top, and the child's own scrolling handles the rest. On release, or when the child
 * reports that it reached its top, a ScrollerCompat animates the translation. computeScroll sends
 * each frame through offsetScrollView, so dragging and animation share the same clamping, damping
 * and listener calls. Pulling well past the resting offset arms a refresh, which fires when the
 * translation comes back to exactly that offset.
 */
package com.fenterel.client.widget.dragup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.ScrollerCompat;

import com.nineoldandroids.view.ViewHelper;
import com.fenterel.client.util.DM;

/**
 * 需要包裹的layout是这个样子的
 * <p>
 * <p>
 * <com.fenterel.client.widget.dragup.DragUpLayout android:layout_width="match_parent"
 * android:layout_height="200dp">
 * <p>
 * 顶层的View必须是一个DragUpScrollView </br>
 * <p>
 * </com.fenterel.client.widget.dragup.DragUpLayout>
 */

public class DragUpLayout extends RelativeLayout implements DragUpScrollView.OnScrollDownListener {

    /**
     * Resting translation of the scroll view in pixels. At rest the view sits this far below the
     * layout's top, and drags beyond it are damped.
     */
    private int mScrollViewOffset = (int) DM.dpToPx(100);

    private GestureDetectorCompat gestureDetector;

    private OnRefreshListener mOnRefreshListener;
    private OnRefreshStateChangedListener mOnRefreshStateChangedListener;
    private OnOverHeaderListener mOnOverHeaderListener;
    private OnDragUpScrollViewMoveListener mOnDragUpScrollViewMoveListener;

    /**
     * Animates only the translation. Its x values are always 0, and computeScroll applies the y
     * value to the view.
     */
    private ScrollerCompat mScroller;
    /**
     * Armed on release when the pull went past 1.6 times the resting offset, and cleared by
     * startRefresh.
     */
    private boolean mEnableRefresh;
    /**
     * Last vertical drag step, positive for a downward pull. On release it chooses the snap
     * target, and it is reset to 0 on up or cancel.
     */
    private int mLastDragDy;
    private boolean mRefreshing;
    /**
     * Set once the detector has used an event in this gesture, so a release only snaps a view that
     * this layout actually moved.
     */
    private boolean mGestureIntercept;
    /**
     * Content scroll target kept while the translation is first animated to 0. A value of 0 means
     * nothing is pending.
     */
    private int smoothScrollViewToY;

    private DragUpScrollView scrollView;

    public interface OnRefreshListener {
        void onRefresh();

    }

    public interface OnRefreshStateChangedListener {

        /**
         * 当刷新开始的时候调用
         */
        void onRefreshStart();

    }

    public interface OnOverHeaderListener {
        void onOverHeader(int totalHeight, int overHeaderHeight);
    }

    public interface OnDragUpScrollViewMoveListener {
        void onDragUpScrollViewMove(float translationY);
    }

    public DragUpLayout(Context context) {
        super(context);
        init();
    }

    public DragUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragUpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        mScroller = ScrollerCompat.create(getContext(), new DecelerateInterpolator());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first DragUpScrollView child is used, and the other methods assume one was
        // found.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
            if (child instanceof DragUpScrollView) {
                scrollView = (DragUpScrollView) child;
                break;
            }
        }
        initScrollView();
    }

    private void initScrollView() {
        if (scrollView != null) {
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            // Places the view at its resting offset and reports it, so listeners learn the
            // starting position.
            ViewHelper.setTranslationY(scrollView, mScrollViewOffset);
            onOnDragUpScrollViewMove(ViewHelper.getTranslationY(scrollView));
            scrollView.setOnScrollDownListener(this);
        }
    }

    public void setScrollViewTopOffset(int offsetTop) {
        mScrollViewOffset = offsetTop;
        initScrollView();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setOnRefreshStateChangedListener(OnRefreshStateChangedListener onRefreshStateChangedListener) {
        mOnRefreshStateChangedListener = onRefreshStateChangedListener;
    }

    public void setOnOverHeaderListener(OnOverHeaderListener onOverHeaderListener) {
        mOnOverHeaderListener = onOverHeaderListener;
    }

    public void setOnDragUpScrollViewMoveListener(OnDragUpScrollViewMoveListener onDragUpScrollViewMoveListener) {
        mOnDragUpScrollViewMoveListener = onDragUpScrollViewMoveListener;
    }

    /**
     * The translation must reach 0 before the content scrolls. If the view is pulled down, this
     * first animates it to 0 over 200 ms and computeScroll calls back here once it arrives.
     * Otherwise it scrolls the content at once and clears the pending target.
     */
    public void smoothScrollViewTo(int y) {
        smoothScrollViewToY = y;
        if(ViewHelper.getTranslationY(scrollView) > 0) {
            startScroll(0, 200);
        } else {
            scrollView.smoothScrollToY(smoothScrollViewToY);
            smoothScrollViewToY = 0;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector returns true only from onScroll when that step moves the child. So the
        // layout takes over a gesture once a vertical drag starts moving the view, and taps and
        // flings reach the child.
        return gestureDetector.onTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int translationY = (int) ViewHelper.getTranslationY(scrollView);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (mGestureIntercept) {
                if (translationY > 0) {
                    int endPositionY = mScrollViewOffset;
                    int time = 400;
                    // Below the resting offset the view snaps to the offset if the last step
                    // pulled down, or to 0 if it pushed up. For example, with an offset of 300 and
                    // a release at 150 after an upward step, it animates to 0 in 200 ms.
                    if (ViewHelper.getTranslationY(scrollView) < mScrollViewOffset) {
                        time = 200;
                        endPositionY = mLastDragDy > 0 ? mScrollViewOffset : 0;
                    } else {

                        // Above the offset the view returns to the offset over 400 ms. With an
                        // offset of 300, a release at 500 (more than 480) arms refresh, and the
                        // refresh fires when the animation lands on 300.
                        if (ViewHelper.getTranslationY(scrollView) > mScrollViewOffset* 1.6 && !mEnableRefresh) {
                            mEnableRefresh = true;
                        }
                    }
                    startScroll(endPositionY, time);
                }
            }
            mLastDragDy = 0;
            mGestureIntercept = false;
        }
        // Up and cancel are still passed to the detector after the snap, so it can end its gesture
        // state.
        boolean hasHandled = gestureDetector.onTouchEvent(event);
        if (hasHandled) {
            mGestureIntercept = true;
        }
        return hasHandled;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Turns the scroller's absolute position into a step from the current translation.
            // Each frame therefore measures from where the view really is, even when
            // offsetScrollView damped or clamped the previous step.
            int dragDy = mScroller.getCurrY() - (int) ViewHelper.getTranslationY(scrollView);
            offsetScrollView(dragDy);
            postInvalidate();
            // Second half of smoothScrollViewTo: once the view is back at 0, the pending content
            // scroll is started.
            if (smoothScrollViewToY != 0) {
                if (ViewHelper.getTranslationY(scrollView) == 0) {
                    smoothScrollViewTo(smoothScrollViewToY);
                }
            }
        } else {
            super.computeScroll();
        }
    }

    private void startScroll(int endPositionY, int time) {
        // The scroller works in translation units. It starts at the current translation and moves
        // by dy to reach endPositionY.
        int dy = endPositionY - (int) ViewHelper.getTranslationY(scrollView);
        int startX = 0;
        int startY = (int) ViewHelper.getTranslationY(scrollView);
        mScroller.startScroll(startX, startY, startX, dy, time);
        postInvalidate();
    }

    private boolean canDragScrollView(int dragDy) {
        int translationY = (int) ViewHelper.getTranslationY(scrollView);
        // A drag is allowed only while the content is scrolled to its top, and either the view is
        // already translated or the step pulls down from 0. Pushing up at 0 is left to the
        // content.
        return scrollView.getScrollY() <= 0 && (translationY > 0 || dragDy > 0 && translationY == 0);
    }

    private void offsetScrollView(int dragDy) {
        int translationY = (int) ViewHelper.getTranslationY(scrollView);
        int finalY = translationY + dragDy;
        float finalDragY = dragDy;
        // Clamps at 0, so an upward push never lifts the view above its layout position. For
        // example, a translation of 20 with a step of -50 moves by only -20.
        if (finalY < 0) {
            finalDragY = 0 - translationY;
        } else if (finalY > mScrollViewOffset) {
            finalDragY = dragDy / 3f;
        }
        ViewHelper.setTranslationY(scrollView, translationY + finalDragY);
        overHeader();
        onOnDragUpScrollViewMove(ViewHelper.getTranslationY(scrollView));
        // A refresh is attempted only when the translation equals the offset exactly, and it runs
        // only if armed.
        if (ViewHelper.getTranslationY(scrollView) == mScrollViewOffset) {
            startRefresh();
        }
    }

    private void startRefresh() {
        // Arming is cleared before the callbacks, so one pull fires at most one refresh.
        if (mEnableRefresh && !mRefreshing) {
            mEnableRefresh = false;
            mRefreshing = true;
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
            if (mOnRefreshStateChangedListener != null) {
                mOnRefreshStateChangedListener.onRefreshStart();
            }
            mRefreshing = false;
        }
    }

    private void overHeader() {
        int translationY = (int) ViewHelper.getTranslationY(scrollView);
        // Reports only at or below the offset, passing the offset as the total and the current
        // translation as the shown part. Damped overshoot is not reported.
        if (translationY <= mScrollViewOffset) {
            if (mOnOverHeaderListener != null) {
                mOnOverHeaderListener.onOverHeader(mScrollViewOffset, translationY);
            }
        }
    }

    private void onOnDragUpScrollViewMove(float translationY) {
        if (mOnDragUpScrollViewMoveListener != null) {
            mOnDragUpScrollViewMoveListener.onDragUpScrollViewMove(translationY);
        }
    }

    @Override
    public void onScrollDownToTop() {
        // When the content is scrolled back to its top, the view is animated down to its resting
        // offset in 200 ms.
        startScroll(mScrollViewOffset, 200);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
            // Only mostly vertical motion is handled. distanceY is positive when the finger moves
            // up, so negating it makes dragDy positive for a downward pull.
            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                int dragDy = -(int) distanceY;
                if (canDragScrollView(dragDy)) {
                    // A new drag stops any running snap or smooth-scroll animation.
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                    offsetScrollView(dragDy);
                    mLastDragDy = dragDy;
                    return true;
                }
                // This runs when the drag can no longer move the view after having moved it, for
                // example once the view is pushed back to 0. The gesture is then handed to the
                // child by replaying the current event as a new down.
                if (mLastDragDy != 0) {
                    float dragY = 0;
                    View curView = DragUpLayout.this;
                    ViewGroup rootView = (ViewGroup) getParent();
                    // The loop body runs once, because this view is never null and never its own
                    // parent, so dragY ends up equal to mLastDragDy.
                    while (true) {
                        if (curView == null || curView == rootView) {
                            break;
                        }
                        dragY = mLastDragDy;
                        curView = (View) curView.getParent();
                    }
                    // The copy is shifted by the last step and posted, so it is dispatched after
                    // the current event. setIntercepted makes the child handle this down itself
                    // instead of passing it to its children.
                    final MotionEvent upEvent = MotionEvent.obtainNoHistory(e2);
                    upEvent.setAction(MotionEvent.ACTION_DOWN);
                    upEvent.offsetLocation(0, dragY);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.setIntercepted(true);
                            scrollView.dispatchTouchEvent(upEvent);
                        }
                    });
                    // Cleared so the handoff happens once, until a later step moves the view
                    // again.
                    mLastDragDy = 0;
                }
            }
            return false;
        }
    }

}
