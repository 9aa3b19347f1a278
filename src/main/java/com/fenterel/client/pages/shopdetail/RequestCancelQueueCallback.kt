/*
 * On a cancel-queue result, posts a home order refresh event on the default EventBus and then runs
 * the wrapped callback, ignoring the result.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.evnet.RefreshHomeOrderEvent
import org.greenrobot.eventbus.EventBus

internal class RequestCancelQueueCallback(private val callback: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        EventBus.getDefault().post(RefreshHomeOrderEvent())
        callback.invoke()
    }
}
