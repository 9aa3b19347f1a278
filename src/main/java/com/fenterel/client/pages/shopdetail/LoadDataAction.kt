/*
 * No-argument function object that triggers the activity's data load when invoked.
 */
package com.fenterel.client.pages.shopdetail

class LoadDataAction(private val activity: ShopDetailActivity) : (() -> Unit) {
    override fun invoke() {
        activity.loadData()
    }
}
