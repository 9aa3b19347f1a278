package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 可监听滚动的ListView：按已见过的各项高度推算出的滚动距离回调给ObservableScrollViewCallbacks
 */
public class ObservableListView extends ListView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private OnScrollListener mOriginalScrollListener;
    private final SparseIntArray mChildrenHeights = new SparseIntArray();
    private int mPrevFirstVisiblePosition;
    private int mPrevFirstVisibleChildHeight = -1;
    private int mPrevScrolledChildrenHeight;
    private int mPrevScrollY;
    private int mScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableListView(Context context) {
        super(context);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOriginalScrollListener != null) {
                    mOriginalScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOriginalScrollListener != null) {
                    mOriginalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                onScrollChanged();
            }
        });
    }

    /**
     * 滚动监听由本控件转发，以免覆盖掉滚动距离的计算
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOriginalScrollListener = l;
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    public int getCurrentScrollY() {
        return mScrollY;
    }

    private void onScrollChanged() {
        if (getChildCount() == 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = firstVisiblePosition, j = 0; i <= getLastVisiblePosition(); i++, j++) {
            View child = getChildAt(j);
            if (child != null) {
                mChildrenHeights.put(i, child.getHeight());
            }
        }
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild == null) {
            return;
        }
        if (mPrevFirstVisiblePosition < firstVisiblePosition) {
            int skipped = 0;
            if (firstVisiblePosition - mPrevFirstVisiblePosition != 1) {
                for (int i = firstVisiblePosition - 1; i > mPrevFirstVisiblePosition; i--) {
                    skipped += mChildrenHeights.get(i, firstVisibleChild.getHeight());
                }
            }
            mPrevScrolledChildrenHeight += Math.max(mPrevFirstVisibleChildHeight, 0) + skipped;
            mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
        } else if (firstVisiblePosition < mPrevFirstVisiblePosition) {
            int skipped = 0;
            if (mPrevFirstVisiblePosition - firstVisiblePosition != 1) {
                for (int i = mPrevFirstVisiblePosition - 1; i > firstVisiblePosition; i--) {
                    skipped += mChildrenHeights.get(i, firstVisibleChild.getHeight());
                }
            }
            mPrevScrolledChildrenHeight -= firstVisibleChild.getHeight() + skipped;
            mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
        } else if (firstVisiblePosition == 0) {
            mPrevFirstVisibleChildHeight = firstVisibleChild.getHeight();
            mPrevScrolledChildrenHeight = 0;
        }
        if (mPrevFirstVisibleChildHeight < 0) {
            mPrevFirstVisibleChildHeight = 0;
        }
        mScrollY = mPrevScrolledChildrenHeight - firstVisibleChild.getTop() + getPaddingTop();
        mPrevFirstVisiblePosition = firstVisiblePosition;

        if (mScrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        } else if (mScrollY > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        }
        if (mScrollY != mPrevScrollY && mCallbacks != null) {
            mCallbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
        mPrevScrollY = mScrollY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstScroll = mDragging = true;
            mScrollState = ScrollState.STOP;
            if (mCallbacks != null) {
                mCallbacks.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mFirstScroll = mDragging = false;
                if (mCallbacks != null) {
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
