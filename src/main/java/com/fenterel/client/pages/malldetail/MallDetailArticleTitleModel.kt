/*
 * Carries one title string as a serializable list item that reports the FOLLOW_TITLE view type.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class MallDetailArticleTitleModel(
    val title: String
) : Serializable, ItemModel {
    override fun getViewType(): Int = MallDetailViewType.FOLLOW_TITLE
}
