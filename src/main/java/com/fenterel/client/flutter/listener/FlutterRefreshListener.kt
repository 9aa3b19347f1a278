/*
 * Bridges two Flutter events into native code through one shared instance. After register,
 * "flutterRefreshOrderListEvent" posts a RefreshEvent tagged "order_list_refresh" on EventBus.
 * "flutterLocationSyncEvent" passes its "latitude" and "longitude" values to LocationManager. Both
 * removers are kept so that unregister can detach both listeners.
 */
package com.fenterel.client.flutter.listener

import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.fenterel.client.evnet.RefreshEvent
import com.fenterel.client.util.loc.LocationManager

import org.greenrobot.eventbus.EventBus

class FlutterRefreshListener {

    companion object {

        const val FLUTTER_REFRESH_ORDER_LIST_EVENT = "flutterRefreshOrderListEvent"
        const val FLUTTER_LOCATION_CHANGE_EVENT = "flutterLocationSyncEvent"
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FlutterRefreshListener()
        }

        fun getInstance() = instanceLazy.value
    }


    private var flutterLocationChangeRemover: ListenerRemover? = null
    private var refreshOrderListRemover: ListenerRemover? = null

    /**
     * Calling register twice overwrites the stored removers, so unregister can only remove the
     * most recent pair of listeners.
     */
    fun register() {
        refreshOrderListRemover = FlutterBoost.instance().addEventListener(FLUTTER_REFRESH_ORDER_LIST_EVENT) { _, _ ->
            EventBus.getDefault().post(RefreshEvent("order_list_refresh"))
        }
        flutterLocationChangeRemover =
            FlutterBoost.instance().addEventListener(FLUTTER_LOCATION_CHANGE_EVENT) { _, args ->
                val latitude = args["latitude"] as Double
                val longitude = args["longitude"] as Double
                LocationManager.get().setLatLng(latitude, longitude)
            }


    }

    fun unregister() {
        refreshOrderListRemover?.remove()
        flutterLocationChangeRemover?.remove()
    }
}
