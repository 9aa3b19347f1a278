/*
 * Holds the data for a search start page as one Parcelable tree: hot search terms, malls, areas,
 * hot-selling items and hot shops. @Parcelize generates the parcel code for the outer class and
 * each nested class, so the whole tree can go into a Bundle or Intent. Each list may be null, but
 * hotSaled must be present, though its own list may be null.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import com.fenterel.client.bean2.SearchBaseBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchBaseEntity(
    val searchHotList: List<SearchHotBean>?,
    val mallInfo: List<MallInfoBean>?,
    val area: MutableList<AreaBean>?,
    val hotSaled: HotSaleEntity,
    val hotShops: List<HotShopBean>?) : Parcelable {

    @Parcelize
    data class SearchHotBean(
        val id: Int,
        val cityId: Int,
        val hotName: String,
        val hotId: Int,
        val type: Int,
        val image: String,
        val sort: Int,
        val startAt: String,
        val endAt: String,
        val viewUrl: String?
    ): SearchBaseBean(),Parcelable {
        /**
         * Returns hotName as the keyword that SearchBaseBean requires.
         */
        override fun getKeyWord(): String {
            return hotName
        }

        /**
         * Returns image as the left hot image that SearchBaseBean requires.
         */
        override fun getLeftHotImage(): String {
            return image
        }
    }

    @Parcelize
    data class MallInfoBean(
        val mallid: Int,
        val areaName: String,
        val distance: Double,
        val logo: String,
        val mallName: String,
        val shopNums: Int,
        val youpuFullName: String,
        val youpuSellingPoint: String
    ): Parcelable

    /**
     * Unlike most strings in this tree, name is nullable, so readers must handle an area with no
     * name.
     */
    @Parcelize
    data class AreaBean(
        val mallBcId: Int,
        val type: Int,
        val name: String?
    ): Parcelable

    @Parcelize
    data class HotSaleEntity(
        val total: Int,
        val list: List<HotSaleBean>?
    ): Parcelable {
        @Parcelize
        data class HotSaleBean(
            val total_saled: Int,
            val title: String,
            val price: String,
            val online_time: String,
            val oldprice: String,
            val id: String,
            val actionUrl: String
        ): Parcelable
    }

    /**
     * bcid and BCID, and tlogo and TLogo, are separate fields that differ only in case, and each
     * is parceled on its own.
     */
    @Parcelize
    data class HotShopBean(
        val bcid: String,
        val AvgPrice: String,
        val AvgReview: String,
        val BCID: String,
        val CityAreaID: String,
        val Logo: String,
        val ManagerShopID: String,
        val QueuingNum: Int,
        val ReviewWhole: String,
        val ShopID: Int,
        val ShopName: String,
        val ShopType: Int,
        val tlogo: String,
        val TLogo: String,
        val WholeAvg: String
    ): Parcelable
}
