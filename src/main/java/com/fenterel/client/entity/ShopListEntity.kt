/*
 * Paged shop list that search returns when the result "type" is 1.
 */
package com.fenterel.client.entity

import com.fenterel.client.bean2.ShopItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShopListEntity(
        val page: Int,
        val pageSize: Int,
        val total: Int,
        val list: List<ShopItemBean>
) : SearchResultEntity()
