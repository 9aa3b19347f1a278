/*
 * Function object forwarding a queue model and callback to the activity's queue-remind request,
 * whose callback gets a queue model back.
 */
package com.fenterel.client.pages.shopdetail

class QueueRemindAction(private val activity: ShopDetailActivity) :
    ((ShopDetailQueueModel, (ShopDetailQueueModel) -> Unit) -> Unit) {
    override fun invoke(data: ShopDetailQueueModel, callback: (ShopDetailQueueModel) -> Unit) {
        activity.requestQueueRemind(data, callback)
    }
}
