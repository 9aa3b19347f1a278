/*
 * Item model carrying the featured dish list that ShopDetailSpecialFoodView displays, reported
 * with the constant view type 3.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.RecommendedDishBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

/**
 * 特色菜类型。
 */
data class ShopDetailSpecilFoodModel(
    val data: List<RecommendedDishBean>
): Serializable, ItemModel {
    override fun getViewType(): Int {
        return 3
    }
}
