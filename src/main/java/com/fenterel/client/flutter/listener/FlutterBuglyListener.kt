/*
 * Forwards Flutter-side error reports to Bugly. After register is called, one shared instance
 * listens for CRASH_REPORT_EVENT and posts each event's "error" and "stack" strings as a custom
 * exception. Calling unregister stops the forwarding.
 */
package com.fenterel.client.flutter.listener

import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.tencent.bugly.crashreport.CrashReport

class FlutterBuglyListener : EventListener {

    companion object {

        const val CRASH_REPORT_EVENT = "crash_report_event"
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FlutterBuglyListener()
        }

        fun getInstance() = instanceLazy.value
    }

    private var remover: ListenerRemover? = null

    fun register() {
        try {
            remover = FlutterBoost.instance().addEventListener(CRASH_REPORT_EVENT, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister() {
        remover?.remove()
    }

    override fun onEvent(key: String?, args: MutableMap<String, Any>?) {
        // A null map, a missing key or a null value each become an empty string, so a report is
        // still posted.
        val error = args?.get("error") as String? ?: ""
        val stack = args?.get("stack") as String? ?: ""
        CrashReport.postException(8, "Flutter Exception", error, stack, null)
    }
}
