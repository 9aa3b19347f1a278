/*
 * Item model holding a shop's special description text, reported with the constant view type 11.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ShopDetailSpecialModel(
    val description: String
) : ItemModel, Serializable {
    override fun getViewType(): Int {
        return 11
    }
}
