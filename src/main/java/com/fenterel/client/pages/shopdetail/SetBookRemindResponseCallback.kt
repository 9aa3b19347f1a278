/*
 * Two adapters ignore their argument, one for any result and one for an error response, and both
 * just run the given no-argument callback.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.Response

internal class SetBookRemindCallback(private val callback: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(res: Any?) {
        callback.invoke()
    }
}

internal class SetBookRemindResponseCallback(private val callback: () -> Unit) : Function1<Response<*>, Unit> {
    override fun invoke(it: Response<*>) {
        callback.invoke()
    }
}
