/*
 * Ignores the bind flag and starts mobile binding, continuing with a remind-switch callback for
 * the same view and data.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.util.bindMobile

class RemindBindMobileCallback(
    private val view: ShopDetailQueueView,
    private val data: ShopDetailQueueModel
) : (Boolean) -> Unit {
    override fun invoke(isBind: Boolean) {
        view.bindMobile(RemindSwitchCallback(view, data))
    }
}
