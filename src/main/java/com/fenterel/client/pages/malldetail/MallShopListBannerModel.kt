/*
 * Wraps a list of ShopListBannerBean objects as one serializable list item that reports view type
 * 1.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.ShopListBannerBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class MallShopListBannerModel(
    val banner: List<ShopListBannerBean>
) : Serializable, ItemModel {
    override fun getViewType(): Int = 1
}
