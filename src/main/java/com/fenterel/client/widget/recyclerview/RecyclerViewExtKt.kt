/*
 * Sets up a nullable RecyclerView as a non-reversed linear list with spacing, and does nothing
 * when the receiver is null.
 */
package com.fenterel.client.widget.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration

fun RecyclerView?.initLinearRecyclerView(
    @RecyclerView.Orientation orientation: Int,
    left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0, space: Int = 0
) {
    this?.apply {
        layoutManager = LinearLayoutManager(context, orientation, false)
        // Adds a decoration rather than replacing one, so repeated calls on the same view
        // accumulate decorations.
        addItemDecoration(
            CommonItemDecoration(
                CommonItemDecoration.LinearSpace(
                    left, top, right, bottom, space
                )
            )
        )
    }
}
