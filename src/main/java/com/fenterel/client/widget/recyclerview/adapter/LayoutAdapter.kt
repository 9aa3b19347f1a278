/*
 * A general RecyclerView adapter in which every row is inflated from the one layout resource
 * layoutRes, while a caller-supplied binder lambda fills each row from items. Attach and detach
 * hooks default to the no-op LayoutAdapter listeners. items and binder are lateinit, so both must
 * be set before the RecyclerView asks for the count or binds a row.
 */
package com.fenterel.client.widget.recyclerview.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class LayoutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: MutableList<Any?>
    lateinit var binder: (view: View, item: Any?, position: Int) -> Unit
    /**
     * Must be set to a real layout before rows are created, since onCreateViewHolder inflates it.
     */
    var layoutRes: Int = 0
    var attachListener: ((recyclerView: RecyclerView) -> Unit) = NoOpLayoutAttachListener
    var detachListener: ((recyclerView: RecyclerView) -> Unit) = NoOpLayoutDetachListener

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
        // Hands the binder the row's root view, the item (which may be null) and its position; the
        // binder looks up the child views itself.
        binder.invoke(holder.itemView, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = View.inflate(parent.context, layoutRes, null)
        return object : RecyclerView.ViewHolder(view) {}
    }
}
