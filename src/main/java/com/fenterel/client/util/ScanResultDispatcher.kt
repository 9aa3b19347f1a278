/*
 * Forwards a non-blank scan result from source 1 or 2 to Flutter as a "receiveScan" event. The
 * order id is added only when it is positive.
 */
package com.fenterel.client.util

import com.fenterel.client.flutter.FlutterEventManager

import kotlin.jvm.JvmStatic

object ScanResultDispatcher {
    @JvmStatic
    fun dispatchScanResult(from: Int, result: String?, orderId: Int) {
        if (result.isNullOrBlank()) return
        if (from != 1 && from != 2) return
        val params = hashMapOf<String, Any>(
            "result" to result,
            "from" to from
        )
        if (orderId > 0) {
            params["orderId"] = orderId
        }
        FlutterEventManager.send("receiveScan", params)
    }
}
