/*
 * Serializable bundle of one article's banner, its detail record and the recommended items.
 */
package com.fenterel.client.bean2.discovery.article

import com.fenterel.client.bean2.discovery.ArticleItemBean
import java.io.Serializable

data class ArticleDetailData(
    val banner: ArticleBanner,
    val article: ArticleDetailBean,
    val recommend:List<ArticleItemBean>
) : Serializable
