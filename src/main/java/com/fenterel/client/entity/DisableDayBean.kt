package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Desc:不可预定日期范围
 */
@Parcelize
data class DisableDayBean(
    val startDate: String,//开始时间
    val endDate: String //结束时间
) : Parcelable
