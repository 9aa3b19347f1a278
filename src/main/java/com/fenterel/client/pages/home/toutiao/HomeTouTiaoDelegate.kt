/*
 * Adapter delegate for the headline row: onCreateViewHolder wraps a new HomeTouTiaoView in a
 * holder, and onBindViewHolder passes the bound model's list to that view, which restarts its
 * rotating titles.
 */
package com.fenterel.client.pages.home.toutiao

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeTouTiaoDelegate : HomeDelegate<HomeTouTiaoItemModel>() {

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        // getItem must return a model for every bound position; the !! throws otherwise.
        val model = getItem(position)!!
        val list = model.list
        // The cast holds because onCreateViewHolder always builds a HomeTouTiaoView.
        val itemView = viewHolder.itemView as HomeTouTiaoView

        itemView.setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val view = HomeTouTiaoView(parent.context)

        return HomeItemViewHolder(view)
    }
}
