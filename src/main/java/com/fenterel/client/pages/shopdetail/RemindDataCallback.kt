/*
 * Passes the model delivered by a remind request straight to the view's setData.
 */
package com.fenterel.client.pages.shopdetail

class RemindDataCallback(
    private val view: ShopDetailQueueView
) : (ShopDetailQueueModel) -> Unit {
    override fun invoke(t: ShopDetailQueueModel) {
        view.setData(t)
    }
}
