/*
 * Integer view-type keys that the article detail item models return from getViewType, so that each
 * row kind maps to one key.
 */
package com.fenterel.client.pages.artiledetail

object ArticleDetailViewType {
    /**
     * Banner详情--头部
     */
    const val ARTICLE_DETAIL_BANNER = 0
    /**
     * Banner详情--关联商家信息
     */
    const val ARTICLE_DETAIL_SHOPE = 1
    /**
     * Banner详情--推文列表头部文案
     */
    const val ARTICLE_DETAIL_RECOMMEND_HEADER = 2
    /**
     * Banner详情--推文列表项
     */
    const val ARTICLE_DETAIL_RECOMMEND_ITEM = 3
}
