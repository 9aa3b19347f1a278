/*
 * Wraps one page of OrderRecommendEntity results with its paging numbers.
 */
package com.fenterel.client.entity

import java.io.Serializable

data class LikeRecommendEntity(
    val list: List<OrderRecommendEntity>,
    val total: Int,
    val pageNo: Int,
    val pageSize: Int,
    val next: Int
): Serializable
