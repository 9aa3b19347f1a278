package com.fenterel.client.pages.home.jingang

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeJinGangDelegate: HomeDelegate<HomeJinGangItemModel>(){
    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val item = getItem(position)
        val sceneItemList = item.data.items
        // The cast holds because onCreateViewHolder below always builds the item view as a
        // HomeJinGangView.
        val homeJinGangView = viewHolder.itemView as HomeJinGangView
        homeJinGangView.setData(sceneItemList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeItemViewHolder(HomeJinGangView(parent.context))
    }
}
