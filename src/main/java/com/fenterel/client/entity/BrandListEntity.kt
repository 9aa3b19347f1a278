/*
 * Holds one page of brand results (page number, total count and BrandBean items) as a Parcelable,
 * so a whole page can be passed in a Bundle or Intent.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BrandListEntity(
        val page: Int,
        val total: Int,
        val list: List<BrandBean>
) : Parcelable {

    @Parcelize
    data class BrandBean(
            val doc_count: Int,
            val update_time: String,
            val content_id: String,
            val dis_flag: Int,
            val keyfreq: String,
            val keytype: Int,
            val location: String,
            val id: Int,
            val cityId: Int,
            val key: String,
            val Distance: String,
            val isBrandHall: Int,
            val StyleCooking: String,
            val TLogo: String,
            val actionUrl: String
    ): Parcelable
}
