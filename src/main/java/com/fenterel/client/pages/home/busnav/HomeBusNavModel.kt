/*
 * Wraps the business-nav tiles as one home-list row of view type 11, with view caching on.
 */
package com.fenterel.client.pages.home.busnav

import com.fenterel.client.pages.home.HomeItemModel

data class HomeBusNavModel(
        var data: List<HomeBusNavItemModel>
) : HomeItemModel() {
    override fun getViewType(): Int {
        return 11
    }

    override fun enableCacheView(): Boolean {
        return true
    }
}
