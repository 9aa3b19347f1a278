package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Default attachListener for ViewCreatorAdapter, so attaching needs no listener.
 */
object NoOpListener3 : (RecyclerView) -> Unit {
    override fun invoke(p1: RecyclerView) {
        return
    }
}
