/*
 * Bundles an updated value and a next-page number with a mutable list of article items.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable

data class RecommendBean(
    val updated: Int,
    val nextPage: Int,
    val list: MutableList<ArticleItemBean>
) : Serializable
