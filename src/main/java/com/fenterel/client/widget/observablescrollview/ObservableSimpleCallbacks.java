package com.fenterel.client.widget.observablescrollview;

/**
 * ObservableScrollViewCallbacks的空实现，按需重写
 */
public abstract class ObservableSimpleCallbacks implements ObservableScrollViewCallbacks {

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
