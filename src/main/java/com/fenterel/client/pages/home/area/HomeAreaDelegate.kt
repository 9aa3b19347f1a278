/*
 * Plugs the home area section into the home list: onCreateViewHolder wraps a new HomeAreaView in a
 * HomeItemViewHolder, and onBindViewHolder hands the HomeAreaItemModel at that position to the
 * view's setData.
 */
package com.fenterel.client.pages.home.area

import android.view.ViewGroup

import com.fenterel.client.pages.home.HomeDelegate

class HomeAreaDelegate : HomeDelegate<HomeAreaItemModel>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeItemViewHolder(HomeAreaView(parent.context))
    }

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val model = getItem(position)
        // The cast holds because onCreateViewHolder only ever creates HomeAreaView.
        val itemView = viewHolder.itemView as HomeAreaView
        itemView.setData(model)
    }
}
