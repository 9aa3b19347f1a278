/*
 * Holds one coupon's details as an immutable data class, so equality, hashing and copy() cover
 * every constructor field, and implementing Serializable lets whole instances be written with Java
 * serialization.
 */
package com.fenterel.client.entity

import java.io.Serializable

/**
 * Prices arrive as strings; discount defaults to "0" only when the argument is omitted, so an
 * explicit null still gets through.
 */
data class CouponInfoEntity(
    val id: Int,
    val title: String,
    val thumb: String,
    val oldprice: String,
    val price: String,
    val online_time: String,
    val stock: Int,
    val saled: Int,
    val falsesaled: Int,
    val type: Int,
    val orderact: Int,
    val actotype: Int,
    val actotimes: Int,
    val sale_start_time: String,
    val sale_end_time: String,
    val shoplist: List<String>?,
    val isMlife: Boolean,
    val sales: Int,
    val userprice: Int,
    val discount: String? = "0",
    val timeTags: List<String>,
    val status: Int,
    val goodId: Int,
    val commonStock: Int,
    val isAnytime: Int,
    val anytimeRatio: Int,
    val isExpire: Int,
    val expireRatio: Int,
    val useCountLimit: Int,
    val useCount: Int,
    val moreLink: String,
    val provider_name: String,
    val supplier_type:Int,

    val showTags: List<String>?,
) :
    Serializable {


}
