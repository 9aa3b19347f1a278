/*
 * Binds the empty-state row of the message list. It can show a replacement text, and once attached
 * it pushes its content down in proportion to the list's height.
 */
package com.fenterel.client.pages.message

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.hybrid.core.util.viewutil.ViewUtil
import com.fenterel.client.R
import com.fenterel.client.adapter.EmptyAdatperDelegate
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class MessageEmptyDelegate(layoutId: Int) : EmptyAdatperDelegate(layoutId) {

    /**
     * With no layout given, the message_empty_layout resource is used.
     */
    constructor() : this(R.layout.message_empty_layout)

    private var emptyText: String? = null

    override fun onBindViewHolder(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // When no text has been set, the text from the layout is left as it is.
        if (emptyText.isNullOrEmpty()) {
            return
        }
        viewHolder.getView<TextView>(R.id.emptyTv).text = emptyText
    }

    override fun onViewAttachedToWindow(holder: SimpleAdapterDelegate.SimpleViewHolder) {
        super.onViewAttachedToWindow(holder)
        val container = holder.getView<LinearLayout>(R.id.emptyContainer)
        // The row must sit directly inside a RecyclerView, or this cast throws.
        val parent = holder.itemView.parent as RecyclerView
        val height = parent.height
        // Top padding is 28.8% of the list height passed through DM.pxToDp. For a list 1000 px
        // tall, 288f goes into the conversion and the result is truncated to Int.
        ViewUtil.padding(container).setTop(DM.pxToDp((height * 0.288).toFloat()).toInt()).set()
    }
}
