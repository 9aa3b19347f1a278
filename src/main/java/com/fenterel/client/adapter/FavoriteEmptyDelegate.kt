/*
 * Empty-state adapter delegate that shows a placeholder layout and can replace its message. Once
 * the row is attached, it pushes the message container down by a fraction of the list's height.
 * Callers set text through the chaining emptyText method and can adjust topRatio before binding.
 */
package com.fenterel.client.adapter

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.hybrid.core.util.viewutil.ViewUtil

import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class FavoriteEmptyDelegate : EmptyAdatperDelegate {

    private var emptyText: String? = null

    var topRatio: Float = 0.288f

    constructor() : this(R.layout.favorite_shoplist_empty_layout)

    constructor(layoutId: Int) : super(layoutId)

    /**
     * Returns this so the call can be chained after construction.
     */
    fun emptyText(string: String?): FavoriteEmptyDelegate {
        emptyText = string
        return this
    }

    override fun onBindViewHolder(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // A null or empty string leaves the text that the layout already supplies.
        if (emptyText.isNullOrEmpty().not()) {
            viewHolder.getView<TextView>(R.id.emptyTv).text = emptyText
        }
    }

    override fun onViewAttachedToWindow(holder: SimpleAdapterDelegate.SimpleViewHolder) {
        super.onViewAttachedToWindow(holder)
        val llEmpty = holder.getView<LinearLayout>(R.id.emptyContainer)

        // This runs on attach because the parent height is only known once the row sits in a
        // RecyclerView; the cast fails if the parent is anything else.
        val parent = holder.itemView.parent as RecyclerView
        // Example: with the default 0.288 and a parent 1000 px tall, top is 288, which is passed
        // through DM.pxToDp and truncated to an Int.
        val top = topRatio * parent.height
        ViewUtil.padding(llEmpty)
            .setTop(DM.pxToDp(top).toInt())
            .set()
    }
}
