/*
 * Applies a remind toggle to the queue model when the request returns, setting isRemind to the
 * requested state and handing the same model to the callback.
 */
package com.fenterel.client.pages.shopdetail

import android.widget.Toast

internal class QueueRemindCallback(
    private val open: Boolean,
    private val activity: ShopDetailActivity,
    private val queueModel: ShopDetailQueueModel,
    private val callback: (ShopDetailQueueModel) -> Unit
) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) {
        // Only turning the reminder on shows a toast, while turning it off is silent.
        if (open) {
            Toast.makeText(activity, "已设置提醒", Toast.LENGTH_SHORT).show()
        }
        queueModel.queue.isRemind = open
        callback.invoke(queueModel)
    }
}
