/*
 * Home list entry wrapping a list of card entities, reporting view type 1 and returning false from
 * enableCacheView.
 */
package com.fenterel.client.pages.home.orders

import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeOrdersItemModel(
        val list: List<HomeCardEntity>
) : HomeItemModel(), Serializable {
    override fun getViewType(): Int = 1

    /**
     * 禁用缓存
     */
    override fun enableCacheView(): Boolean  = false
}
