/*
 * Parcelable holder of three non-null strings: status, msg and orderSn.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PayCancelEntity (
        val status: String,
        val msg: String,
        val orderSn: String
) : Parcelable {
}
