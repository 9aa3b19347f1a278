package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopdetailCareVo
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

/**
 * A serializable row model that holds a shop id and its list of ShopdetailCareVo entries, and
 * reports the fixed view type 6 for its row kind.
 */
data class ShopDetailYoulikeModel(
        val shopId: Int,
        val data: List<ShopdetailCareVo>
) : Serializable, ItemModel {
    override fun getViewType(): Int {
        return 6
    }
}
