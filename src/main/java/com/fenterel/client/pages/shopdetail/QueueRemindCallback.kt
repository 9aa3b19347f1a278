/*
 * Forwards a non-null pre-number result to the wrapped callback and ignores a null result.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.PreNumberBean

internal class PayGetNumberCallback(private val callback: (PreNumberBean) -> Unit) : Function1<PreNumberBean?, Unit> {
    override fun invoke(res: PreNumberBean?) {
        res?.apply {
            callback.invoke(this)
        }
    }
}
