/*
 * Parcelable order data holding a nullable list of per-status totals and a nullable refund status.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OrderRedEntity(
    val statusList: MutableList<RedBean>?,
    //    退款状态
    val refundStatus: Int?
) : Parcelable {
    /**
     * Pairs one status code with its total.
     */
    @Parcelize
    data class RedBean(
        val status: Int,
        val total: Int
    ) : Parcelable
}
