/*
 * Wraps the hot-shop entries as a single home-list row of view type 10, with view caching enabled.
 */
package com.fenterel.client.pages.home.hotshop

import com.fenterel.client.bean2.HomeHotBean
import com.fenterel.client.pages.home.HomeItemModel

data class HomeHotShopModel (
        var data: List<HomeHotBean>
) : HomeItemModel() {
    override fun getViewType(): Int {
        return 10
    }

    override fun enableCacheView(): Boolean {
        return true
    }
}
