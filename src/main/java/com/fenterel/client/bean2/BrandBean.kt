/*
 * Serializable brand summary that can be placed as an ItemModel row in the multi-type adapter.
 */
package com.fenterel.client.bean2

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class BrandBean(
    val shopId: Int,
    val shopName: String,
    val styleCooking: String,
    val tLogo: String,
    val description: String,
    val banner: List<String>
) : Serializable, ItemModel {
    /**
     * Returns the constant 0, so every BrandBean maps to the same view type.
     */
    override fun getViewType(): Int = 0
}
