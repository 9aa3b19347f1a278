/*
 * Serves as a pull-to-refresh header whose height follows the drag distance and, on release,
 * animates to a resting height or collapses to zero. The height field is the single shared state:
 * onDragging and the ValueAnimator both write it, loadingAnim starts or stops the frame animation
 * from it, and requestLayout makes onMeasure report it as the view's height. onRelease picks one
 * of three outcomes from supportRefresh and height and reports through the listener whether a
 * refresh should happen, while onRefreshComplete shrinks the header back to zero.
 */
package com.fenterel.client.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import cn.raldelor.hybrid.core.util.DM;
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout;

import com.fenterel.client.R;

/**
 * 默认的头部视图
 */

public class HybridRefreshHeaderView extends ViewGroup implements DefaultRefreshLayout.IHeaderView {
    /**
     * Resting height a refresh settles at; getMaxHeight allows three times this value.
     */
    private static final int MIN_HEIGHT = (int) DM.dpToPx(60);
    private boolean supportRefresh;
    private AnimationDrawable animationDrawable;
    private AppCompatImageView imageView;
    /**
     * Current header height in pixels; onMeasure uses it as the measured height whatever the
     * parent's height spec says.
     */
    private int height;
    /**
     * Last animator started by anim, kept so a new animation is not started while it is still
     * running.
     */
    private ValueAnimator valueAnimator;

    public HybridRefreshHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HybridRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HybridRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new AppCompatImageView(context);
        addView(imageView);

        this.imageView.setImageResource(R.drawable.refresh_loading);
        // The cast requires refresh_loading to inflate as an AnimationDrawable, otherwise
        // construction throws ClassCastException.
        animationDrawable = (AnimationDrawable) imageView.getDrawable();
    }

    /**
     * 开始执行动画
     */
    private void startAnim() {
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * 停止执行动画
     */
    private void stopAnim() {
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (imageView.getVisibility() == VISIBLE) {
            int w = imageView.getMeasuredWidth();
            int h = imageView.getMeasuredHeight();
            // Centers the image, for example a 1080 wide header and a 120 wide image give l = 540
            // - 60 = 480.
            int l = width / 2 - w / 2;
            int t = height / 2 - h / 2;
            imageView.layout(l, t, l + w, t + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure has already set the measured size read here, and AT_MOST keeps the image
        // within it; a GONE image is not measured or laid out.
        if (imageView.getVisibility() == VISIBLE) {
            imageView.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST)
            );
        }

        // Width comes from super.onMeasure, height from the drag or animation state, so the header
        // grows and shrinks with the finger.
        setMeasuredDimension(getMeasuredWidth(), height);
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
        // Kept so onRelease knows whether to settle at the resting height or collapse.
        this.supportRefresh = supportRefresh;

        //当处于不可刷新状态时，隐藏进度条
        imageView.setVisibility(supportRefresh ? VISIBLE : GONE);
    }

    @Override
    public void onDragging(float newHeight) {
        // Fractional pixels are truncated.
        height = (int) newHeight;
        loadingAnim();
        requestLayout();
    }

    @Override
    public void onRelease(DefaultRefreshLayout.OnStopReleaseListener listener) {
        // If MIN_HEIGHT is 180px, a release at 250 animates 250 to 180 then reports true, exactly
        // 180 reports true at once, and 120 or any release without refresh support animates to 0
        // and reports false. If an earlier animation is still running, anim returns early and this
        // listener is not called.
        if (supportRefresh && height > MIN_HEIGHT) {
            anim(height, MIN_HEIGHT, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onStopRelease(true);
                }
            });
        } else if (supportRefresh && height == MIN_HEIGHT) {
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
        //do nothing
    }

    @Override
    public void onRefreshComplete(DefaultRefreshLayout.OnRecoveredListener listener) {
        // Always starts from MIN_HEIGHT, not from the current height.
        anim(MIN_HEIGHT, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onRecovered();
            }
        });
    }

    @Override
    public int getMaxHeight() {
        return MIN_HEIGHT * 3;
    }

    /**
     * 执行动画
     *
     * @param start    开始值
     * @param end      结束值
     * @param listener 监听
     */
    private void anim(int start, int end, Animator.AnimatorListener listener) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }

        valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(400);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // Feeds the same path as onDragging, so animated and dragged heights behave alike.
                height = value;
                loadingAnim();
                requestLayout();
            }
        });
        valueAnimator.addListener(listener);
        valueAnimator.start();
    }

    /**
     * 刷新动画
     */
    private void loadingAnim() {
        // A negative height leaves the frame animation as it is.
        if (height > 0) {
            startAnim();
        } else if (height == 0) {
            stopAnim();
        }
    }
}
