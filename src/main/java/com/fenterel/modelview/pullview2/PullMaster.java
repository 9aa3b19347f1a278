/*
 * Connects a pulled view with its header and footer. Touch events go to a PullTouchDetector, which
 * calls back onTouchPull and onTouchReleased here, and each call is routed to the header or the
 * footer. Each side gets its own Scroller with a decelerating interpolator; the host view must
 * call computeScroll every frame so the scrollers advance and feed their current Y into the views
 * through onBackScroll. finish ends whichever side is loading, and the setters forward enable
 * flags and the listener to both views.
 */
package com.fenterel.modelview.pullview2;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class PullMaster implements PullTouchDetector.OnPullTouchListener {

    private final IPullView mIPullView;
    private final IHeaderView mHeaderView;
    private final IFooterView mFooterView;
    private final Scroller mHeaderScroller;
    private final Scroller mFooterScroller;
    private final PullTouchDetector mPullTouchDetector;

    /**
     * Each change view is handed its own scroller and the pulled view here; the footer starts its
     * spring-back on that scroller, and computeScroll reads it back.
     */
    public PullMaster(IPullView iPullView, IHeaderView headerView, IFooterView footerView) {
        mIPullView = iPullView;
        mHeaderView = headerView;
        mFooterView = footerView;
        mPullTouchDetector = new PullTouchDetector(mIPullView.getView().getContext(), this);
        mHeaderScroller = new Scroller(mIPullView.getView().getContext(), new DecelerateInterpolator());
        mHeaderView.setScroller(mHeaderScroller);
        mHeaderView.setPullView(mIPullView);
        mFooterScroller = new Scroller(mIPullView.getView().getContext(), new DecelerateInterpolator());
        mFooterView.setScroller(mFooterScroller);
        mFooterView.setPullView(mIPullView);
    }

    @Override
    public void onTouchPull(float yDelta) {
        // The header has priority: at the top, a downward step or any step while the header is
        // stretched goes to it. With a short list at both edges, yDelta -5 and an unstretched
        // header, canPullDown fails and the footer receives the step.
        if (canPullDown(yDelta)) {
            onTouchPullRefresh(yDelta);
        } else if (canPullUp(yDelta)) {
            onTouchPullLoadMore(yDelta);
        }
    }

    private boolean canPullDown(float yDelta) {
        return mIPullView.isGetTop() && (yDelta > 0 || mHeaderView.changeable());
    }

    private boolean canPullUp(float yDelta) {
        return mIPullView.isGetBottom() && (yDelta < 0 || mFooterView.changeable());
    }

    @Override
    public void onTouchReleased() {
        // Both sides are checked on their own, so each stretched view springs back; invalidate
        // triggers the redraw that starts the computeScroll loop.
        if (mHeaderView.changeable()) {
            onReleasedRefresh();
        }
        if (mFooterView.changeable()) {
            onReleaseLoadMore();
        }
        mIPullView.getView().invalidate();

    }

    /**
     * Call from the host view's computeScroll; while either scroller is still running it pushes
     * positions into the views and posts another redraw, repeating until both finish.
     */
    public void computeScroll() {
        // The non-short-circuit | advances both scrollers in every frame, so each side springs back
        // on its own.
        if (mHeaderScroller.computeScrollOffset() | mFooterScroller.computeScrollOffset()) {
            onBackScroll();
            mIPullView.getView().postInvalidate();
        }
    }

    /**
     * The detector returns true for every event, so the host consumes the whole gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mPullTouchDetector.onTouchEvent(event);
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        mHeaderView.setOnPullListener(onPullListener);
        mFooterView.setOnPullListener(onPullListener);
    }

    /**
     * 当滚动的时候，通知刷新View和加载View
     */
    public void onPullViewScroll() {
        mHeaderView.onPullViewScroll(mIPullView);
        mFooterView.onPullViewScroll(mIPullView);
    }

    /**
     * 数据刷新完毕，结束刷新、回复初始状态
     */
    public void finish() {
        // Only a side that is loading is told to finish, so an idle side keeps its current state.
        if (mHeaderView.isLoading()) {
            onFinishRefresh();
        }
        if (mFooterView.isLoading()) {
            onFinishLoadMore();
        }
        mIPullView.getView().invalidate();
    }

    public void setEnablePullLoadMore(boolean enablePullLoadMore) {
        mFooterView.setEnablePullLoadMore(enablePullLoadMore);
    }

    public void setLoadMoreEnd(boolean end) {
        mFooterView.setLoadMoreEnd(end);
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        mHeaderView.setEnablePullRefresh(enablePullRefresh);
    }

    private void onBackScroll() {
        if (mHeaderView.changeable()) {
            onBackScrollRefresh();
        }
        if (mFooterView.changeable()) {
            onBackScrollLoadMore();
        }
        // Each side's perform flag is cleared while the other side is loading; the footer uses
        // this flag to refuse starting a load during a refresh.
        mHeaderView.setEnablePerform(!mFooterView.isLoading());
        mFooterView.setEnablePerform(!mHeaderView.isLoading());
    }

    private void onTouchPullRefresh(float yDelta) {
        mHeaderView.onTouchPull(yDelta);
    }

    private void onTouchPullLoadMore(float yDelta) {
        mFooterView.onTouchPull(yDelta);
    }


    private void onReleasedRefresh() {
        mHeaderView.onReleased();
    }

    private void onReleaseLoadMore() {
        mFooterView.onReleased();
    }

    private void onBackScrollRefresh() {
        mHeaderView.onBackScroll(mHeaderScroller.getCurrY());
    }

    private void onBackScrollLoadMore() {
        mFooterView.onBackScroll(mFooterScroller.getCurrY());
    }

    private void onFinishRefresh() {
        mHeaderView.onFinish();
    }

    private void onFinishLoadMore() {
        mFooterView.onFinish();
    }

}
