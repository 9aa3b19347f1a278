/*
 * Holds the choices for the filter bar row: the style/cooking, sort and advanced option lists,
 * plus the style and sort ids that start out selected. Both ids default to 0.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.AdvanceBean
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class MallShopListFilterBarModel(
    val filterStyleCookingData: List<ShopFilterCommonbean>,
    val filterSortData: List<ShopFilterCommonbean>,
    val filterOptionData: List<AdvanceBean>,
    val defaultStyleCookingId: Int = 0,
    val defaultSortId: Int = 0
): Serializable, ItemModel {
    // View type of the filter bar row in the mall shop list
    override fun getViewType(): Int {
        return 2
    }
}
