/*
 * Refreshes the view, then reapplies the get-number state when the view has data.
 */
package com.fenterel.client.pages.shopdetail

class LocationCompletedRefresh(
    private val view: ShopDetailQueueView
) : () -> Unit {
    override fun invoke() {
        view.refreshAll?.invoke()
        view.mData?.let { view.setGetNumberState(it) }
    }
}
