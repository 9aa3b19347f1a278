/*
 * Holds one home card of the booking kind as parsed from JSON, and maps its orderId, bizType and
 * status onto the shared HomeCardEntity accessors so callers can handle it like any other card.
 */
package com.fenterel.client.entity

data class HomeCardBookBean(
    val areaName: String,
    val bizType: Int,
    val deductMoney: Int,
    val depositModel: Int,
    val deskId: String,
    val deskNum: String,
    val gender: Int,
    val inserttime: Long,
    val isCui: Int,
    val name: String,
    val onlineOrder: Int,
    val orderDate: String,
    val orderDateTime: String,
    val orderId: String,
    val orderSource: String,
    val orderTime: String,
    val peopleCount: Int,
    val phone: String,
    val position: Int,
    val refundMoney: Int,
    val serviceType: String,
    val shopId: Int,
    val showWay: Boolean,
    val status: Int,
    val statusTip: String,
    val tLogo: String,
    val shopName: String,
    val detailLink: String,
    val vipNumber: String,
    // 是否已催
    val hadCui: Boolean
) : HomeCardEntity() {

    override fun getCompatOrderId(): String {
        return orderId
    }

    /**
     * bizType doubles as the order type; HomeCardJsonAdapter builds this class only when it equals
     * CARD_BOOK (2).
     */
    override fun getOrderType(): Int {
        return bizType
    }

    override fun getCardStatus(): Int {
        return status
    }
}
