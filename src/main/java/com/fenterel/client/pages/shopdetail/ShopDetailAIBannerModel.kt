/*
 * Wraps a shop's queue data as a list item and builds the banner text for the waiting state from
 * the queue's appointment order. The banner counts as waiting only while that order is present.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailFastQueueBean
import com.fenterel.client.bean2.ShopDetailQueueBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

/**
 * AI 自动取号引导条 Model 层。
 *
 * 「是否在排队」由 queue 内部是否含 appointmentOrder 决定。
 */
data class ShopDetailAIBannerModel(
    val shopId: Int,
    val shopName: String,
    val queue: ShopDetailQueueBean<ShopDetailFastQueueBean>
) : ItemModel {

    override fun getViewType(): Int = 13

    /** 当前是否处于排队状态。appointmentOrder 非空即认定等位中。 */
    fun isWaiting(): Boolean = queue.appointmentOrder != null

    /** 等位态文案：AI 正在为您排队 · HH:mm · X人 · 桌名 */
    fun getWaitingText(): String {
        // With no appointment order this returns an empty string, so callers check isWaiting()
        // first, as the banner view does.
        val order = queue.appointmentOrder ?: return ""
        val hm = hmOnly(order.arrivalTime)
        val peopleText = "${order.peopleCount}人"
        val deskText = order.deskName ?: ""
        return "AI 正在为您排队 · $hm · $peopleText · $deskText"
    }

    companion object {
        fun hmOnly(raw: String?): String {
            val trimmed = raw?.trim() ?: ""
            // A full "yyyy-MM-dd HH:mm:ss" value is 19 characters long, and indices 11 to 15 hold
            // HH:mm. Any value of 16 or more characters is cut at those same positions.
            if (trimmed.length >= 16) {
                // "yyyy-MM-dd HH:mm:ss" 第 11-15 位
                return trimmed.substring(11, 16)
            }
            // Shorter input keeps the part after the last space, cut to 5 characters. For example,
            // "18:30:00" becomes "18:30", "9:05" stays "9:05", and null or blank input gives "".
            return trimmed.substringAfterLast(' ').let { if (it.length >= 5) it.substring(0, 5) else it }
        }
    }
}
