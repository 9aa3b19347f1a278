package com.fenterel.client.pages.home.orders

import android.view.ViewGroup

import com.fenterel.client.pages.home.HomeDelegate

class HomeOrdersDelegate : HomeDelegate<HomeOrdersItemModel>() {

    /**
     * onCreateViewHolder here only ever builds a HomeOrdersView, which is what makes this cast hold.
     */
    override fun onBindViewHolder(holder: HomeDelegate.HomeItemViewHolder, position: Int) {
        val item = getItem(position)
        val list = item.list
        val orderView = holder.itemView as HomeOrdersView
        orderView.setData(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDelegate.HomeItemViewHolder {
        return HomeDelegate.HomeItemViewHolder(HomeOrdersView(parent.context))
    }
}
