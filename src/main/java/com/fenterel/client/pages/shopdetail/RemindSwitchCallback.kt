/*
 * Shows the cancel-remind dialog, whose action sets or cancels the remind, then sends a tracking
 * event tagged with the shop id.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.track.MTrackUtil

class RemindSwitchCallback(
    private val view: ShopDetailQueueView,
    private val data: ShopDetailQueueModel
) : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {
        view.showCancelRemindDialog(data, ShowRemindDialogAction(view, data))
        val shopId = NumberUtils.parseStrToInt(data.basic.shopId)
        // The event name follows the remind flag at the time of the click: a set remind gives the
        // cancel event, otherwise the setting event.
        val trackId = if (data.queue.isRemind) "shopdetail-queue-remind-cancel" else "shopdetail-queue-remind-setting"
        MTrackUtil.track(trackId, "03000028", HashMap<String, Int>().apply {
            put("shop_id", shopId)
        })
    }
}
