/*
 * Enlarges a chosen header view when the user drags down while the ScrollView is at its top, and
 * springs it back on release. dispatchTouchEvent measures raw vertical movement and passes a
 * quarter of each step to pullScale, which changes the view's scale, layout height and translation
 * together. onTouchEvent swallows events while the view is enlarged, so the ScrollView stays put.
 * onReleased animates scale and translation back over 400 ms, and mRecover blocks new pulls until
 * that animation ends. setScaleable supplies the view that both touch methods read.
 */
package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 下拉放大封装
 */
public class PullScaleObservableScrollView extends com.fenterel.client.widget.observablescrollview.ObservableScrollView {

    // 是否已下拉放大
    private boolean mPulled;
    
    // 要放大的视图
    private View mScaleView;
    /**
     * Raw screen coordinates of the down event and the previous move; mDelaY holds the latest
     * vertical step between moves.
     */
    private float mDownX;
    private float mDownY;
    private float mDelaY;
    private float mLastY;

    // 是否复位动画
    private boolean mRecover;
    private int mTouchSlop;

    /**
     * Unscaled size of the scale view, captured on the first pull and used as the base for every
     * scale ratio.
     */
    private int mScaleViewWidth;
    private int mScaleViewHeight;

    private OnPullScaleListener mOnPullScaleListener;

    public PullScaleObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullScaleObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullScaleObservableScrollView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * 初始化
     * @param context
     */
    private void init(Context context){
    	//获取与系统相关的常量
    	mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    	// No overscroll effect is drawn at the edges; scaling the header is the visible pull
    	// effect.
    	this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // 设置要放大的view
    public void setScaleable(View view) {
        this.mScaleView = view;
    }

    public void setOnPullScaleListener(OnPullScaleListener onPullScaleListener) {
        this.mOnPullScaleListener = onPullScaleListener;
    }

    /**控制滚动范围*/
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //计算手指滑动距离
                mDelaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                // A drag counts as vertical once it has moved beyond the slop from the down point
                // and is more vertical than horizontal.
                boolean isVerticalScroll = Math.abs(mDownY - ev.getRawY()) > mTouchSlop
                        && Math.abs(mDownX - ev.getRawX()) < Math.abs(mDownY - ev.getRawY());
                if (!mRecover && isVerticalScroll && (mDelaY != 0)) {
                    // Only a quarter of the finger step reaches pullScale; mPulled is set even
                    // when pullScale returns early, so the release animation still runs.
                    pullScale(mDelaY / 4);
                    mPulled = true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mLastY = mDownY;
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view springs back only after a pull; mLastY and mDelaY are reset for the
                // next gesture.
                if (mPulled) {
                    mPulled = false;
                    // 复位
                    onReleased();
                }
                mLastY = 0;
                mDelaY = 0;
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While the view is enlarged, events are consumed so the ScrollView does not scroll.
		if (ViewHelper.getScaleY(mScaleView) > 1) {
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}

    /**
     * 下拉放大的视图
     * 
     * @param dy 下拉的距离
     */
    private void pullScale(float dy) {


        // Sizes are captured once, from the first pull after layout; every later pull scales
        // relative to them.
        if (mScaleViewWidth == 0) {
            mScaleViewWidth = mScaleView.getWidth();
        }
        if (mScaleViewHeight == 0) {
            mScaleViewHeight = mScaleView.getHeight();
        }

        // No scaling happens once the ScrollView has scrolled away from its top.
        if (this.getScrollY() > 0) {
            return;
        }

        // 获取视图当前高度
        int current = (int) (mScaleViewHeight * ViewHelper.getScaleY(mScaleView));

        // Example: base height 200 and scaleY 1.1 give current 220; dy 10 makes shouldHeight 230
        // and scale 1.15. A drag that would go below the base height gives a scale under 1 and is
        // ignored.
        int shouldHeight = (int) (current + dy);
        float scale = (float) shouldHeight / mScaleViewHeight;

        if (scale < 1) {
            return;
        }

        // The new translation is half of the old translation plus dy: starting from 0 with dy 10,
        // it becomes 5.
        ViewHelper.setTranslationY(mScaleView, (ViewHelper.getTranslationY(mScaleView) + dy) / 2);
        ViewHelper.setScaleX(mScaleView, scale);
        ViewHelper.setScaleY(mScaleView, scale);

        // The layout height is set to the scaled height, so the view takes up its enlarged size in
        // layout.
        changeHeight(shouldHeight);

        callListener(scale);
    }

    /** 修改通用LayoutParams的高度 */
    private void changeHeight(int shouldHeight) {
        ViewGroup.LayoutParams params = mScaleView.getLayoutParams();
        params.height = shouldHeight;
        mScaleView.setLayoutParams(params);
    }

    /** 释放手指后，视图回弹 */
    private void onReleased() {
        // 加入动画效果
        mRecover = true;

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mScaleView, "scaleX",
                new float[] { ViewHelper.getScaleX(mScaleView), 1 });
        // scaleY starts from the current scaleX, which pullScale always sets to the same value.
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(mScaleView, "scaleY",
                new float[] { ViewHelper.getScaleX(mScaleView), 1 });
        // On each frame the layout height is resized to the base height times the animated scale
        // and the scale is reported, ending at the base height and 1.
        scaleYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                int result = (int) (mScaleViewHeight * value);
                changeHeight(result);

                callListener(value);
            }
        });
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mScaleView, "translationY",
                new float[] { ViewHelper.getTranslationY(mScaleView), 0 });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator, translationYAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the block set at the start of onReleased, so pulls can resume.
                mRecover = false;
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        // 400毫秒
        set.setDuration(400);
        // 插补器
        set.setInterpolator(new DecelerateInterpolator());
        set.start(); // 开启动画
    }
    
    private void callListener(float value) {
        if (mOnPullScaleListener != null)
            mOnPullScaleListener.onScale(value);
    }

    /**
     * Receives the current scale: above 1 while pulled, easing back to 1 on release.
     */
    public interface OnPullScaleListener {
        void onScale(float value);
    }

}
