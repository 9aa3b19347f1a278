/*
 * Holds one page of coupon items with its paging counts; @Parcelize generates the parcel code.
 */
package com.fenterel.client.entity

import kotlinx.android.parcel.Parcelize

@Parcelize
data class CouponListEntity(
    val page: Int, val pageSize: Int,
    val total: Int, val list: List<CouponItemEntity>
) : SearchResultEntity()
