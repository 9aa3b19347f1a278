/*
 * Wraps one operate module, with its id and sort order, as a home-list row of view type 4 with
 * view caching on.
 */
package com.fenterel.client.pages.home.operate

import com.fenterel.client.bean2.home.HomeNewAdBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeOperateModuleModel (
        val id: Int,
        val data: HomeNewAdBean,
        var sort: Int
) : Serializable, HomeItemModel() {
    override fun getViewType(): Int {
        return 4
    }

    override fun enableCacheView(): Boolean {
        return true
    }
}
