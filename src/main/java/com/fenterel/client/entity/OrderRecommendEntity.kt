/*
 * Holds one recommended product record: prices, stock and sales counts, labels, channel, city and
 * shop lists, and an optional single shop with its location. @Parcelize generates the Parcelable
 * code from the constructor properties, and Serializable lets the same object also go through Java
 * serialization.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * List properties default to empty so callers may omit them, and each instance gets its own new
 * refundTags list. Since every property is a var and data-class equality and hashCode use all of
 * them, changing a field after storing the object in a hash set breaks lookup.
 */
@Parcelize
data class OrderRecommendEntity(
    var falsesaled: Int,
    var thumb: String,
    var oldprice: String?,// 原价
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
    var tag_list: List<String> = emptyList(),
    var citylist: List<String> = emptyList(),
    var sort_list: List<String> = emptyList(),
    var actotimes: Int,
    var id: String,
    var sharetype: Int,
    var total_seven_sales: Int,
    var stock: Int,
    var bbt_shop_list: List<Int> = emptyList(),
    var shop_total: Int,// 关联门店数量
    var shoplist: List<String> = emptyList(),
    var pername: String,
    var actotimee: Int,
    var icityid: Int,
    var people: Int,
    var sortid: Int,
    var sale_end_time: String?,
    var seven_sales: Int,
    var time_usable: Int,
    var exclusive_channels: List<String> = emptyList(),
    var channel_list: List<String> = emptyList(),
    var sorttwo: Int,
    var brand_list: List<String> = emptyList(),
    var status: Int,
    var saled: Int,
    var salesLabel: String?,
    var stableBestsellerLabel: String?,
    var rankLabel: String?,
    var rankType: String?,
    var rankName: String?,
    var truesaled: Int,
    var avgReview: String,
    var avgPrice: Int,
    var useCount: Int,//使用次数（三次，两次，一次）
    var useCountLimit: Int,//使用上限次数
    var shareMoney: String,
    var discount: Float?,
    var refundTags: MutableList<Int> = arrayListOf(),
    var timeTags: List<String> = emptyList(),//时间标签
    var minOne: MinOneBean?,
    var showShops: Int,
    var showTags: List<String>?,//标签
) : Parcelable, Serializable {
    // Implements both interfaces so the outer class can parcel and serialize its minOne field;
    // distance is a display string, not a number.
    @Parcelize
    data class MinOneBean(
        var shopName: String,
        var shopId: Int,
        var lat: Double,
        var lng: Double,
        var city: Int,
        var distance: String?,//用于列表展示（已经计算过km或者m）
    ) : Parcelable, Serializable
}
