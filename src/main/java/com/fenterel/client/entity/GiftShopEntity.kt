package com.fenterel.client.entity

import android.os.Parcelable
import com.fenterel.client.bean2.ShopItemBean
import kotlinx.android.parcel.Parcelize

/**
 * Function：店铺信息
 */
@Parcelize
data class GiftShopEntity(
    val totalPage: Int, //总页码
    val nextpage: Int, //下一页页码
    val total: Int, // 总数量
    val dataList: List<ShopItemBean> = emptyList()
) : Parcelable
