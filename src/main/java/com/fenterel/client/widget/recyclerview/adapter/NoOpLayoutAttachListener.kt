/*
 * Attach listener that does nothing, the default attachListener of LayoutAdapter.
 */
package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

object NoOpLayoutAttachListener : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        return
    }
}
