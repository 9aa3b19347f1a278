/*
 * No-argument function object that starts the activity's navigation to the reserve form.
 */
package com.fenterel.client.pages.shopdetail

class NavigateToReserveFormAction(private val activity: ShopDetailActivity) : (() -> Unit) {
    override fun invoke() {
        activity.navigateToReserveForm()
    }
}
