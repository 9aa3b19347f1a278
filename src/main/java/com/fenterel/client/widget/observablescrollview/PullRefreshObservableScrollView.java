/*
 * Wraps a ScrollView whose single FrameLayout child holds a header view and a content view, and
 * turns vertical drags at the scroll edges into elastic pulls. At the top, dragging down shifts
 * the content view down by translation and lays out the FrameLayout taller to match; at the
 * bottom, dragging up translates the whole FrameLayout up. dispatchTouchEvent tracks the gesture
 * and applies the offset, a non-empty mRect marks a pull as active so onTouchEvent swallows
 * scrolling, and on release resetAnimation springs the offset back to zero and then empties mRect.
 * A listener receives each offset with flags for the pull direction.
 */
package com.fenterel.client.widget.observablescrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 *  页面头部下拉封装
 *
 *  ScrollView -> FrameLayout -> 第一显示的View + 内容区域View
 *
 *  mFirstView   		=>   第一显示View ：  通过 setTopVisiableHeight(int height) 设置顶部隐藏多少，来显示第一个View
 *  mSecondView     =>   下一显示View    ：  内容部分
 */
public class PullRefreshObservableScrollView extends com.fenterel.client.widget.observablescrollview.ObservableScrollView {
	
	/**
	 * Start point of the gesture; (0, 0) also serves as the "no gesture" marker tested on MOVE, UP
	 * and CANCEL.
	 */
	private final Point mDownPoint = new Point();
	private final Point mMovePoint = new Point();
	
	/**
	 * Y of the previous handled move; mDeltaY is previous minus current, so it is negative while
	 * the finger moves down.
	 */
	private int mLastY;
	private int mDeltaY;
	
	/**
	 * FrameLayout bottom before the pull, restored when the pull-down spring-back reaches zero.
	 */
	private int mBottom;
	
	/**
	 * Layout bounds of the FrameLayout snapshotted when a pull starts; non-empty means a pull or
	 * its spring-back is in progress.
	 */
	private final Rect mRect = new Rect();

	private int mTouchSlop;
	
	private OnPullListener mOnPullListener;
	
	private FrameLayout mContentLayout; 
	private View mFirstView;
	private View mSecondView;

	public PullRefreshObservableScrollView(Context context) {
		super(context);
	}

	public PullRefreshObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullRefreshObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * 设置 顶部隐藏多少高度，来显示mFirstView
     * @param height
     */
	public void setTopVisiableHeight(int height){
        // Changes the top margin in the content view's layout params; mSecondView is null unless
        // onFinishInflate found both children, and then this throws a NullPointerException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSecondView.getLayoutParams();
        params.topMargin = height;
    }
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		if (getChildCount() < 1)
			return;
			
		// The cast throws a ClassCastException if the first child is not a FrameLayout.
		mContentLayout = (FrameLayout) getChildAt(0);
		
			
		// With fewer than two children the views stay null, and dispatchTouchEvent then hands
		// every event straight to the ScrollView.
		if (mContentLayout.getChildCount() < 2)
			return;
	
