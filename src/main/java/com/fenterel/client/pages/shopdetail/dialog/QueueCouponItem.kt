package com.fenterel.client.pages.shopdetail.dialog

import java.io.Serializable

/**
 * 排队优惠券列表项数据
 */
data class QueueCouponItem(
    val couponId: Int = 0, // 优惠券ID
    val type: String,           // 类型标签，如"满减券"
    val limit: String,          // 门槛，如"满19元可用"
    val name: String,           // 优惠券名称
    val total: Int = 1,         // 总数（大于1时显示"x6张"）
    val validPeriod: String     // 有效期描述
) : Serializable
