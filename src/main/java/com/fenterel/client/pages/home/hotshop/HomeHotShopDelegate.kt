/*
 * Turns hot-shop home models into list rows: each row gets a new HomeHotShopView, and binding
 * passes that position's model to its setData.
 */
package com.fenterel.client.pages.home.hotshop

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeHotShopDelegate:HomeDelegate<HomeHotShopModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeItemViewHolder(HomeHotShopView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val itemModel = getItem(position)
        (viewHolder.itemView as HomeHotShopView).setData(itemModel)
    }
}
