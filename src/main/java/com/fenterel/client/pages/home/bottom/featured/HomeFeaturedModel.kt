package com.fenterel.client.pages.home.bottom.featured

import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.pages.home.HomeItemModel

data class HomeFeaturedModel (
    var data: ArticleItemBean
) : HomeItemModel() {
    /** The older name the featured row uses for its article. */
    val article: ArticleItemBean get() = data

    /**
     * View type 0. The shop list item model returns 1 for its separate view type.
     */
    override fun getViewType(): Int {
        return 0
    }

    /**
     * Caching is off here, unlike the bus nav, hot shop and operate modules.
     */
    override fun enableCacheView(): Boolean {
        return false
    }
}
