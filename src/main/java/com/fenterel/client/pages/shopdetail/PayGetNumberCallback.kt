/*
 * Forwards a non-null get-number result to the wrapped callback, and drops a null result so the
 * callback never runs.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.GetNumberBean

internal class FreeGetNumberCallback(private val callback: (GetNumberBean) -> Unit) : Function1<GetNumberBean?, Unit> {
    override fun invoke(res: GetNumberBean?) {
        res?.apply { callback.invoke(res) }
    }
}
