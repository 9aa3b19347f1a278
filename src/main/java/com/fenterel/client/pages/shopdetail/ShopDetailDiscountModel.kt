/*
 * Wraps the shop's basic bean as a multi-type list item reporting view type 2.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

data class ShopDetailDiscountModel(val data: ShopDetailBasicBean) : ItemModel, Serializable {
    override fun getViewType(): Int {
        return 2
    }
}
