/*
 * Item model carrying a list of shop stories under the constant view type 9; ShopDetailStoryView
 * uses only the first entry.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailStory
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ShopDetailStoryModel(
    val data: List<ShopDetailStory>
) : ItemModel, Serializable {
    override fun getViewType(): Int {
        return 9
    }
}
