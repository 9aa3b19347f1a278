package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 搜索结果列表tab
 */
@Parcelize
data class SearchResultTabEntity(
        val showTabList: List<Int>
) : Parcelable
