package com.fenterel.client.pages.home.bottom

import com.fenterel.client.pages.home.HomeItemModel

data class HomeBottomModel(
    var tabs: MutableList<HomeBottomTabModel>,
    var currentItem: Int
):HomeItemModel(){
    // The older names the bottom view and its provider use for the selected tab.
    var selectedIndex: Int
        get() = currentItem
        set(value) { currentItem = value }
    fun getCurrentTabIndex(): Int = currentItem
    fun setCurrentTabIndex(index: Int) { currentItem = index }

    override fun getViewType(): Int = 12
    /**
     * Unlike the banner and ad rows, this row turns view caching off.
     */
    override fun enableCacheView(): Boolean {
        return false
    }
}
