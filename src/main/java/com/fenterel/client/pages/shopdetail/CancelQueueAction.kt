/*
 * Function object that forwards an order id and completion callback to the activity's queue-cancel
 * request.
 */
package com.fenterel.client.pages.shopdetail

class CancelQueueAction(private val activity: ShopDetailActivity) :
    ((String, () -> Unit) -> Unit) {
    override fun invoke(orderId: String, callback: () -> Unit) {
        activity.requestCancelQueue(orderId, callback)
    }
}
