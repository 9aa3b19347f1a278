/*
 * Load-more footer whose stretch is the bottom margin of an inner container. Pulling up grows the
 * margin, and release springs it back to 0 through the shared Scroller, whose frames arrive in
 * onBackScroll. A release past the span threshold arms mReleasedLoadMore; when the margin reaches
 * 0 with the flag armed and loading allowed, the footer enters LOADING, notifies the listener and
 * spins the loading image. onFinish clears that state and springs back again, and tapping the hint
 * text starts loading directly. enableLoadMore chooses between the load-more layout and the end
 * layout.
 */
package com.fenterel.modelview.pullview2.zview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.fenterel.R;
import com.fenterel.modelview.pullview2.IFooterView;
import com.fenterel.modelview.pullview2.IPullView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.util.DM;

public class ZFooterView extends LinearLayout implements IFooterView<ZFooterView> {
    private View view;
    private RelativeLayout mLayout;
    /**
     * mState only ever holds IDLE or LOADING in this class.
     */
    private static final int IDLE = 0; // 正常
    /**
     * 正在加载中
     */
    private static final int LOADING = 3;

    public interface FooterState {
    }

    private TextView hitTextTv;
    private TextView endTv;
    private int mState;

    private OnPullListener mOnPullListener;
    /**
     * Cleared by PullMaster while the header is loading; it blocks both arming and starting a
     * load.
     */
    private boolean mEnablePerformLoad = true;
    private Scroller mScroller;
    private IPullView mPullView;
    private boolean mLoadMoreEnd; //加载更多到底了
    private RelativeLayout loadMoreLayout;
    private RelativeLayout endLayout;
    /**
     * Set by a release past the threshold and cleared only in onFinish.
     */
    private boolean mReleasedLoadMore;
    private ImageView loadingImg;
    private ObjectAnimator mAnimator;
    private boolean mEnablePullLoadMore;

    public ZFooterView getView() {
        return this;
    }

    public ZFooterView(Context context) {
        super(context);
        init();
    }

    public ZFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ZFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        view = View.inflate(getContext(), R.layout.z_footerview_layout, null);
        mLayout = (RelativeLayout) view.findViewById(R.id.container);
        endLayout = (RelativeLayout) view.findViewById(R.id.endLayout);
        endTv = (TextView) view.findViewById(R.id.endTv);
        endTv.setText("已经到底了");
        hitTextTv = (TextView) view.findViewById(R.id.hitTextTv);
        loadMoreLayout = (RelativeLayout) view.findViewById(R.id.loadMoreLayout);
        loadingImg = (ImageView) view.findViewById(R.id.loadingImg);

