/*
 * Asks the view to set or cancel the remind for this data and sends the returned model back
 * through setData.
 */
package com.fenterel.client.pages.shopdetail

class ShowRemindDialogAction(
    private val view: ShopDetailQueueView,
    private val data: ShopDetailQueueModel
) : () -> Unit {
    override fun invoke() {
        view.setOrCancelRemind?.invoke(
            data,
            RemindDataCallback(view)
        )
    }
}
