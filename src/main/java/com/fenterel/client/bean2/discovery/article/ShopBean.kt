/*
 * Carries one shop or brand record as a serializable data class. Only isCollect and collectCount
 * are var, so the collect state and count can change after the record is built while every other
 * field stays fixed.
 */
package com.fenterel.client.bean2.discovery.article

import java.io.Serializable

/**
 * isCollect defaults to UNCOLLECT, which is 2 rather than 0. collectCount has no default, so
 * callers must still pass it.
 */
data class ShopBean(
        val shopId: Int,
        val shopName: String,
        val branchName: String,
        val tLogo: String,
        val styleCooking: String,
        val avgReview: Float,
        val avgPrice: Int,
        val distance: Int,
        val manageShopId: Int,
        val type: Int,
        var isCollect: Int = UNCOLLECT,
        var collectCount: Int,
        val shopTotal: Int,
        val showType: String,
        val jumptype: String,
        val jumpType: String,
        val moreLink: String,
        val detail: String
) : Serializable {
    /**
     * Type codes are matched against type, and collect codes against isCollect.
     */
    companion object {

        /**
         * 类型为店铺
         */
        const val TYPE_SHOP = 0
        /**
         * 类型为品牌
         */
        const val TYPE_BRAND = 1
        /**
         * 未收藏
         */
        const val UNCOLLECT = 2
        /**
         * 已收藏
         */
        const val COLLECTED = 1


    }


}
