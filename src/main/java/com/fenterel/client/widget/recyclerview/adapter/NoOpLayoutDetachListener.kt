/*
 * Detach listener that does nothing, the default detachListener of LayoutAdapter.
 */
package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

object NoOpLayoutDetachListener : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
    }
}
