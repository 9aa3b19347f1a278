package com.fenterel.client.widget.observablescrollview;

/**
 * Listeners of an observable scrolling view receive the scroll offset and the start and end of
 * each touch gesture through these calls.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called when the ScrollView is scrolled.
     *
     * @param scrollY Scroll Y position in pixels.
     * @param firstScroll True when this is a new scroll event.
     * @param dragging True when the scroll event is caused by a touch drag.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when scrolling is starting by a touch event.
     */
    void onDownMotionEvent();

    /**
     * Called when the scrolling is stopped by a touch event.
     *
     * @param scrollState Indicates whether the scrollable view is scrolling up or down.
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
