/*
 * Parcelable config holding a list of pay entries and a list of shipping way entries.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Both lists default to empty, so either can be omitted when constructing.
 */
@Parcelize
data class PayConfigEntity(
    val payList: List<PayBean> = listOf(),
    val wayList: List<WayBean> = listOf(),
) : Parcelable {
    /**
     * Must be Parcelable so the outer lists can be parceled.
     */
    @Parcelize
    data class PayBean(
            val type: String,
            val payApp: String,
            val payWay: String
    ) : Parcelable

    @Parcelize
    data class WayBean(
            val shippingWay: String
    ) : Parcelable
}
