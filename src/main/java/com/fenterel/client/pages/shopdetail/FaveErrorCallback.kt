/*
 * Handles a failed favourite response by reporting false to the wrapped callback, then showing the
 * server's error text as a short toast.
 */
package com.fenterel.client.pages.shopdetail

import android.widget.Toast
import com.fenterel.client.bean2.Response

internal class FaveResponseCallback(private val callback: (Boolean) -> Unit,
                           private val activity: ShopDetailActivity) : Function1<Response<*>, Unit> {
    override fun invoke(e: Response<*>) {
        callback.invoke(false)
        // Null or blank messages are skipped, so no empty toast appears.
        if (!e.errmsg.isNullOrBlank()) {
            Toast.makeText(activity, e.errmsg, Toast.LENGTH_SHORT).show()
        }
    }
}