        loadingImg.setVisibility(GONE);
        hitTextTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLoadMore();
            }
        });
        addView(view);
        // At this point mEnablePullLoadMore is false, so both layouts start hidden until
        // setEnablePullLoadMore(true) is called.
        enableLoadMore();
    }

    @Override
    public void setEnablePullLoadMore(boolean enable) {
        mEnablePullLoadMore = enable;
        enableLoadMore();
    }

    @Override
    public void setLoadMoreEnd(boolean loadMoreEnd) {
        mLoadMoreEnd = loadMoreEnd;
        enableLoadMore();
    }

    @Override
    public boolean changeable() {
        // True only while the footer is stretched; PullMaster uses this to route moves, releases
        // and spring-back frames here.
        return getBottomMargin() > 0;
    }

    @Override
    public boolean isLoading() {
        return mState == LOADING;
    }

    @Override
    public void onTouchPull(float yDelta) {
        // The margin grows at one third of finger travel, with upward steps negative: margin 0 and
        // yDelta -30 gives 0 - (-10) = 10. While loading, any downward step snaps the margin to
        // the span so the footer holds at the threshold.
        int bottomMargin = (int) (getBottomMargin() - yDelta / 3f);
        if (mState == LOADING && yDelta > 0) {
            bottomMargin = getSpanBottomMargin();
        }
        changeBottomMargin(bottomMargin);
        // The release hint appears only past the span and only when a load may be performed.
        if (getBottomMargin() > getSpanBottomMargin() && mEnablePerformLoad) {
            hitTextTv.setText("松开加载更多");
        } else {
            hitTextTv.setText("加载更多");
        }
    }

    @Override
    public void onReleased() {
        int bottomMargin = getBottomMargin();
        // Springs from the current margin back to 0 over 400 ms.
        int toBottomMargin = 0 - bottomMargin;
        int time = 400;

        // Arming needs a stretch of at least the span, load-more enabled, not at the end,
        // performing allowed, not already armed, and an idle state.
        if (bottomMargin >= getSpanBottomMargin()) {
            //如果设置了可以加载更多的
            if (mEnablePullLoadMore && !mLoadMoreEnd && mEnablePerformLoad && !mReleasedLoadMore && mState == IDLE) {
                mReleasedLoadMore = true;
            }
        }
        mScroller.startScroll(0, bottomMargin, 0, toBottomMargin, time);
    }

    @Override
    public void onBackScroll(int yNow) {
        // The scroller's last frame lands exactly on 0, which is where an armed load starts.
        changeBottomMargin(yNow);
        int bottomMargin = getBottomMargin();
        if (bottomMargin == 0) {
            // The flags are checked again because they can change between the release and the end
            // of the spring-back.
            if (mReleasedLoadMore && mEnablePullLoadMore && !mLoadMoreEnd && mEnablePerformLoad && mState != LOADING) {
                mState = LOADING;
                notifyStartLoadMore();
                loadMoreLayout.setVisibility(View.VISIBLE);
                endLayout.setVisibility(View.GONE);
                startAnim();
                hitTextTv.setVisibility(GONE);
            }
        } else if (getBottomMargin() > 0) {
            // Nothing changes while loading; otherwise the else branch runs whenever no release is
            // armed and returns the footer to IDLE.
            if (mState != LOADING) {
                if (mReleasedLoadMore && mState != LOADING) {
                    hitTextTv.setText("松开加载更多");
                    hitTextTv.setVisibility(View.VISIBLE);
                    loadMoreLayout.setVisibility(mLoadMoreEnd ? View.GONE : View.VISIBLE);
                    endLayout.setVisibility(mLoadMoreEnd ? View.VISIBLE : View.GONE);
                } else {
                    mState = IDLE;
                    cancelAnim();
                    hitTextTv.setText("加载更多");
                    hitTextTv.setVisibility(View.VISIBLE);
                    enableLoadMore();
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // State is cleared first; if the footer is already at rest the UI resets now, otherwise
        // the spring-back frames pass through onBackScroll's else branch and reset it there.
        mReleasedLoadMore = false;
        mState = IDLE;
        int bottomMargin = getBottomMargin();
        if (bottomMargin == 0) {
            mState = IDLE;
            cancelAnim();
            hitTextTv.setText("加载更多");
            hitTextTv.setVisibility(View.VISIBLE);
            enableLoadMore();
        } else {
            int delaY = 0 - bottomMargin;
            mScroller.startScroll(0, bottomMargin, 0, delaY, 400);
        }
    }

    @Override
    public void setEnablePerform(boolean enablePerform) {
        mEnablePerformLoad = enablePerform;
    }

    @Override
    public void setOnPullListener(OnPullListener listener) {
        this.mOnPullListener = listener;
    }

    @Override
    public void setScroller(Scroller scroller) {
        mScroller = scroller;
    }

    @Override
    public void setPullView(IPullView pullView) {
        mPullView = pullView;
        if (mPullView instanceof IListView) {
            ((IListView) mPullView).setOnScrollChangedListener(new IListView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    enableLoadMore();
                }
            });
        }
    }

    @Override
    public void onPullViewScroll(IPullView iPullView) {
    }

    private int getSpanBottomMargin() {
        // The 20 passed to DM.dpToPx sets the stretch threshold used for arming and for the
        // release hint.
        return (int) DM.dpToPx(20);
    }

    private int getBottomMargin() {
        LayoutParams layoutParams = (LayoutParams) mLayout.getLayoutParams();
        return layoutParams.bottomMargin;
    }

    private void changeBottomMargin(int bottomMargin) {
        // Negative values are ignored rather than clamped, so the margin keeps its last value:
        // margin 5 and yDelta 30 gives -5, and it stays 5.
        if (bottomMargin < 0) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) mLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        mLayout.setLayoutParams(layoutParams);
    }

    private void notifyStartLoadMore() {
        if (mOnPullListener != null) {
            mOnPullListener.onPullLoadMore();
        }
    }

    private void startAnim() {
        loadingImg.setVisibility(View.VISIBLE);
        // Rotating from the current angle through +359° avoids a jump when the spin restarts; each
        // turn takes 500 ms, linear and endless.
        mAnimator = ObjectAnimator.ofFloat(loadingImg, "rotation", ViewHelper.getRotation(loadingImg), ViewHelper.getRotation(loadingImg) + 359f);
        mAnimator.setDuration(500);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.start();
    }

    private void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        loadingImg.setVisibility(View.GONE);
    }

    private void enableLoadMore() {
        boolean disableLoadMore = mLoadMoreEnd;
        // A ListView showing position 0 forces the load-more layout even when mLoadMoreEnd is set,
        // so the end text appears only once the list has scrolled.
        if (mPullView != null && mPullView instanceof ListView) {
            if (((ListView) mPullView).getFirstVisiblePosition() == 0) {
                disableLoadMore = false;
            }
        }

        if (disableLoadMore) {
            loadMoreLayout.setVisibility(View.GONE);
            endLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(mEnablePullLoadMore ? View.VISIBLE : View.GONE);
            endLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping is gated only by mEnablePerformLoad; it skips the pull threshold and runs the same
     * loading steps as the spring-back path.
     */
    private void clickLoadMore() {
        if (!mEnablePerformLoad) {
            return;
        }
        mState = LOADING;
        notifyStartLoadMore();
        loadMoreLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.GONE);
        startAnim();
        hitTextTv.setVisibility(GONE);
    }
}
