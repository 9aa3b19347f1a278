/*
 * Wraps one ArticleItemBean as a single recommended-article row, which the multi-type adapter
 * identifies through ARTICLE_DETAIL_RECOMMEND_ITEM.
 */
package com.fenterel.client.pages.artiledetail

import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ArticleDetailRecommendModel(val data: ArticleItemBean): ItemModel, Serializable {
    override fun getViewType(): Int = ArticleDetailViewType.ARTICLE_DETAIL_RECOMMEND_ITEM
}
