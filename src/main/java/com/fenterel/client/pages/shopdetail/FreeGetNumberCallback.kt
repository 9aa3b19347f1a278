/*
 * Handles a thrown error from a favourite request by reporting false to the wrapped callback
 * first, then showing a fixed short toast.
 */
package com.fenterel.client.pages.shopdetail

import android.widget.Toast
import kotlin.Unit

internal class FaveErrorCallback(private val callback: (Boolean) -> Unit,
                                 private val activity: ShopDetailActivity) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.invoke(false)
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show()
    }
}
