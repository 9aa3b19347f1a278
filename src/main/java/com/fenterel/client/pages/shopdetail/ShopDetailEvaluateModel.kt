/*
 * Pairs the shop id with its evaluation bean as a multi-type list item of view type 4, so the view
 * can send the id with its tracking events.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailEvaluateBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class ShopDetailEvaluateModel(
    val shopId: Int,
    val data: ShopDetailEvaluateBean
) : Serializable, ItemModel {
    override fun getViewType(): Int {
        return 4
    }
}
