/*
 * Wraps one ArticleItemBean as a serializable list item that reports the FOLLOW view type.
 */
package com.fenterel.client.pages.malldetail

import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class MallDetailArticleItemModel(
    val data: ArticleItemBean
) : Serializable,ItemModel {
    override fun getViewType(): Int = MallDetailViewType.FOLLOW
}
