/*
 * Lets a single horizontally scrolling child be pulled leftward past its right end, then springs
 * it back. Interception takes over a leftward horizontal drag only when the child can scroll no
 * further right. onTouchEvent then moves the child by a damped, clamped offset measured from oldX,
 * which is recorded on ACTION_DOWN. On release the child animates back to zero, and a pull of at
 * least 55dp calls loadMore.
 */
package com.fenterel.client.widget.horizontalloadmore;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.nineoldandroids.view.ViewHelper;

public class HRefreshAndLoadMoreLayout extends LinearLayout {

    /**
     * Drag origin shared by both touch handlers; onTouchEvent treats an oldX of 0 as not yet set.
     */
    float oldX = 0;
    float oldY = 0;
    private OnHorizontalLoadMoreLister lister;
    /**
     * Current child translation, never positive during a drag and no lower than minus half the
     * screen width.
     */
    private float scrollOffsetX = 0;
    /**
     * Pull needed to trigger loadMore; field initializers run after the super constructor, so
     * getContext() is already usable.
     */
    private final int maxX = dpToPx(55);

    /**
     * Truncates toward zero, e.g. 55dp at density 2.75 gives 151 px.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public HRefreshAndLoadMoreLayout(Context context) {
        super(context);
    }

    public HRefreshAndLoadMoreLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HRefreshAndLoadMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cap on pull magnitude: half the display width in pixels.
     */
    private int getMaxOffsetWidth() {
        return ((int) (getContext().getResources().getDisplayMetrics().widthPixels / 2f));
    }

    public void setOnLoadMoreLister(OnHorizontalLoadMoreLister lister) {
        this.lister = lister;
    }

    /**
     * Springs the child from the current offset back to 0 over 200 ms, updating scrollOffsetX on
     * each frame.
     */
    private void startAnim() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(scrollOffsetX, 0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffsetX = (float) animation.getAnimatedValue();
                if (getChildAt(0) != null) {
                    ViewHelper.setTranslationX(getChildAt(0), scrollOffsetX);
                }
            }
        });
        valueAnimator.start();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = event.getX();
                oldY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX(),
                        curY = event.getY();
                float offsetX = curX - oldX, offsetY = curY - oldY;
                // Only horizontal-dominant moves past the touch slop count;
                // requestDisallowInterceptTouchEvent(true) keeps ancestors from taking the
                // gesture.
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    if (Math.abs(offsetX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        requestDisallowInterceptTouchEvent(true);
                        if (getChildCount() == 1) {
                            // A leftward swipe is intercepted only once the child is at its right
                            // end; rightward swipes stay with the child.
                            if (offsetX < 0) {
                                if (getChildAt(0) == null || ViewCompat.canScrollHorizontally(getChildAt(0), 1)) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                            return false;
                        }
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A child narrower than this layout has nothing to overscroll, so the move is
                // consumed without translating.
                if (getChildCount() == 1 && getChildAt(0).getMeasuredWidth() < getMeasuredWidth()) {
                    return true;
                }
                float curX = event.getX();
                if (oldX == 0) {
                    oldX = curX;
                } else {
                    scrollOffsetX = curX - oldX;
                }
                // Dividing by 3.5 adds resistance: a 140 px leftward finger move becomes -40 px;
                // rightward pulls are clamped to 0.
                scrollOffsetX = scrollOffsetX / 3.5f;
                if (scrollOffsetX > 0) {
                    scrollOffsetX = 0;
                } else if (Math.abs(scrollOffsetX) >= getMaxOffsetWidth()) {
                    if (scrollOffsetX < 0) {
                        scrollOffsetX = -getMaxOffsetWidth();
                    } else {
                        scrollOffsetX = getMaxOffsetWidth();
                    }
                }
                if (getChildAt(0) != null) {
                    ViewCompat.setTranslationX(getChildAt(0), scrollOffsetX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The animation begins at the release offset, and the check below compares that
                // offset with maxX; with maxX at 110 px (density 2) the finger must travel about
                // 385 px.
                startAnim();
                if (Math.abs(scrollOffsetX) >= maxX) {
                    if (lister != null) {
                        lister.loadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Callback run when a released pull reaches maxX.
     */
    public interface OnHorizontalLoadMoreLister {
        void loadMore();
    }
}
