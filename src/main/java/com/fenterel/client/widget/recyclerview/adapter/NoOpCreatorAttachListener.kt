/*
 * Attach listener that ignores its RecyclerView; ViewCreatorAdapter's default attachListener.
 */
package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

object NoOpCreatorAttachListener : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        return
    }
}
