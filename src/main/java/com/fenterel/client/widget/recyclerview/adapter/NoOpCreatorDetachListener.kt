/*
 * Detach listener that does nothing; ViewCreatorAdapter's default detachListener.
 */
package com.fenterel.client.widget.recyclerview.adapter

import androidx.recyclerview.widget.RecyclerView

object NoOpCreatorDetachListener : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
    }
}
