/*
 * Works like LayoutAdapter, but each row's view comes from a viewCreator lambda given the parent
 * and viewType, so rows are built in code. Because getItemViewType is not overridden, the viewType
 * passed in is always 0. items, binder and viewCreator are lateinit and must all be set before the
 * RecyclerView uses the adapter.
 */
package com.fenterel.client.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ViewCreatorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: MutableList<Any?>
    lateinit var binder: (view: View, item: Any?, position: Int) -> Unit
    lateinit var viewCreator: (parent: ViewGroup, viewType: Int) -> View
    var attachListener: ((recyclerView: RecyclerView) -> Unit) = NoOpCreatorAttachListener
    var detachListener: ((recyclerView: RecyclerView) -> Unit) = NoOpCreatorDetachListener

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachListener.invoke(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        detachListener.invoke(recyclerView)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads items by position directly, so any change to items needs a notify call to keep the
        // count and positions in step.
        binder.invoke(holder.itemView, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The created view becomes the holder's itemView and is passed to binder on every bind, so
        // viewCreator builds the structure and binder fills in the content.
        val view: View = this.viewCreator.invoke(parent, viewType)
        return object : RecyclerView.ViewHolder(view) {}
    }
}
