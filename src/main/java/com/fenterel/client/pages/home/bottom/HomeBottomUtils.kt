/*
 * Helpers that let a nested child view find its enclosing ParentRecyclerView. They also tell
 * whether the home bottom view is the last fully visible row.
 */
package com.fenterel.client.pages.home.bottom

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ParentRecyclerView

fun findParentRecyclerView(child: View): ParentRecyclerView? {
    // Climbs one parent per call and returns null on reaching a view with no parent or a parent
    // that is not a ViewGroup.
    child.parent ?: return null
    val parent = child.parent as? ViewGroup ?: return null
    return if (parent is ParentRecyclerView) {
        parent
    } else {
        findParentRecyclerView(parent)
    }
}

/**
 * 底部view（HomeBottomView是否在底部，并是可见的
 */
fun isBottomItemVisible(parentRecyclerView: ParentRecyclerView): Boolean {
    val layoutManager = parentRecyclerView.layoutManager
    // Only LinearLayoutManager is handled; any other manager, or none, gives false.
    if (layoutManager != null && layoutManager is LinearLayoutManager) {
        layoutManager.findLastCompletelyVisibleItemPosition()
            .let { i ->
                parentRecyclerView.findViewHolderForAdapterPosition(i)
                    ?.let {
                        if (it.itemView is HomeBottomView) {
                            return true
                        }
                    }
            }
    }
    return false
}
