package com.fenterel.client.pages.home.bottom.shopList

import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.pages.home.HomeItemModel

data class HomeShopListItemModel (
        var data: ShopItemBean
) : HomeItemModel() {
    /**
     * View type 1, distinct from the featured model's 0.
     */
    override fun getViewType(): Int {
        return 1
    }

    override fun enableCacheView(): Boolean {
        return false
    }
}
