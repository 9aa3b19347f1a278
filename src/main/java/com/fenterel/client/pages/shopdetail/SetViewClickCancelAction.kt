/*
 * Sends a cancel-queue request for the order's id when the view has a request handler, passing a
 * callback that shows the cancel success for that id.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailQueueOrderBean

class SetViewClickCancelAction(
    private val orderInfo: ShopDetailQueueOrderBean,
    private val view: ShopDetailQueueView
) : () -> Unit {
    override fun invoke() {
        // The id is read once, so the request and its callback get the same value.
        val orderId = orderInfo.id
        view.cancelQueueRequest?.invoke(
            orderId,
            SetViewClickCancelCallback(
                view,
                orderId
            )
        )
    }
}
