package com.fenterel.client.pages.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a home row's inner list: the list's outer margins (left, top, right, bottom) and the
 * gap between neighbouring items along the list's orientation (a negative gap overlaps them).
 */
class HomeChildItemDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int,
    private val gap: Int
) : RecyclerView.ItemDecoration() {

    /** Only a gap between neighbouring items, no outer margins. */
    constructor(gap: Int) : this(0, 0, 0, 0, gap)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val vertical = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL
        if (vertical) {
            outRect.set(left, if (position == 0) top else gap, right, if (position == last) bottom else 0)
        } else {
            outRect.set(if (position == 0) left else gap, top, if (position == last) right else 0, bottom)
        }
    }
}
