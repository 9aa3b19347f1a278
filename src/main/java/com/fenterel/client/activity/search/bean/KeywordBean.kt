package com.fenterel.client.activity.search.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every constructor property, including itemType.
 */
@Parcelize
data class KeywordBean(
    val itemType: Int,
    val name: String,
    val tag: String = "",
    val mallName: String = "",
    val distance: String = "",
    val star: String = "0",
    val logo: String = ""
) : Parcelable
