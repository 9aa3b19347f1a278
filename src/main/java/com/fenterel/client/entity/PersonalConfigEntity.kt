/*
 * Parcelable config payload holding one optional message, defaulting to empty.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PersonalConfigEntity(
        val msg: String? = ""
) : Parcelable
