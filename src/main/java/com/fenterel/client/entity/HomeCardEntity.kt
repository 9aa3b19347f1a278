/*
 * Base type for home cards, whose annotation makes Gson parse it through HomeCardJsonAdapter.
 */
package com.fenterel.client.entity

import com.google.gson.annotations.JsonAdapter
import java.io.Serializable

@JsonAdapter(HomeCardJsonAdapter::class)
abstract class HomeCardEntity: Serializable {
    /**
     * 获取兼容订单id
     */
    abstract fun getCompatOrderId(): String

    /**
     * 获取订单类型
     */
    abstract fun getOrderType(): Int

    /**
     * 获取卡片状态
     */
    abstract fun getCardStatus(): Int

    /**
     * bizType values that the adapter dispatches on.
     */
    companion object {
        const val CARD_QUEUE = 1
        const val CARD_BOOK = 2
    }
}
