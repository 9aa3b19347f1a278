package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * timeTags defaults to an empty list, so omitting it gives no tags rather than null; every other
 * field must be supplied.
 */
@Parcelize
data class GoodEntity(
    val unset: Int, //是否是默认商品
    val totalLimit: Int,   // 总限制购买类型 1 不限制购买 2 限制用户全球购买 3 限制用户每日购买
    val perMax: Int,  //商品限购数
    val buyTimes: Int, // 购买次数
    val startLimit: Int, //起售购买类型 1 不限制购买 2 限制用户全球首次购买 3 限制用户每日首次购买
    val orderact: Int, //限制下单日 1 周一 2 周二 3 周三 4 周四 5 周五 6 周六 7 周日
    val orderstart: Double,//起售额
    val ofailt: Double,//每超出多少加
    val actotimes: String, //开始时间
    val actotype: Int, //时间类型 1 早餐：6点 - 8点，2 午餐 11点 - 14点 3 下午茶 14点 - 17点 4 晚餐 17 - 20 点 5 宵夜 20点 - 第二天 2点
    val actotimee: String,
    val timeTags: List<String> = arrayListOf()
) : Parcelable
