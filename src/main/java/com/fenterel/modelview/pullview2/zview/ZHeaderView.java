/*
 * Pull-to-refresh header whose visible size is the layout-params height of one inflated child.
 * Drags grow that height through onTouchPull. onReleased and performFinish use a Scroller supplied
 * from outside to animate it back to zero, or to the full content height where loading starts.
 * onBackScroll applies a given height and moves mState through the HeaderState cycle. changeHeight
 * is the one place that writes the height, and it notifies the height listener each time.
 * setScroller must be called before onReleased, autoRefresh or onFinish, since they all start
 * scrolls on mScroller.
 */
package com.fenterel.modelview.pullview2.zview;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.fenterel.R;
import com.fenterel.modelview.pullview2.IHeaderView;
import com.fenterel.modelview.pullview2.IPullView;
import com.fenterel.modelview.pullview2.OnPullListener;

/**
 * The inner container's laid-out height is the refresh threshold; mLayout's layout height is how
 * much of it shows.
 */
public class ZHeaderView extends LinearLayout implements IHeaderView<ZHeaderView> {

    private View mLayout;
    private ImageView mLoadingImg;
    private OnPullListener mOnPullListener;
    private IPullView mPullView;

    /**
     * Injected by setScroller and never created here, so it is null until that call.
     */
    private Scroller mScroller;

    public ZHeaderView(Context context) {
        super(context);
        init();
    }

    public ZHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public ZHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Holds the full header content; its height, read by getSpanHeight, is the threshold for
     * starting a refresh.
     */
    private RelativeLayout container;

    private void init() {
        mLayout = View.inflate(getContext(), R.layout.z_headerview_layout, null);
        container = (RelativeLayout) mLayout.findViewById(R.id.container);
        mLoadingImg = (ImageView) mLayout.findViewById(R.id.loadingImg);
        mLoadingImg.setImageResource(R.drawable.icon_loading);
        // A zero initial height keeps the header collapsed until a pull or autoRefresh grows it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(mLayout, lp);
    }

    /**
     * When false, releases and back scrolls never start loading, and changeHeight hides the
     * loading image.
     */
    private boolean mEnablePullRefresh = true;

