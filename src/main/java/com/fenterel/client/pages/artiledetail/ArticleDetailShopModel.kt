/*
 * Wraps one ShopBean as the related-shop row of the article detail list, identified by
 * ARTICLE_DETAIL_SHOPE.
 */
package com.fenterel.client.pages.artiledetail

import com.fenterel.client.bean2.discovery.article.ShopBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ArticleDetailShopModel(val data: ShopBean): ItemModel, Serializable {
    override fun getViewType(): Int = ArticleDetailViewType.ARTICLE_DETAIL_SHOPE
}
