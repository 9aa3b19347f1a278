/*
 * Wraps one BrandBean as a list entry whose view type is always 0.
 */
package com.fenterel.client.pages.brandlist

import com.fenterel.client.bean2.BrandBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class BrandListItemModel(
    val data: BrandBean
): ItemModel, Serializable {
    override fun getViewType(): Int = 0
}
