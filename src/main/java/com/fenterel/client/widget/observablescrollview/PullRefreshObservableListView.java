/*
 * List view with a pull-to-refresh header and a load-more footer, both driven by a PullMaster.
 * Touch events and computeScroll reach the PullMaster before the list's own handling. The list
 * registers itself as its own scroll listener, so each scroll also updates the PullMaster. A
 * listener passed to setOnScrollListener is only stored and called from those callbacks, together
 * with an optional scroll-changed listener.
 */
package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.fenterel.modelview.pullview2.IPullView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.PullMaster;
import com.fenterel.modelview.pullview2.PullUtil;
import com.fenterel.modelview.pullview2.zview.IListView;
import com.fenterel.modelview.pullview2.zview.ZFooterView;
import com.fenterel.modelview.pullview2.zview.ZHeaderView;

public class PullRefreshObservableListView extends ObservableListView implements IPullView<PullRefreshObservableListView>, AbsListView.OnScrollListener, IListView{
    private ZHeaderView mHeaderView;
    private ZFooterView mFooterView;
    private PullMaster mPullMaster;
    private AbsListView.OnScrollListener mOnScrollListener;
    private OnScrollChangedListener mOnScrollChangedListener;

    public PullRefreshObservableListView(Context context) {
        super(context);
        init();
    }

    public PullRefreshObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // When isInEditMode() is true, the header, footer and PullMaster are not created and stay
        // null, while the rest of the setup still runs.
        if (!isInEditMode()){
            mHeaderView = new ZHeaderView(getContext());
            addHeaderView(mHeaderView);
            mFooterView = new ZFooterView(getContext());
            addFooterView(mFooterView);
            // The header and footer are added to the list before the PullMaster that drives them
            // is built.
            mPullMaster = new PullMaster(this, mHeaderView, mFooterView);
        }
        setOverScrollMode(OVER_SCROLL_NEVER);
        //setOnScrollListener 已被重写，这里用 super 的把自身注册为滚动监听
        super.setOnScrollListener(this);
    }

    @Override
    public boolean isGetTop() {
        // Both edge checks delegate to PullUtil with this list.
        return PullUtil.isGetTop(this);
    }

    @Override
    public boolean isGetBottom() {
        return PullUtil.isGetBottom(this);
    }

    public void setOnPullListener(OnPullListener listener) {
        mPullMaster.setOnPullListener(listener);
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        mPullMaster.setEnablePullRefresh(enablePullRefresh);
    }

    public void setEnablePullLoadMore(boolean enablePullLoadMore) {
        mPullMaster.setEnablePullLoadMore(enablePullLoadMore);
    }

    /** Ends a running pull refresh or load more. */
    public void finish() {
        mPullMaster.finish();
    }

    public void setLoadMoreEnd(boolean loadMoreEnd) {
        mPullMaster.setLoadMoreEnd(loadMoreEnd);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The PullMaster sees every touch event first, including events the list then consumes for
        // scrolling.
        mPullMaster.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs the PullMaster's scroll step before the list's own on every computeScroll.
        mPullMaster.computeScroll();
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // The listener is not registered with AbsListView; it is only stored and called from this
        // class's own scroll callbacks, and passing null stops the forwarding.
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null){
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Order matters: the PullMaster first, then the external scroll listener, then the
        // scroll-changed listener. onScrollStateChanged only reaches the external listener.
        mPullMaster.onPullViewScroll();
        if (mOnScrollListener != null){
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (mOnScrollChangedListener != null){
            mOnScrollChangedListener.onScrollChanged();
        }
    }


    /**
     * Forwards to the header, so the header must have been created, which happens only outside
     * edit mode.
     */
    public void setOnHeaderHeightChangedListener(ZHeaderView.OnHeaderHeightChangedListener listener){
        mHeaderView.setOnHeaderHeightChangedListener(listener);
    }

    @Override
    public PullRefreshObservableListView getView() {
        return this;
    }

    @Override
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }
}
