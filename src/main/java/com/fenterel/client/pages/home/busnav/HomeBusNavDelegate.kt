/*
 * Adapts HomeBusNavModel entries for the home list: each holder wraps a new HomeBusNavView, and
 * binding hands that view the model at the position.
 */
package com.fenterel.client.pages.home.busnav

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeBusNavDelegate: HomeDelegate<HomeBusNavModel>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeItemViewHolder {
        return HomeItemViewHolder(HomeBusNavView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only ever creates a HomeBusNavView.
        val homeItemModel = getItem(position)
        (viewHolder.itemView as HomeBusNavView).setData(homeItemModel)
    }
}
