/*
 * Keeps a header view pinned above a RecyclerView, which must use a LinearLayoutManager. A scroll
 * listener is registered at construction. On each scroll it compares the first visible position
 * with the adapter position of fixedLayout. Once that item reaches or passes the top, the header
 * (the first child of fixedLayout) moves into stickyLayout. When the list scrolls back, the header
 * moves back into fixedLayout.
 */
package com.fenterel.client.widget.recyclerview.stickyheader

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHelper(
        private val recyclerView: RecyclerView,
        val fixedLayout: FrameLayout,
        val stickyLayout: FrameLayout,
        val scrollDyListener: ((Int) -> Unit)?
) {
    /**
     * Running sum of every dy since the listener was attached, so it is the vertical offset from
     * where the list stood at construction.
     */
    private var scrollDy = 0
    private val mOnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // item 滚动到顶部悬停position
            scrollDy += dy
            scrollDyListener?.invoke(scrollDy)

            // Views are not moved during a layout pass, but the offset above is still updated
            // first, so the listener sees every delta.
            if (recyclerView.isComputingLayout) {
                return
            }

            val manager = recyclerView.layoutManager as LinearLayoutManager
            val pos = recyclerView.getChildAdapterPosition(fixedLayout)
            if (pos == RecyclerView.NO_POSITION) return
            val firstPosition = manager.findFirstVisibleItemPosition()

            if (firstPosition >= pos) {
                if (fixedLayout.childCount > 0) {
                    val item = fixedLayout.getChildAt(0)
                    // Pinning fixedLayout to the header's height before removing the header keeps
                    // the list item from collapsing, so rows below do not jump.
                    val fixLayoutHeight = item.height
                    fixedLayout.layoutParams.height = fixLayoutHeight
                    fixedLayout.removeView(item)
                    stickyLayout.addView(item)
                }
            } else if (firstPosition < pos) {
                if (stickyLayout.childCount > 0) {
                    val item = stickyLayout.getChildAt(0)
                    stickyLayout.removeView(item)
                    fixedLayout.addView(item)
                }
            }
        }
    }

    init {
        this.recyclerView.addOnScrollListener(mOnScrollListener)
    }

}