    @Override
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        mEnablePullRefresh = enablePullRefresh;
    }

    /**
     * Holds a HeaderState value; it starts at 0, which is STATE_IDLE.
     */
    private int mState;

    @Override
    public boolean changeable() {
        return getHeight() > 0;
    }

    @Override
    public boolean isLoading() {
        return mState == HeaderState.STATE_LOADING;
    }

    /**
     * Does nothing if the header is already partly open. Otherwise it animates the height to 10 px
     * past the span, then calls onReleased, which scrolls back to the span and starts loading if
     * refresh is allowed. Example: with a span of 120, the height animates from 0 to 130 over 400
     * ms, then scrolls from 130 to 120.
     */
    final void autoRefresh() {
        if (mLayout.getHeight() > 0) {
            return;
        }
        final HeightWrapper hw = new HeightWrapper();
        int height = hw.getHeight();
        com.nineoldandroids.animation.ObjectAnimator animator =
                com.nineoldandroids.animation.ObjectAnimator.ofInt(hw, "height", height, getSpanHeight() + 10);
        animator.setDuration(400);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animated value goes through changeHeight, so clamping and the listener
                // apply as they do for a drag.
                Integer value = (Integer) animation.getAnimatedValue();
                changeHeight(value);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onReleased();
            }
        });
        animator.start();
    }

    @Override
    public void onTouchPull(float distanceY) {
        // Drag distance is damped to a third: a height of 30 plus a 90 px drag gives 60.
        int height = (int) (mLayout.getHeight() + distanceY / 3);
        // While loading, an upward drag (negative distanceY) replaces the height with distanceY
        // itself, which changeHeight clamps to 0.
        if (mState == HeaderState.STATE_LOADING && distanceY < 0) {
            height = (int) distanceY;
        }
        // Rotation in degrees follows height in pixels, so the icon turns as the header grows;
        // startLoading later spins on from this angle.
        mLoadingImg.setRotation(height);
        changeHeight(height);
    }


    /**
     * IDLE becomes LOADING in onBackScroll, LOADING becomes LOADED in performFinish, and any state
     * returns to IDLE when onBackScroll gets height 0.
     */
    public static interface HeaderState {
        int STATE_IDLE = 0;
        int STATE_LOADING = 3;
        int STATE_LOADED = 4;
    }


    @Override
    public void onReleased() {
        // Stops any running scroll so the new one starts from the current height.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // By default the header scrolls fully closed: a height of 80 gives dy of -80 to reach 0.
        int height = mLayout.getHeight();
        int dy = 0 - height;
        mScroller.setFinalY(0);
        // If the height is past the threshold, refresh is allowed and no refresh has just
        // finished, the header scrolls to the span instead. Example: height 200 with span 120
        // gives dy of -80. The spinner starts here, but mState changes only in onBackScroll.
        if (mState != HeaderState.STATE_LOADED && height >= getSpanHeight() &&
                mEnablePullRefresh && mEnablePerformRefresh) {
            dy = getSpanHeight() - height;
            mScroller.setFinalY(getSpanHeight());
            startLoading();
        }
        mScroller.startScroll(0, height, 0, dy, 400);
    }

    @Override
    public void onBackScroll(final int height) {
        changeHeight(height);
        if (mState == HeaderState.STATE_IDLE && height == getSpanHeight() &&
                mEnablePullRefresh && mEnablePerformRefresh) {
            mState = HeaderState.STATE_LOADING;
            notifyStartRefresh();
        }
        // Reaching 0 resets the state to idle from any state, which clears LOADED so the next
        // release can refresh.
        if (height == 0) {
            mState = HeaderState.STATE_IDLE;
        }
    }

    @Override
    public void onFinish() {
        cancelLoadingAnimator();
        doFinish = true;
        if (mPullView instanceof AbsListView) {
            AbsListView listView = (AbsListView) mPullView;
            if (listView == null || listView.getFirstVisiblePosition() == 0) {
                performFinish();
            }
        } else {
            performFinish();
        }
    }

    private void performFinish() {
        // LOADED keeps onReleased from starting another load until the header gets back to 0; the
        // scroll closes it from its current height over 400 ms.
        mState = HeaderState.STATE_LOADED;
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int height = mLayout.getHeight();
        mScroller.setFinalY(0);
        mScroller.startScroll(0, height, 0, -height, 400);
    }

    @Override
    public ZHeaderView getView() {
        return this;
    }

    private boolean mEnablePerformRefresh = true;

    @Override
    public void setEnablePerform(boolean enable) {
        mEnablePerformRefresh = enable;
    }

    @Override
    public void setOnPullListener(OnPullListener l) {
        mOnPullListener = l;
    }

    @Override
    public void setScroller(Scroller scroller) {
        mScroller = scroller;
    }

    @Override
    public void setPullView(IPullView pullView) {
        mPullView = pullView;
    }

    /**
     * Set by onFinish and cleared when onPullViewScroll runs the deferred collapse.
     */
    private boolean doFinish;

    // Finishes the deferred collapse once the header is scrolled back into view.
    @Override
    public void onPullViewScroll(IPullView pullView) {
        if (doFinish) {
            if (pullView instanceof AbsListView) {
                AbsListView listView = (AbsListView) pullView;
                int[] listLocation = new int[2];
                listView.getLocationInWindow(listLocation);
                int[] headerLocation = new int[2];
                getLocationInWindow(headerLocation);
                // The header's bottom lying below the list's top edge in window coordinates means
                // part of the header is on screen.
                if (headerLocation[1] + getHeight() > listLocation[1]) {
                    doFinish = false;
                    performFinish();
                }
            }
        }
    }

    /**
     * Captures the layout-params height at construction, which autoRefresh uses as its animation
     * start value.
     */
    class HeightWrapper {
        private int height;

        public HeightWrapper() {
            height = ((LayoutParams) mLayout.getLayoutParams()).height;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Reads the container's laid-out height, so this is 0 until layout has run.
     */
    private int getSpanHeight() {
        return container.getHeight();
    }

    private void changeHeight(int height) {
        // Negative heights, such as those from upward drags while loading, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mLayout.getLayoutParams();
        lp.height = height;
        mLayout.setLayoutParams(lp);
        // The listener receives the clamped height; ZWebViewLayout uses it to offset its web view.
        if (mOnHeaderHeightChangedListener != null) {
            mOnHeaderHeightChangedListener.onHeaderHeightChanged(height);
        }
        mLoadingImg.setVisibility(mEnablePullRefresh ? VISIBLE : GONE);
    }

    private void notifyStartRefresh() {
        if (mOnPullListener != null) {
            mOnPullListener.onPullRefresh();
        }
    }


    private void startLoading() {
        // Cancelling first keeps only one rotation animator running. The new one starts at the
        // current angle and turns 359 degrees every 400 ms, repeating until cancelled.
        cancelLoadingAnimator();
        loadingAnim(mLoadingImg.getRotation(), mLoadingImg.getRotation()+ 359);
    }

    private ObjectAnimator loadingAnimator;
    private void loadingAnim(float from, float to) {
        loadingAnimator = ObjectAnimator.ofFloat(mLoadingImg, "rotation", from, to);
        loadingAnimator.setDuration(400);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    private void cancelLoadingAnimator() {
        // The animator is null before the first load, and one that is not running is left alone.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
    }


    private OnHeaderHeightChangedListener mOnHeaderHeightChangedListener;

    public static interface OnHeaderHeightChangedListener {
        void onHeaderHeightChanged(int height);
    }

    public void setOnHeaderHeightChangedListener(OnHeaderHeightChangedListener listener) {
        mOnHeaderHeightChangedListener = listener;
    }
}
