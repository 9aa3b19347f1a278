/*
 * Groups a mall's id, name and tab models into one list item of the STYLE_COOKING view type.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class MallDetailStyleCookingModel(
    val styleCookingTabList: List<MallDetailStyleCookingTabModel>,
    /* id */
    val mallId: Int,
    /* 名称 */
    val mallName: String
) : Serializable, ItemModel {

    override fun getViewType(): Int = MallDetailViewType.STYLE_COOKING
}
