/*
 * Holds one page of article items with a total count and next-page number.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable

data class FavoriteArticleBean(
    val nextPage: Int,
    val total: Int,
    val articles: List<ArticleItemBean>
) :Serializable
