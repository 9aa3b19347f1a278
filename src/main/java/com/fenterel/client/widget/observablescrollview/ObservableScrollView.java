package com.fenterel.client.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可监听滚动的ScrollView：滚动位置、按下、抬起（带滚动方向）都回调给ObservableScrollViewCallbacks
 */
public class ObservableScrollView extends ScrollView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private final List<ObservableScrollViewCallbacks> mCallbackCollection = new ArrayList<>();
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置主回调（替换之前设置的），addScrollViewCallbacks添加的回调保留
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        if (!mCallbackCollection.contains(listener)) {
            mCallbackCollection.add(listener);
        }
    }

    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbackCollection.remove(listener);
    }

    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }

    private List<ObservableScrollViewCallbacks> callbacks() {
        List<ObservableScrollViewCallbacks> list = new ArrayList<>(mCallbackCollection.size() + 1);
        if (mCallbacks != null) {
            list.add(mCallbacks);
        }
        list.addAll(mCallbackCollection);
        return list;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        } else if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        }
        mPrevScrollY = t;
        for (ObservableScrollViewCallbacks callbacks : callbacks()) {
            callbacks.onScrollChanged(t, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFirstScroll = mDragging = true;
            mScrollState = ScrollState.STOP;
            for (ObservableScrollViewCallbacks callbacks : callbacks()) {
                callbacks.onDownMotionEvent();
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
                for (ObservableScrollViewCallbacks callbacks : callbacks()) {
                    callbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
