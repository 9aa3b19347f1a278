package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates Parcelable code; constructor order sets the parcel field order.
 */
@Parcelize
data class GoodNoticeEntity(
    val id: String,//备注id
    val title: String,//title
    val contents: String,//内容
    val onlineStartTime: String,//上架时间
    val onlineEndTime: String,//下架时间
    val fullRefund: Int,//是否可退
    val state: Int//状态
) : Parcelable
