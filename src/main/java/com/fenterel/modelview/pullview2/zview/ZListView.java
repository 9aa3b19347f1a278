/*
 * List view that adds a ZHeaderView and a ZFooterView as its header and footer rows and builds a
 * PullMaster over all three. Touch events, per-frame scroll computation and scroll callbacks are
 * handed to that PullMaster, and the public refresh and load-more setters forward to it. The list
 * registers itself as its own scroll listener and keeps a caller's listener separately, calling it
 * after PullMaster. In edit mode no header, footer or PullMaster is made.
 */
package com.fenterel.modelview.pullview2.zview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenterel.modelview.pullview2.IPullView;
import com.fenterel.modelview.pullview2.OnPullListener;
import com.fenterel.modelview.pullview2.PullMaster;
import com.fenterel.modelview.pullview2.PullUtil;

public class ZListView extends ListView implements IPullView<ZListView>,
        AbsListView.OnScrollListener, IListView {

    private PullMaster mPullMaster;
    private ZHeaderView mHeaderView;
    private ZFooterView mFooterView;

    public ZListView(Context context) {
        super(context);
        init();
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The header is added first, so it is list position 0, which ZHeaderView.onFinish checks
     * through the first visible position.
     */
    private void init() {
        if (!isInEditMode()) {
            mHeaderView = new ZHeaderView(getContext());
            addHeaderView(mHeaderView);
            mFooterView = new ZFooterView(getContext());
            addFooterView(mFooterView);
            mPullMaster = new PullMaster(this, mHeaderView, mFooterView);
        }
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Registering on super keeps this object as the ListView's real listener; the overridden
        // setter below only stores the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public boolean isGetTop() {
        return PullUtil.isGetTop(this);
    }

    @Override
    public boolean isGetBottom() {
        return PullUtil.isGetBottom(this);
    }

    public void setOnPullListener(OnPullListener l) {
        mPullMaster.setOnPullListener(l);
    }

    public void finish() {
        mPullMaster.finish();
    }

    public void setEnablePullRefresh(boolean enable) {
        mPullMaster.setEnablePullRefresh(enable);
    }

    public void setEnablePullLoadMore(boolean enable) {
        mPullMaster.setEnablePullLoadMore(enable);
    }

    public void setLoadMoreEnd(boolean end) {
        mPullMaster.setLoadMoreEnd(end);
    }

    public void startAutoRefresh() {
        // Posting runs autoRefresh in a later pass of the UI message queue, not inside the caller.
        HeaderAutoRefreshTask task = new HeaderAutoRefreshTask();
        task.owner = mHeaderView;
        post(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // PullMaster sees every event before normal dispatch, and the list still handles the event
        // afterward.
        mPullMaster.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // The null check covers edit mode, where no PullMaster exists.
        if (mPullMaster != null) {
            mPullMaster.computeScroll();
        }
        super.computeScroll();
    }

    private OnScrollListener mOnScrollListener;

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Each scroll notifies PullMaster first, then the caller's scroll listener, then the
        // scroll-changed listener.
        if (mPullMaster != null) {
            mPullMaster.onPullViewScroll();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged();
        }
    }

    private IListView.OnScrollChangedListener mOnScrollChangedListener;

    @Override
    public void setOnScrollChangedListener(IListView.OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    @Override
    public ZListView getView() {
        return this;
    }
}
