package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Default attachListener for LayoutAdapter, so attaching needs no listener.
 */
object NoOpListener1 : (RecyclerView) -> Unit {
    override fun invoke(p1: RecyclerView) {
        return
    }
}
