/*
 * Holds one coupon record as a mutable data class that the Kotlin Parcelize plugin makes Android
 * Parcelable, so it can be put in an Intent or Bundle. The nested MinOneBean holds one shop's
 * name, id, coordinates and optional distance. It must be Parcelable too, because it is written as
 * the nullable minOne property of the outer class.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CouponItemEntity(
        var falsesaled: Int,
        var thumb: String,
        var oldprice: String?,
        var actotype: Int,
        var supplier_type: Int,
        var title: String,
        var type: Int,
        var unset: Int,
        var isempty: Int,
        var total_stock: Int,
        var total_saled: Int,
        var sale_start_time: String?,
        var online_time: String,
        var price: String,
        var orderact: Int,
        var tag_list: List<String> = listOf(),  //tag list
        var citylist: List<String> = listOf(),
        var sort_list: List<String> = listOf(),    //sort
        var actotimes: Int,
        var id: String,
        var sharetype: Int,
        var total_seven_sales: Int,
        var stock: Int,
        var bbt_shop_list: List<Int> = listOf(),
        var shop_total: Int,
        var shoplist: List<String> = listOf(),
        var pername: String,
        var actotimee: Int,
        var icityid: Int,
        var people: Int,
        var sortid: Int,
        var sale_end_time: String?,
        var seven_sales: Int,
        var time_usable: Int,
        var exclusive_channels: List<String> = listOf(),
        var channel_list: List<String> = listOf(),
        var sorttwo: Int,
        var brand_list: List<String> = listOf(),
        var status: Int,
        var saled: Int,
        var truesaled: Int,
        var avgReview: String,
        var avgPrice: Int,
        var useCount: Int,
        var useCountLimit: Int,
        var shareMoney: String,
        var discount: Float?,
        var refundTags: List<Int> = arrayListOf(),
        var timeTags: List<String> = listOf(),
        var minOne: MinOneBean?,
        var showShops: Int,
        var actionUrl: String) : Parcelable {

    // Parcelled as part of CouponItemEntity; when minOne is null, no MinOneBean is written.
    @Parcelize
    data class MinOneBean(
            var shopName: String,
            var shopId: Int,
            var lat: Double,
            var lng: Double,
            var city: Int,
            var distance: String?) : Parcelable {

    }
}
