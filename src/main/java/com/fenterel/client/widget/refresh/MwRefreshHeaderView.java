/*
 * Draws a pull-to-refresh header for DefaultRefreshLayout whose height and icon rotation follow
 * the drag. onStartDrag decides whether the drag is handled at all, and onDragging stores a capped
 * height and rotates the icon. onRelease either settles at the refresh height with a spinning icon
 * or collapses to zero, and reports which one through the listener. onRefreshComplete collapses
 * from the refresh height and stops the spin. The shared height field is what onMeasure reports as
 * this view's height, so each change to it is followed by requestLayout.
 */
package com.fenterel.client.widget.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cn.raldelor.hybrid.core.util.DM;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;

public class MwRefreshHeaderView extends ViewGroup implements DefaultRefreshLayout.IHeaderView {

    private ImageView loadingView;

    /**
     * Serves as the refresh height, and three times it is the drag cap; at a density of 3 this is
     * 180px and the cap is 540px.
     */
    private static final int MIN_HEIGHT = (int) DM.dpToPx(60);
    private final int maxDragHeight = MIN_HEIGHT * 3;

    private ValueAnimator valueAnimator;
    private ObjectAnimator loadingAnimator;
    /**
     * Current header height in pixels, written by drags and by the height animation and read by
     * onMeasure and onRelease.
     */
    private int height;

    /**
     * Set at each drag start; when false, drag and release calls return at once and the icon is
     * hidden.
     */
    private boolean supportRefresh;


    public MwRefreshHeaderView(Context context) {
        super(context);
        init(context);
    }

    public MwRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MwRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        loadingView = new ImageView(context);

        loadingView.setImageResource(R.drawable.icon_loading);
        addView(loadingView);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getRefreshHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public void onStartDrag(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;
        // GONE also makes onMeasure and onLayout skip measuring and placing the icon.
        loadingView.setVisibility(supportRefresh ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDragging(float height) {
        if (!supportRefresh) {
            return;
        }
        // Caps the height, so a 600px drag becomes 540px when the cap is 540px.
        if (height > maxDragHeight) {
            height = maxDragHeight;
        }
        this.height = (int) height;
        // The icon's rotation in degrees equals the drag height in pixels, so a 90px drag turns it
        // 90 degrees.
        roationLoading(height);
        requestLayout();
    }

    @Override
    public void onRelease(final DefaultRefreshLayout.OnStopReleaseListener listener) {
        if (!supportRefresh) {
            return;
        }

        final int refreshHeight = MIN_HEIGHT;

        // Past the refresh height the icon spins and the header eases back to the refresh height,
        // reporting true when that ends. Exactly at it, the icon spins and true is reported at
        // once. Below it, the header eases to zero and reports false.
        if (height > refreshHeight) {
            // Starts from the current rotation so the spin continues without a jump.
            loadingAnim(loadingView.getRotation(), loadingView.getRotation() + 359);
            anim(height, refreshHeight, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(true);
                }
            });
        }else if (height == refreshHeight){
            loadingAnim(loadingView.getRotation(), loadingView.getRotation() + 359);
            listener.onStopRelease(true);
        }else {
            anim(height, 0, new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefreshComplete(final DefaultRefreshLayout.OnRecoveredListener listener) {
        // The collapse always starts from the refresh height, not from the stored height.
        anim(MIN_HEIGHT, 0, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRecovered();
            }
        });
        cancelLoadingAnimator();
    }

    @Override
    public int getMaxHeight() {
        return maxDragHeight;
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centers the icon horizontally with its bottom edge 10dp above this view's bottom; with a
        // width of 1080 and a 96px icon, the left edge is 492.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (loadingView.getVisibility() == VISIBLE) {
            int w1 = loadingView.getMeasuredWidth();
            int h1 = loadingView.getMeasuredHeight();
            int l = width / 2 - w1 / 2;
            int t = (int) (height - (h1 + DM.dpToPx(10)));
            loadingView.layout(l, t, w1 + l, h1 + t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loadingView.getVisibility() == VISIBLE) {
            // The icon may take at most this view's measured width and height.
            loadingView.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST)
            );
        }

        // Width follows the parent's spec, but height is always the stored height field, which is
        // how dragging and animation resize the header.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private void anim(int s, int e, final Animator.AnimatorListener listener) {
        // A call made while an earlier height animation is still running returns here, so its
        // animation is not started and its listener is not attached.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }

        // Collapsing to zero takes 300ms; moving to any other height takes 400ms.
        long duration = 300L;
        if (e != 0){
            duration = 400L;
        }

        valueAnimator = ValueAnimator.ofInt(s, e);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the height field and requests layout,
                // so onMeasure picks it up.
                Integer value = (Integer) animation.getAnimatedValue();
                height = value;
                requestLayout();
            }
        });
        valueAnimator.addListener(listener);
        valueAnimator.start();
    }

    private void roationLoading(float angle) {
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setRotation(angle);
        }

        // Dragging back to zero stops any running spin.
        if (angle == 0) {
            cancelLoadingAnimator();
        }
    }

    private void loadingAnim(float from, float to) {
        // Turns 359 degrees from the given start every 400ms, repeating without end at constant
        // speed until cancelLoadingAnimator cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", from, to);
        loadingAnimator.setDuration(400L);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    private void cancelLoadingAnimator() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }


}
