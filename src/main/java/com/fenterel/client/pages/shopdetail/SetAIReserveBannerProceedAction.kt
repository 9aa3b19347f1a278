/*
 * Wraps the view's class-level banner-proceed reserve method as a no-argument action bound to one
 * view and model.
 */
package com.fenterel.client.pages.shopdetail

class SetAIReserveBannerProceedAction(
    private val view: ShopDetailQueueView,
    private val data: ShopDetailQueueModel
) : () -> Unit {
    override fun invoke() {
        ShopDetailQueueView.setAIReserveBannerProceedReserve(
            view,
            data
        )
    }
}
