/*
 * Header row of the article detail list, pairing the banner with the detail bean and reporting
 * ARTICLE_DETAIL_BANNER to the multi-type adapter.
 */
package com.fenterel.client.pages.artiledetail

import com.fenterel.client.bean2.discovery.article.ArticleBanner
import com.fenterel.client.bean2.discovery.article.ArticleDetailBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ArticleDetailHeaderModel(
    val banner: ArticleBanner,
    val detail: ArticleDetailBean,
    var dataRefresh: Boolean = true
) : ItemModel, Serializable {
    override fun getViewType(): Int = ArticleDetailViewType.ARTICLE_DETAIL_BANNER
}
