/*
 * A horizontal row that wraps a RecyclerView as its first child and adds a white footer one third
 * of the screen wide after the first layout pass. When the list can no longer scroll right,
 * horizontal pre-scroll distances move this layout's own scrollX instead, reduced by a factor of
 * 2.5 and capped at 30dp in total. The overshoot is kept in offsetWidth. When the finger lifts or
 * the nested scroll stops, resetOffset animates scrollX back to 0 and then clears offsetWidth.
 * onInterceptTouchEvent takes horizontal drags past the touch slop while the list sits at its
 * right end.
 */
package com.fenterel.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.fenterel.client.R;
import com.fenterel.client.util.DM;

public class HorizontalLoadMoreLayout extends LinearLayout implements NestedScrollingParent {

    private final int mFooterHeight = 0;
    private Scroller mScroller;
    private LinearLayout mFooterView;
    private RecyclerView mTarget;
    private NestedScrollingParentHelper parentHelper;

    public HorizontalLoadMoreLayout(Context context   ) {
        super(context);
        init();
    }

    public HorizontalLoadMoreLayout(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalLoadMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        parentHelper = new NestedScrollingParentHelper(this);
        setOrientation(HORIZONTAL);
        mFooterView = new LinearLayout(getContext());
        mFooterView.setBackgroundResource(R.color.wihte);
        mFooterView.setVisibility(VISIBLE);
        // The footer is one third of the screen width and as tall as this layout.
        LayoutParams lp =  new LayoutParams(DM.getWidthPixels()/3,ViewGroup.LayoutParams.MATCH_PARENT);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the footer is added only once, after the
                // first layout. Being appended last keeps the list at index 0 for getChildAt(0).
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                addView(mFooterView, lp);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTarget == null) {
            // The first child is cast to RecyclerView, so any other first child throws here.
            mTarget = (RecyclerView) getChildAt(0);
        }

        if(mTarget==null) {
            getMtarget();
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * These are updated on every move, so each move compares against the previous event, not
     * against the down position.
     */
    float oldX = 0;
    float oldY = 0;
    private int offsetWidth = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                oldX = MotionEventCompat.getX(ev, pointerIndex);
                oldY = MotionEventCompat.getY(ev, pointerIndex);
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = MotionEventCompat.getX(ev, pointerIndex) - oldX;
                float offsetY = MotionEventCompat.getY(ev, pointerIndex) - oldY;
                // The gesture is treated as horizontal only when the x change beats the y change;
                // a tie counts as vertical.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (Math.abs(offsetX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // Once the drag passes the slop, ancestors may no longer intercept it,
                        // even if the list can still scroll.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        // The gesture is taken from the list only while the list cannot scroll
                        // further right.
                        if (!mTarget.canScrollHorizontally(1)) {
                            return true;
                        }
                    }
                } else {
                    result = false;
                }
                oldX = MotionEventCompat.getX(ev, pointerIndex);
                oldY = MotionEventCompat.getY(ev, pointerIndex);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If the layout is still pulled past the end on release, the up event is claimed
                // so onTouchEvent can spring it back.
                if (offsetWidth > 0) {
                    result = true;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offsetWidth > 0) {
                    resetOffset();
                }
                break;
        }
        return result;
    }

    private void resetOffset() {
        // Animates scrollX from the current overshoot to 0 over 400ms, slowing toward the end.
        ValueAnimator animator = ValueAnimator.ofInt(offsetWidth, 0);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // The vertical scroll position is passed through unchanged; only x animates.
                scrollTo(animatedValue, getScrollY());
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // offsetWidth keeps its starting value until the animation ends, so a pull during
                // the animation adds to the old amount.
                offsetWidth = 0;
            }
        });
        animator.start();
    }

    private void getMtarget() {
        mTarget = (RecyclerView) getChildAt(0);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        Log.e("HLoadMore", "onNestedPreScroll   dx == " + dx + "  dy == " + dy);
        // A drag back to the left (dx < 0) cancels the whole overshoot in one step and reports it
        // as consumed in x.
        if(dx<0){
            if(offsetWidth>0){
                scrollBy(-offsetWidth,getScrollY());
                consumed[0]=-offsetWidth;
                offsetWidth=0;
            }
        }else {
            // A rightward drag is taken only from a RecyclerView that has reached its right end.
            if(target instanceof RecyclerView&&!target.canScrollHorizontally(1)){
               // The distance is reduced for a rubber-band feel; dx = 25 gives sx = 10.
               int sx = (int) (dx/2.5f);
                int finalScrollX;
               // The total overshoot is capped at 30dp. If that cap is 90px and offsetWidth is 85,
               // then sx = 10 is cut to 5.
               if(offsetWidth+sx<=DM.dpToPx(30)){
                   finalScrollX = sx;
               }else {
                   finalScrollX = (int) DM.dpToPx(30) - offsetWidth;
               }
                scrollBy(finalScrollX,getScrollY());
                offsetWidth+=finalScrollX;
                invalidate();
                // Only the damped amount is reported as consumed in x.
                consumed[0]=finalScrollX;
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        Log.e("HLoadMore", "onNestedFling");
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        Log.e("HLoadMore", "onNestedScroll    dxConsumed == " + dxConsumed + " dyConsumed  == " + dyConsumed + " dxUnconsumed == " + dxUnconsumed + " dyUnconsumed == " + dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        if (parentHelper != null)
            parentHelper.onNestedScrollAccepted(child, target, axes);
        Log.e("HLoadMore", "onNestedScrollAccepted");
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // The list's drag has ended: a layout scrolled past the right end springs back.
        if (offsetWidth > 0) {
            resetOffset();
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Swallowing the fling at the right end keeps the list from flinging; the spring-back
        // comes from onStopNestedScroll.
        if (target instanceof RecyclerView && !target.canScrollHorizontally(1)) {
            return true;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * 方向水平即可
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Only a purely horizontal request is accepted; one that also includes vertical is
        // refused.
        return nestedScrollAxes == SCROLL_AXIS_HORIZONTAL;

    }
}
