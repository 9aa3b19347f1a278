/*
 * Shows the cancel-success state on the view for the order id it was created with.
 */
package com.fenterel.client.pages.shopdetail

class SetViewClickCancelCallback(
    private val view: ShopDetailQueueView,
    private val orderId: String
) : () -> Unit {
    override fun invoke() {
        view.showCancelQueueOrderSuccess(orderId)
    }
}
