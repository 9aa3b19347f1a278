/*
 * Turns a nullable book-check result into a yes-or-no answer for the wrapped callback.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.BookCheckVo

internal class CheckBookFilterCallback(private val callback: (Boolean) -> Unit) :
    Function1<BookCheckVo?, Unit> {
    override fun invoke(res: BookCheckVo?) {
        if (res == null) {
            callback.invoke(false)
        } else {
            // A null result gives false, and only isOk equal to 1 gives true.
            callback.invoke(res.isOk == 1)
        }
    }
}
