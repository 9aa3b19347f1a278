/*
 * No-argument function object that asks the activity to refresh queue info.
 */
package com.fenterel.client.pages.shopdetail

class RefreshQueueInfoAction(private val activity: ShopDetailActivity) : (() -> Unit) {
    override fun invoke() {
        activity.refreshQueueInfo()
    }
}
