package com.fenterel.client.pages.home.bottom

import com.fenterel.client.pages.home.HomeItemModel

data class HomeBottomModel(
    var tabs: MutableList<HomeBottomTabModel>,
    var currentItem: Int
):HomeItemModel(){
    override fun getViewType(): Int = 12
    /**
     * Unlike the banner and ad rows, this row turns view caching off.
     */
    override fun enableCacheView(): Boolean {
        return false
    }
}
