/*
 * Runs the cancel-success callback first, then refreshes the queue when the view has a refresher.
 */
package com.fenterel.client.pages.shopdetail

class ReserveConflictRefresh(
    private val onCancelSuccess: () -> Unit,
    private val view: ShopDetailQueueView
) : () -> Unit {
    override fun invoke() {
        onCancelSuccess()
        view.refreshQueue?.invoke()
    }
}
