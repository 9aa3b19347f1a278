/*
 * Holds one queue record shown as a home card, as a HomeCardEntity subtype. Three overrides map
 * its own fields onto the base type's generic accessors, so callers holding a HomeCardEntity can
 * read an order id, order type and card status without knowing this class. Only shopTels is
 * mutable at top level and it defaults to an empty list.
 */
package com.fenterel.client.entity

import java.io.Serializable

data class HomeCardQueueBean(
    val actualQuickPrice: Int,
    val bizType: Int,
    val callNum: String,
    val createTime: String,
    val date: String,
    val depositMode: Int,
    val depositPrice: Int,
    val deskId: Int,
    val deskName: String,
    val fei: Int,
    val hasPayDin: Int,
    val id: String,
    val isComplain: Int,
    val keepOption: List<KeepOption>,
    val keepState: Int,
    val keepTime: Int,
    val mShopId: Int,
    val mobile: String,
    val notice: String,
    val num: String,
    val oState: Int,
    val offInvalid: Int,
    val orderId: String,
    val passTimes: Int,
    val people: Int,
    val price: Int,
    val qState: Int,
    val queuingTime: String,
    val quickDiscount: Int,
    val quickLimitMinute: Int,
    val refundOperator: Int,
    val refundPrice: Int,
    val refundRate: Int,
    val refundWhenSeat: Int,
    val remainSeconds: Int,
    val rewardPrice: Int,
    val sname: String,
    val seatInTime: Int,
    val serviceType: String,
    val shopId: String,
    val showKeep: Int,
    val state: Int,
    val supportDelay: Int,
    val tLogo: String,
    val tag: Int,
    val wait: String,
    val way: Int,
    val yugu: String,
    val shopName: String,
    val tips: String,
    val showCallNum: Int,
    var shopTels: List<String> = emptyList()
) : HomeCardEntity() {
    /**
     * isSelected is a mutable var defaulting to false, so one option in keepOption can be marked
     * chosen in place without copying the record.
     */
    data class KeepOption(
            val endTime: Int,
            val optionId: Int,
            val startTime: Int,
            var isSelected: Boolean = false
    ): Serializable {

    }

    override fun getCompatOrderId(): String {
        // Returns id, not the separate orderId field, as the compat order id.
        return id
    }

    override fun getOrderType(): Int {
        // The order type is taken straight from bizType.
        return bizType
    }

    override fun getCardStatus(): Int {
        // The card status is the raw state value, with no mapping applied.
        return state
    }
}
