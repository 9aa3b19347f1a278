/*
 * Wraps a shop's basic bean and an optional way string as a serializable list item that reports
 * view type 5.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ShopDetailMallModel(
    val data: ShopDetailBasicBean,
    val way: String? = null
): ItemModel, Serializable {
    override fun getViewType(): Int = 5
}
