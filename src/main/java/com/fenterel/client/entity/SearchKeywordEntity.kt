/*
 * Describes one keyword search result as an immutable tree of data classes: a root holding coupon,
 * shop and manage sections plus type and mall lists, with each section holding its own item class.
 * Every class is annotated with @Parcelize, so the plugin generates the Parcelable code and the
 * whole tree can be written into a Bundle or Intent and read back.
 */
package com.fenterel.client.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize can write this root only because every property type, including each nested item
 * class, is itself Parcelable, a String, Int or Boolean, or a List of these.
 */
@Parcelize
data class SearchKeywordEntity(val couponInfo: CouponInfoEntity, val shopInfo: ShopInfoEntity, val manageInfo: ManageInfoEntity, val typeList: List<TypeBean>, val mallList: List<MallBean>) :
    Parcelable {

    @Parcelize
    data class CouponInfoEntity(val total: Int, val list: List<CouponInfoBean>, val hasMore: Boolean) : Parcelable {

        @Parcelize
        data class CouponInfoBean(val id: String, val title: String, val price: String, val oldprice: String, val tag_list: List<String>, val actionUrl: String) : Parcelable
    }

    @Parcelize
    data class ShopInfoEntity(val hasMore: Boolean, val shopList: List<ShopBean>) : Parcelable {

        /**
         * Only Distance, mallID and mallName may be null; content_id and id are Strings here,
         * while ManageBean, TypeBean and MallBean declare content_id as Int.
         */
        @Parcelize
        data class ShopBean(val doc_count: Int, val update_time: String, val content_id: String, val dis_flag: Int,
                            val keyfreq: String, val keytype: Int, val location: String, val id: String,
                            val cityid: String, val key: String, val Distance: String?, val actionUrl: String,
                            val ShopType: Int, val StyleCooking: String, val AvgReview: String, val ShopID: Int,
                            val mallID: String?, val mallName: String?) : Parcelable
    }

    @Parcelize
    data class ManageInfoEntity(val hasMore: Boolean, val actionUrl: String, val manageList: List<ManageBean>) : Parcelable {

        @Parcelize
        data class ManageBean(val doc_count: Int, val update_time: String, val content_id: Int, val dis_flag: Int, val keyfreq: String, val keytype: Int, val location: String, val id: Int, val cityid: String, val key: String, val Distance: String, val actionUrl: String,
                              val isBrandHall: Int, val StyleCooking: String, val TLogo: String) : Parcelable
    }

    @Parcelize
    data class TypeBean(val key: String, val cityid: String, val keytype: Int, val content_id: Int) : Parcelable

    @Parcelize
    data class MallBean(val key: String, val cityid: String, val keytype: Int, val content_id: Int, val doc_count: Int,
                        val location: String, val keyfreq: String, val dis_flag: Int, val Distance: String, val id: Int,
                        val update_time: String) : Parcelable
}
