/*
 * Provides a pull-to-refresh header that grows with the drag offset while turning a loading icon,
 * then animates either to a fixed refresh height or back to zero. The refresh layout drives it
 * through the header callbacks in order: onStartDrag, onDragging, onRelease, then onRefresh and
 * onRefreshComplete. The height field is shared by dragging, the settle animator and onMeasure, so
 * each requestLayout resizes the view to that height. The endless spin used during refresh is
 * stopped on detach and restarted on reattach.
 */
package cn.raldelor.hybrid.core.view.refresh;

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

import cn.raldelor.hybrid.R;
import cn.raldelor.hybrid.core.util.DM;

public class DefaultHeaderView extends ViewGroup implements DefaultRefreshLayout.IHeaderView {

    /**
     * Used both as the refresh height and as the release threshold; the drag cap is three times
     * this value.
     */
    private static final int MIN_HEIGHT = (int) DM.dpToPx(60);
    private ImageView loadingView;                   // 加载视图
    private ValueAnimator valueAnimator;             // 回弹动画
    private ObjectAnimator loadingAnimator;
    private OnHeightChangedListener mOnHeightChangedListener;

    private boolean supportRefresh;                  // 是否支持刷新
    /**
     * Set only when the view is detached while the spin is running, so the spin can restart on
     * reattach.
     */
    private boolean resumeLoading;
    /**
     * Written by onDragging and each animator frame, and read by onMeasure as the measured height,
     * regardless of the parent's height spec.
     */
    private int height;                              // 头明显示高度
    private int maxDragHeight = MIN_HEIGHT * 3;

    public DefaultHeaderView(Context context) {
        super(context);
        init(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        loadingView = new ImageView(context);
        loadingView.setImageResource(R.mipmap.icon_loading);
        addView(loadingView);
    }

    @Override
    public int getRefreshHeight() {
        return MIN_HEIGHT;
    }

    @Override
    public void onStartDrag(boolean supportRefresh) {
        // When refresh is not supported, onDragging and onRelease return early, so height keeps
        // its previous value.
        this.supportRefresh = supportRefresh;
        loadingView.setVisibility(supportRefresh ? VISIBLE : GONE);
    }

    @Override
    public void onDragging(float offset) {
        if (!supportRefresh) {
            return;
        }
        // With a 60dp threshold the cap is 180dp, so a 250dp offset is clamped to 180dp.
        if (offset > maxDragHeight) {
            offset = maxDragHeight;
        }
        height = (int) offset;
        // The icon turns by the offset value taken as degrees: a 90px drag gives a rotation of
        // -90.
        roationLoading(offset);
        requestLayout();
    }

    @Override
    public void onRelease(final DefaultRefreshLayout.OnStopReleaseListener listener) {
        if (!supportRefresh) {
            return;
        }
        // Above the threshold the header settles down to it and reports true; exactly at it, it
        // reports true at once; below it, it collapses to zero and reports false.
        if (height > MIN_HEIGHT) {
            anim(height, MIN_HEIGHT, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(true);
                }
            });
        } else if (height == MIN_HEIGHT){
            listener.onStopRelease(true);
        } else {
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
        // The spin starts from the icon's current rotation, so the angle left by dragging does not
        // jump.
        loadingAnim(loadingView.getRotation(), loadingView.getRotation() + 359);
    }

    @Override
    public void onRefreshComplete(final DefaultRefreshLayout.OnRecoveredListener listener) {
        cancelLoadingAnimator();
        // Collapses from the refresh height, not from the current height, after stopping the spin.
        anim(MIN_HEIGHT, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRecovered();
            }
        });
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getMaxHeight() {
        return maxDragHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (loadingView.getVisibility() == VISIBLE) {
            int childW = loadingView.getMeasuredWidth();
            int childH = loadingView.getMeasuredHeight();

            // Centres the icon horizontally.
            int left = width / 2 - childW / 2;
            int top;
            // When the header is shorter than the icon, the icon is bottom-aligned and its top is
            // clipped: height 30 and icon 48 give top -18.
            if (height > childH) {
                top = height / 2 - childH / 2;
            } else {
                top = height - childH;
            }
            loadingView.layout(left, top, left + childW, top + childH);
        }

        // Listeners are told the new height only on layouts where the bounds changed.
        if (changed && mOnHeightChangedListener != null) {
            mOnHeightChangedListener.onHeightChanged(height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (loadingView.getVisibility() == VISIBLE) {
            // getMeasuredHeight here is still the value from super.onMeasure, so the icon is
            // limited by the parent's spec, not by the height field.
            loadingView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private void anim(int start, int end, final Animator.AnimatorListener listener) {

        // A new animation is ignored while one runs; collapsing to zero uses 300ms, settling
        // elsewhere 400ms.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }
        long duration = 400;
        if (end == 0) {
            duration = 300;
        }
        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame updates height and rotation and relayouts, which resizes the header
                // through onMeasure.
                height = (int) animation.getAnimatedValue();
                roationLoading(height);
                requestLayout();
            }
        });
        valueAnimator.addListener(listener);
        valueAnimator.start();
    }

    private void roationLoading(float value) {
        if (loadingView.getVisibility() == VISIBLE) {
            loadingView.setRotation(-value);
        }
        // Reaching zero stops the spin, which also clears resumeLoading.
        if (value == 0) {
            cancelLoadingAnimator();
        }
    }

    private void loadingAnim(float start, float end) {
        cancelLoadingAnimator();
        // One full turn of 359 degrees from the current angle, repeated endlessly at a constant
        // speed.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", loadingView.getRotation(), loadingView.getRotation() + 359);
        loadingAnimator.setDuration(600);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ValueAnimator.RESTART);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    private void cancelLoadingAnimator() {
        // Cleared on every cancel, so an explicit stop keeps a later reattach from restarting the
        // spin.
        resumeLoading = false;
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeLoading) {
            onRefresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            // Order matters: the cancel clears resumeLoading, so the flag must be set after it.
            cancelLoadingAnimator();
            resumeLoading = true;
        }
    }

    public void setOnHeightChangedListener(OnHeightChangedListener mOnHeightChangedListener) {
        this.mOnHeightChangedListener = mOnHeightChangedListener;
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }
}
