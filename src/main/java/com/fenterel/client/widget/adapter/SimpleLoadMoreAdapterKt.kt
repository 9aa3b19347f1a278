/*
 * Extension functions that call a load-more callback when a scrolling view reaches its bottom. The
 * RecyclerView functions differ in trigger: addLoadMoreListener fires when scrolling settles to
 * idle with no room left below, while setOnLoadMoreListener fires during downward scroll events
 * that end with no room below. The NestedScrollView function replaces any existing scroll-change
 * listener, whereas the RecyclerView ones add to existing listeners.
 */
@file:JvmName("SimpleLoadMoreAdapterKt")

package com.fenterel.client.widget.adapter

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addLoadMoreListener(onLoadMoreListener: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // This is also false when the content is shorter than the view, so an idle stop on
                // a short list calls the callback.
                if (!recyclerView.canScrollVertically(1)) {
                    onLoadMoreListener()
                } else if (!recyclerView.canScrollVertically(-1)) {

                }
            }
        }
    })
}

fun NestedScrollView.addLoadMoreListener(onLoadMoreListener: () -> Unit) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        if (scrollY == v.getChildAt(0).measuredHeight - v.measuredHeight) {
            onLoadMoreListener()
        }
    })
}

/**
 * 向下滑动到底部（不能再向下滚动）时回调加载更多
 */
fun RecyclerView.setOnLoadMoreListener(onLoadMoreListener: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The check dy > 0 limits the trigger to downward movement, so scrolling up from the
            // bottom does not load.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                onLoadMoreListener()
            }
        }
    })
}
