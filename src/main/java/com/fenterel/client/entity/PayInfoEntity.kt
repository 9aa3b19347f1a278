package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 支付信息实体
 */
@Parcelize
data class PayInfoEntity(
        val payed: Int,
        val orderSn: String,
        val aliWapData: String,
        val aliTradeNo: String,
        val payMiniProgramState: String,
        val miniProgramPath:String,
        val appId: String
) : Parcelable
