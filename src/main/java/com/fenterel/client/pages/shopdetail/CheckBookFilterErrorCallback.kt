/*
 * Reports false to the wrapped callback for any error response, without reading the response.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.Response

internal class CheckBookFilterErrorCallback(private val callback: (Boolean) -> Unit):Function1<Response<*>,Unit> {
    override fun invoke(it: Response<*>) {
        callback.invoke(false)
    }
}
