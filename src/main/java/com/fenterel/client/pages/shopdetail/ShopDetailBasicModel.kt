/*
 * List item for the shop's basic section that pairs shop data with optional, replaceable booking
 * info and reports view type 0 to the multi-type adapter.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.BaseBookInfoVo
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

data class ShopDetailBasicModel(
    val shopBasic : ShopDetailBasicBean,
    var book : BaseBookInfoVo?
):ItemModel{
    override fun getViewType() = 0
}
