/*
 * Lets optional lambdas decide whether this StaggeredGridLayoutManager scrolls on each axis. When
 * a lambda is null, the ?: falls back to the inherited answer, which follows the layout
 * orientation.
 */
package com.fenterel.client.widget.recyclerview.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ForbidenScrollStaggeredGridLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : StaggeredGridLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null by default, which keeps the stock behaviour.
     */
    private var canScrollHorizontally: (() -> Boolean)? = null
    private var canScrollVertically: (() -> Boolean)? = null

    //是否可以横向滑动

    override fun canScrollHorizontally(): Boolean {
        return canScrollHorizontally?.invoke() ?: super.canScrollHorizontally()
    }

    override fun canScrollVertically(): Boolean {
        return canScrollVertically?.invoke() ?: super.canScrollVertically()
    }
}
