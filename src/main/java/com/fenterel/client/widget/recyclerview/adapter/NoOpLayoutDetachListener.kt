package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Default detachListener for LayoutAdapter, so detaching needs no listener.
 */
object NoOpListener2 : (RecyclerView) -> Unit {
    override fun invoke(p1: RecyclerView) {
    }
}
