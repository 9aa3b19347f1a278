package com.fenterel.client.widget.recyclerview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 可禁止滚动、可预加载屏幕外若干项的LinearLayoutManager
 */
class ForbidenScrollLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var canScrollHorizontally: (() -> Boolean)? = null
    private var canScrollVertically: (() -> Boolean)? = null
    private var preloadItemCount = 0

    fun setCanScrollHorizontally(block: (() -> Boolean)?) {
        canScrollHorizontally = block
    }

    fun setCanScrollVertically(block: (() -> Boolean)?) {
        canScrollVertically = block
    }

    /**
     * 屏幕外额外布局的item数，按已布局item的平均尺寸换算成额外空间
     */
    fun setPreloadItemCount(count: Int) {
        preloadItemCount = if (count < 0) 0 else count
    }

    override fun canScrollHorizontally(): Boolean {
        return canScrollHorizontally?.invoke() ?: super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return canScrollVertically?.invoke() ?: super.canScrollVertically()
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        if (preloadItemCount == 0 || childCount == 0) return
        var total = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            total += if (orientation == VERTICAL) child.height else child.width
        }
        val extra = total / childCount * preloadItemCount
        extraLayoutSpace[0] = maxOf(extraLayoutSpace[0], extra)
        extraLayoutSpace[1] = maxOf(extraLayoutSpace[1], extra)
    }
}
