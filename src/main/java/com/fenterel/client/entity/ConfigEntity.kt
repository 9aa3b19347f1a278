/*
 * Parcelable config flags. Every field except showShops has a default, so callers must always pass
 * showShops.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConfigEntity(
        val giftShowKnow: Int = 2,
        val isAnytime: Int = 0,
        val anytimeRatio: Int = 0,
        val isExpire: Int = 0,
        val expireRatio: Int = 0,
        val showShops: Int // 是否显示门店数量
) : Parcelable
