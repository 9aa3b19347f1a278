/*
 * Adapter delegate for the guess-you-like row: each holder wraps a new HomeYouLikeView, and
 * binding hands the whole item model at that position to the view.
 */
package com.fenterel.client.pages.home.youlike

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeYouLikeDelegate : HomeDelegate<HomeYouLikeItemModel>() {

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        // getItem must return a model for every bound position; the !! throws otherwise.
        val data = getItem(position)!!
        // The cast holds because onCreateViewHolder always builds a HomeYouLikeView.
        val itemView = viewHolder.itemView as HomeYouLikeView
        itemView.setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val itemView = HomeYouLikeView(parent.context)

        return HomeItemViewHolder(itemView)
    }
}
