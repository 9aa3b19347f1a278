/*
 * Carries the caption text for the recommendation list header row, typed as
 * ARTICLE_DETAIL_RECOMMEND_HEADER.
 */
package com.fenterel.client.pages.artiledetail

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ArticleDetailRecommendHeaderModel(
    val text: String
) : ItemModel, Serializable {
    override fun getViewType(): Int = ArticleDetailViewType.ARTICLE_DETAIL_RECOMMEND_HEADER
}
