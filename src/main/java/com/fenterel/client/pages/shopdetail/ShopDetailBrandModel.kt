/*
 * Serializable list item that wraps shop data and an optional way string, and reports view type 10
 * so the adapter can tell it apart from type 0.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ShopDetailBrandModel(val `data`: ShopDetailBasicBean, val way: String? = null) : Serializable,
    ItemModel {
    override fun getViewType(): Int {
        return 10
    }
}
