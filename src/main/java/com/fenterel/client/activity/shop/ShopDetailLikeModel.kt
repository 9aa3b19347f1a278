/*
 * Serializable list item holding a show type and two shop ids, reported to adapters as view type
 * 6.
 */
package com.fenterel.client.activity.shop

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class ShopDetailLikeModel(
    val showType: Int,
    val shopId: Int = 0,
    val mShopId: Int = 0,
    ) : ItemModel,Serializable {
    override fun getViewType() = 6
}
