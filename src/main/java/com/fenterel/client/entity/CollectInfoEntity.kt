package com.fenterel.client.entity

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

/**
 * 收藏的商品（shop/getcollectlist的collectList项）：图片、标题、价格、售卖状态
 * （0正常 1下架 2未开始 3结束 4售罄 5删除）、售卖时段与库存、退款与预约规则
 */
data class CollectInfoEntity(
    var goodId: Int = 0,
    var title: String? = null,
    var thumb: String? = null,
    var showPrice: String? = null,
    var status: Int = 0,
    var type: Int = 0,
    var supplierType: Int = 0,
    var timeTags: List<String> = listOf(),
    var saleStartTime: String? = null,
    var saleEndTime: String? = null,
    var stock: Int = 0,
    var shopList: List<Any>? = null,
    var isShowLikeBtn: Int = 0,
    var moreLink: String = "",
    var isAnytime: Int? = null,
    var anytimeRatio: Int? = null,
    var isExpire: Int? = null,
    var expireRatio: Int? = null,
    var bookLimit: Int? = null,
    var bookTimeStr: String? = null
) : Serializable, ItemModel {

    override fun getViewType(): Int = 0
}
