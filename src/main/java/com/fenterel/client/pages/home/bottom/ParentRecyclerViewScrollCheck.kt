/*
 * Decides, as a callable, whether the outer list handles scrolling: true unless the bottom view is
 * fully visible and the child can still scroll down.
 */
package com.fenterel.client.pages.home.bottom

import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ParentRecyclerView

internal class ParentRecyclerViewScrollCheck(
    private val parentRecyclerView: ParentRecyclerView,
    private val childEnableScrollDown: () -> Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        return !isBottomItemVisible(parentRecyclerView) || !childEnableScrollDown()
    }
}