		mFirstView = mContentLayout.getChildAt(0);
		mSecondView = mContentLayout.getChildAt(1);
			
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mContentLayout == null || mFirstView == null || mSecondView == null)
			return super.dispatchTouchEvent(ev);

		// Actions above ACTION_CANCEL (3), such as a second finger going down, clear the down
		// point unless a pull is in progress. The gesture then counts as not started, so later
		// MOVE, UP and CANCEL events skip the pull handling.
		if (ev.getAction() > 3) {
			if (mRect.isEmpty())
				mDownPoint.set(0, 0);
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Coordinates are truncated to int, so a touch landing exactly at (0, 0) looks the
			// same as no gesture.
			mDownPoint.set((int) ev.getX(), (int) ev.getY());
			mLastY = mDownPoint.y;

			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownPoint.x == 0 && mDownPoint.y == 0)
				return super.dispatchTouchEvent(ev);
			
			mMovePoint.set((int) ev.getX(), (int) ev.getY());
			
			float disX = Math.abs(mMovePoint.x - mDownPoint.x);
			float disY = Math.abs(mMovePoint.y - mDownPoint.y);

			// A mostly horizontal drag past the slop asks ancestors not to intercept and continues
			// normal dispatch without pulling.
			if (disX > mTouchSlop && disX > disY) {
				requestDisallowInterceptTouchEvent(true);
				return super.dispatchTouchEvent(ev);
			}

			// Vertical movement within the slop is ignored, so small jitters never start a pull.
			if (disY <= mTouchSlop)
				return super.dispatchTouchEvent(ev);

			mDeltaY = mLastY - mMovePoint.y;
			mLastY = mMovePoint.y;
			
			// Pull-down applies only while the finger is at or below its start point, the
			// ScrollView is at its top, and no pull-up translation is active.
			if ((mMovePoint.y - mDownPoint.y) >= 0
                    && getScrollY() <= 0 && ViewHelper.getTranslationY(mContentLayout) == 0) {// 下拉

				// Bounds are snapshotted once per pull; later moves of the same pull reuse them.
				if (mRect.isEmpty()) {
					mBottom = mContentLayout.getBottom();
					mRect.set(mContentLayout.getLeft(),
                              mContentLayout.getTop(),
                              mContentLayout.getRight(),
                              mContentLayout.getBottom());
				}

				// Damped step: a 28 px move down gives mDeltaY -28, unit -10, and the content
				// view's translation grows by 10.
				int unit = (int) (mDeltaY / 2.8F);
				ViewHelper.setTranslationY(mSecondView, ViewHelper.getTranslationY(mSecondView) - unit);

				// While the content view sits below its rest position, the FrameLayout is laid out
				// taller by the same amount so the shifted content stays inside its bounds.
				if (ViewHelper.getTranslationY(mSecondView) > 0){

                    mContentLayout.layout(mRect.left, mRect.top, mRect.right, (int) (mRect.bottom + ViewHelper.getTranslationY(mSecondView)));
                }

				if (mOnPullListener != null)
					mOnPullListener.onPullScroll(mFirstView, ViewHelper.getTranslationY(mSecondView), true, false);
				
				return super.dispatchTouchEvent(ev);
                // ScrollView 滑到底部 && 第二个View没拉起 => 向上拉
			} else if ((mMovePoint.y - mDownPoint.y) <= 0
					&& getScrollY() >= (this.mContentLayout.getMeasuredHeight() - getHeight())
					&& ViewHelper.getTranslationY(mSecondView) == 0) {// 上拉

				if (mRect.isEmpty()) {
					mBottom = mContentLayout.getBottom();
					mRect.set(mContentLayout.getLeft(), mContentLayout.getTop(),
                            mContentLayout.getRight(), mContentLayout.getBottom());
				}

				int unit = (int) (mDeltaY / 2.8F);
				// Moving up makes mDeltaY positive, so the FrameLayout's translation goes negative
				// by the damped step, and the listener receives that negative offset with
				// isPullBottom true.
				ViewHelper.setTranslationY(mContentLayout, ViewHelper.getTranslationY(mContentLayout) - unit);
				
				if (mOnPullListener != null)
					mOnPullListener.onPullScroll(mFirstView, ViewHelper.getTranslationY(mContentLayout), false, true);
			}
			
			return super.dispatchTouchEvent(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDownPoint.x == 0 && mDownPoint.y == 0)
				return super.dispatchTouchEvent(ev);
			
			// Only a gesture that started a pull springs back; mRect stays set until the animated
			// value reaches zero.
			if (!mRect.isEmpty())
				resetAnimation();
			
			mLastY = 0;
			mDeltaY = 0;
			
			mDownPoint.set(0, 0);
			
			return super.dispatchTouchEvent(ev);
		}

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While a pull is active or springing back, events are consumed here so the ScrollView
		// does not scroll beneath the offset.
		if (!mRect.isEmpty())
			return true;
		
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 重置动画
	 */
	private void resetAnimation() {

		// A non-zero FrameLayout translation means the last pull was upward; otherwise the content
		// view's downward translation is the one animated back.
		final boolean isTouchUp = ViewHelper.getTranslationY(mContentLayout) != 0;

		ObjectAnimator animator = ObjectAnimator.ofFloat(isTouchUp ? this.mContentLayout : mSecondView, 
				"translationY", new float[]{ 
				ViewHelper.getTranslationY(isTouchUp ? this.mContentLayout : mSecondView), 0 });
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float offset = (Float) animation.getAnimatedValue();

                // Pull-down spring-back: the FrameLayout bottom follows the shrinking offset, and
                // at zero it returns to mBottom and mRect is emptied, ending the pull.
                if (!isTouchUp) {
                    if (offset > 0.0F) {
                        mContentLayout.layout(mContentLayout.getLeft(), mContentLayout.getTop(),
                                mContentLayout.getRight(), mBottom + (int) offset);
                    } else if (offset == 0.0F) {
                        mContentLayout.layout(mContentLayout.getLeft(), mContentLayout.getTop(),
                                mContentLayout.getRight(), mBottom);

                        mRect.setEmpty();
                    }
                    if (mOnPullListener != null)
                        mOnPullListener.onPullScroll(mFirstView, offset, true, false);
                } else {
                    // Pull-up used only translation, so no relayout is needed; mRect is emptied
                    // once the value reaches zero, and the listener gets both flags false.
                    if (offset == 0.0F && isTouchUp)
                        mRect.setEmpty();
                    if (mOnPullListener != null)
                        mOnPullListener.onPullScroll(mFirstView, offset, false, false);
                }
			}
		});
		// For these 400 ms touches are still consumed by onTouchEvent, because mRect remains set.
		animator.setDuration(400);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.start();
	}
	
	/**
	 * 设置监听
	 * 
	 * @param onPullListener
	 */
	public void setOnPullListener(OnPullListener onPullListener) {
		this.mOnPullListener = onPullListener;
	}
	
	/**
	 * Receives the live pull offset: positive content-view translation for a pull-down, negative
	 * FrameLayout translation for a pull-up.
	 */
	public interface OnPullListener {
		
		/**
		 * 下拉监听
		 * 
		 * @param scrollView 
		 * @param f 下拉的距离
		 * @param isPullTop  是否向下拉 View1 -> View2 底部顶上来
         * @param isPullBottom  是否向上拉 View1 -> View2  底部推下去
		 */
		void onPullScroll(final View scrollView, float f, boolean isPullTop, boolean isPullBottom);
		
	}

}
