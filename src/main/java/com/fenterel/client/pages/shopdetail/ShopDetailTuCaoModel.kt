/*
 * A serializable row model that carries only a shop id and reports the fixed view type 8 for its
 * row kind.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class ShopDetailTuCaoModel(
        val shopId: Int
) : ItemModel, Serializable {
    override fun getViewType(): Int {
        return 8
    }
}
