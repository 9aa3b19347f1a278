package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 商品公共变量
 */
@Parcelize
data class GoodInfoEntity(
    val gid: String?,//商品id
    val originalPrice: String = "",//原价
    val price: String = "",//折扣价
    val discount: String,//折扣率
    val stock: String,//可售库存
    val commonStock: String,//单日常规库存
    val isAnytime: String,
    val anytimeRatio: String,
    val isExpire: String,
    val expireRatio: String,
    val useCountLimit: String,
    val useCount: String?//已使用数量
) : Parcelable
