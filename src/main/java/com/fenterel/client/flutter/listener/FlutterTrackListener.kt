/*
 * Routes Flutter analytics events to MTrackUtil. Once registered, the shared instance receives
 * FLUTTER_TRACK_EVENT and passes the "event_key" value, along with the whole argument map, to
 * flutterTrack.
 */
package com.fenterel.client.flutter.listener

import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.fenterel.client.util.track.MTrackUtil

import java.util.HashMap

class FlutterTrackListener : EventListener {

    companion object {

        const val FLUTTER_TRACK_EVENT = "flutterTrackEvent"
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FlutterTrackListener()
        }

        fun getInstance() = instanceLazy.value
    }

    private var remover: ListenerRemover? = null

    fun register() {
        try {
            remover = FlutterBoost.instance().addEventListener(FLUTTER_TRACK_EVENT, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregister() {
        remover?.remove()
    }

    override fun onEvent(key: String?, args: Map<String, Any>?) {
        if (args == null) {
            return
        }
        val trackKey = args["event_key"] as String
        // The map is cast, not copied, so flutterTrack receives the same object, with "event_key"
        // still inside it.
        MTrackUtil.flutterTrack(trackKey, args as HashMap<String, Any>)
    }
}
