/*
 * Hosts the home screen as a Flutter page on a cached engine and carries events both ways between
 * it and native code. Native triggers such as EventBus order and XMPP messages, city changes and
 * location results are forwarded to Flutter through FlutterEventManager. Flutter reaches native
 * code through FlutterBoost event listeners, handled in onEvent, and through FlutterToNativeEvent
 * posts on EventBus. Listeners are registered in onViewCreated and released in onDestroy. Enter
 * and leave tracking are paired by a flag, so each enter is followed by at most one leave.
 */
package com.fenterel.client.flutter.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.fenterel.client.activity.ChooseCityActivity
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.activity.home.HomeLocationTipView
import com.fenterel.client.data.City
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.flutter.FlutterEventManager
import com.fenterel.client.flutter.MwFlutterManager
import com.fenterel.client.flutter.event.FlutterToNativeEvent
import com.fenterel.client.pages.home.HomeScanHelper
import com.fenterel.client.permission.PermissionUtils
import com.fenterel.client.repository.CityConfigRepository
import com.fenterel.client.util.AppEnvironmentManager
import com.fenterel.client.util.FixMemLeak
import com.fenterel.client.util.GestureDetectorMemoryFix
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.loc.LatLng
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.util.sharedPreference.SpManager
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.FlutterViewBackTopDriver
import com.fenterel.client.widget.popup.PermissionTipPopup
import com.fenterel.client.xmpp.XUtil
import com.fenterel.client.xmpp.msg.XBookingMsg
import com.fenterel.client.xmpp.msg.XFastQueueMsg
import com.fenterel.client.xmpp.msg.XKeepOrderAgreeMsg
import com.fenterel.client.xmpp.msg.XKeepOrderRefuseMsg
import com.fenterel.client.xmpp.msg.XQueueStateMsg
import io.flutter.embedding.android.RenderMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class HomeFlutterFragment : MwFlutterBoostFragment(), CityManager.OnCityChangedListener, EventListener {
    private var homeScanHelper: HomeScanHelper? = null
    /**
     * Start time in milliseconds for the "during" value of the leave event; reset every time an
     * enter event is logged.
     */
    private var mEnterPageTimeLong: Long = 0
    /**
     * Set only after an enter event is logged and cleared after the matching leave, so onStop and
     * onHiddenChanged(true) together produce one leave, not two.
     */
    private var isHasEnterTrack = false
    /**
     * True only once the tip view has been attached; checkPermissionTip does nothing while it is
     * false.
     */
    private var isShowPermissionTip: Boolean = false
    private var permissionTipView: HomeLocationTipView? = null
    private var mFlutterViewBackTopDriver: FlutterViewBackTopDriver? = null
    /**
     * The three removers are kept so a recreated view can drop the previous FlutterBoost listeners
     * before adding new ones, and so onDestroy can drop them.
     */
    private var mScrollRemover: ListenerRemover? = null
    private var mFlutterLifecycleInit: ListenerRemover? = null
    private var mPullRefreshRemover: ListenerRemover? = null
    /**
     * Held so onDestroy can unregister the location callback if no successful fix ever arrived to
     * remove it.
     */
    private var mLocationCallback: LocationManager.OnLocationCallback? = null

    companion object {
        fun newInstance(): HomeFlutterFragment {
            // The page uses the cached Flutter engine, route "/home" and texture rendering.
            return FlutterBoostFragment.CachedEngineFragmentBuilder(HomeFlutterFragment::class.java)
                    .url("/home")
                    .renderMode(RenderMode.texture)
                    .build()
        }
    }

    /**
     * The returned map is handed to the Flutter page as its start parameters: common request
     * headers, user info and the current API host.
     */
    override fun getUrlParams(): MutableMap<String, Any> {
        //用于传递页面传递参数及其他信息
        val params: MutableMap<String, Any> = HashMap()
        params["headParams"] = MwFlutterManager.getHeadCommonParams()
        params["userModel"] = MwFlutterManager.formatUserInfoMap()
        params["nativeHost"] = AppEnvironmentManager.getCurrent().baseApiUrl
        return params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mEnterPageTimeLong = System.currentTimeMillis()
        // onViewCreated can run again for the same fragment when its view is recreated, and
        // EventBus rejects a second register of one subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Removing before adding keeps a recreated view from leaving the fragment registered twice
        // as a city listener.
        CityManager.get().removeOnCityChangedListener(this)
        CityManager.get().addOnCityChangedListener(this)
        mScrollRemover?.remove()
        mPullRefreshRemover?.remove()
        mFlutterLifecycleInit?.remove()
        mScrollRemover = FlutterBoost.instance().addEventListener("flutterScrollSyncEvent", this)
        mPullRefreshRemover = FlutterBoost.instance().addEventListener("homePullRefreshEvent", this)
        mFlutterLifecycleInit = FlutterBoost.instance().addEventListener("homeLifecycleInitEvent", this)
        mFlutterViewBackTopDriver = FlutterViewBackTopDriver()
        // The bottom bar receives the driver, and flutterScrollSyncEvent later toggles it through
        // changeOutOfPage.
        getMainActivity().bottomBar.setOutOfPage(0, mFlutterViewBackTopDriver)
        addLocationTipView()
    }

    /**
     * Shows a location tip only while location permission is missing. The tip is added to the
     * parent of the fragment's root view, not inside it. A location callback stays registered
     * until the first successful fix. That fix then asks Flutter to refresh, unregisters the
     * callback and removes the tip.
     */
    private fun addLocationTipView() {
        if (PermissionUtils.hasSelfPermissions(requireActivity(), *PermissionTipPopup.LOCATION_PERMISSION)) {
            return
        }
        view?.let { rootView ->
            permissionTipView = HomeLocationTipView(requireActivity())
            // Requires the root view to be attached to a ViewGroup parent; the hard cast fails
            // otherwise.
            val parentView = rootView.parent as ViewGroup
            permissionTipView?.let {
                parentView.addView(it)
                isShowPermissionTip = true
            }
            LocationManager.get().addOnLocationCallback(object : LocationManager.OnLocationCallback {
                override fun onLocationCompleted(resultCode: Int, message: String?, latLng: LatLng?, e: Throwable?) {
                    // Only resultCode 0 with a non-null position counts as success; failures keep
                    // the callback registered for later attempts.
                    if (resultCode == 0 && latLng != null) {
                        FlutterEventManager.send("refreshHomeEvent")
                        LocationManager.get().removeOnLocationCallback(this)
                        permissionTipView?.run {
                            parentView.removeView(this)
                        }
                    }
                }
            }.also { mLocationCallback = it })
        }
    }

    /**
     * Called from onResume. It acts only when the tip was shown and permission has since been
     * granted, for example after the user enables location in system settings and returns. In that
     * case it removes the tip and tells Flutter to refresh.
     */
    private fun checkPermissionTip() {
        if (!PermissionUtils.hasSelfPermissions(requireActivity(), *PermissionTipPopup.LOCATION_PERMISSION) || !isShowPermissionTip) {
            return
        }
        isShowPermissionTip = false
        permissionTipView?.run {
            (parent as? ViewGroup)?.removeView(this)
        }
        permissionTipView = null
        FlutterEventManager.send("refreshHomeEvent")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        CityManager.get().removeOnCityChangedListener(this)
        mScrollRemover?.remove()
        mPullRefreshRemover?.remove()
        mFlutterLifecycleInit?.remove()
        // Covers the case where permission was never granted or no fix succeeded, so the callback
        // is still registered.
        mLocationCallback?.let { LocationManager.get().removeOnLocationCallback(it) }
        mLocationCallback = null
        mFlutterViewBackTopDriver = null
        // Any exception from the leak fixes is caught and ignored, so destroying the fragment is
        // never interrupted by them.
        try {
            val activity = activity
            if (activity != null) {
                // 修复内存泄漏
                FixMemLeak.fixLeak(activity);

                // 修复GestureDetector 可以造成Activity的内存泄漏
                GestureDetectorMemoryFix.fixDecorViewPressGestureDetectorLeak(activity);
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Flutter posts FlutterToNativeEvent on EventBus; flutterChannel selects the action and map
     * carries its arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectCityEvent(event: FlutterToNativeEvent) {
        when (event.flutterChannel) {
            "showCityListPage" -> {
                // "from" must be an Int or absent; when absent, 0 is used.
                ChooseCityActivity.launch(
                    activity,
                    CityManager.get().currCity,
                    (event.map?.get("from") as Int?) ?: 0
                )
                MTrackUtil.track("mw.app.home.city", "03000001")
            }
            "openScanPage" -> {
                // Accepts any numeric type and narrows it to Int; a missing or non-numeric value
                // gives 0. For example, a Long 2 becomes 2.
                val from = when (val valueFrom = event.map?.get("from")) {
                    is Int -> valueFrom
                    is Long -> valueFrom.toInt()
                    is Number -> valueFrom.toInt()
                    else -> 0
                }
                // orderId follows the same rule as from: a missing or non-numeric value leaves it
                // at 0.
                var orderId = 0
                event.map?.get("orderId")?.run {
                    orderId = when (this) {
                        is Int -> this
                        is Long -> this.toInt()
                        is Number -> this.toInt()
                        else -> 0
                    }
                }
                MTrackUtil.track("mw.app.home.scan", "03000001")
                getHomeScanHelper().openScan(from, orderId)
            }
        }
    }

    /**
     * Each of the following order or queue messages only asks Flutter to reload the home order
     * card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefreshHomeOrderEvent) {
        //刷新订单状态
        FlutterEventManager.send("updateHomeOrderCardEvent")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(queueStateMsg: XQueueStateMsg) {
        //接收到xmpp消息刷新订单状态
        FlutterEventManager.send("updateHomeOrderCardEvent")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(bookingMsg: XBookingMsg) {
        //接收到xmpp消息刷新订单状态
        FlutterEventManager.send("updateHomeOrderCardEvent")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(fastQueueMsg: XFastQueueMsg) {
        //接收到xmpp消息刷新订单状态
        FlutterEventManager.send("updateHomeOrderCardEvent")
    }

    /**
     * The dialog is shown only when the top activity is MainActivity, otherwise the message is
     * dropped; the order card refreshes after the dialog callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: XKeepOrderAgreeMsg) {
        //接受保留结果
        XUtil.getTopActivity().let {
            if (it is MainActivity) {
                MainActivity.showKeepOrderAgreeOrRefuseDialog(
                    it, true,
                    event.data.number, event.data.time
                ) {
                    FlutterEventManager.send("updateHomeOrderCardEvent")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: XKeepOrderRefuseMsg) {
        //拒绝保留结果
        XUtil.getTopActivity().let {
            if (it is MainActivity) {
                // The refuse variant has no number or time to show, so it passes empty strings.
                MainActivity.showKeepOrderAgreeOrRefuseDialog(
                    it, false, "", ""
                ) {
                    FlutterEventManager.send("updateHomeOrderCardEvent")
                }
            }
        }
    }

    /**
     * Hiding logs a leave event and showing logs an enter event, subject to the same flag as
     * onResume and onStop.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideFragment()
        } else {
            showFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        showFragment()
        checkPermissionTip()
    }

    /**
     * Logs leave on stop; if onHiddenChanged(true) follows, the cleared flag prevents a second
     * leave.
     */
    override fun onStop() {
        super.onStop()
        hideFragment()
    }

    private fun showFragment() {
        // Enter is tracked only while MainActivity reports the home tab as showing, so resuming
        // behind another tab logs nothing.
        if (getMainActivity().isShowingHome) {
            mEnterPageTimeLong = System.currentTimeMillis()
            MTrackUtil.track("mw.app.home.enter", "03000001")
            isHasEnterTrack = true
        }
    }

    private fun hideFragment() {
        if (isHasEnterTrack) {
            val propertyData = HashMap<String, Any>()
            // Whole seconds by integer division: entered at 10000 ms and left at 25500 ms gives
            // 15500 / 1000 = 15.
            propertyData["during"] = (System.currentTimeMillis() - mEnterPageTimeLong) / 1000
            MTrackUtil.track("mw.app.home.leave", "03000001", propertyData)
            isHasEnterTrack = false
        }
    }

    private fun getMainActivity(): MainActivity {
        // Throws if the fragment is detached or its host is not MainActivity.
        return requireActivity() as MainActivity
    }

    private fun getHomeScanHelper(): HomeScanHelper {
        // Created on first use and reused afterwards, so scan results reach the same helper that
        // started the scan.
        if (homeScanHelper == null) {
            homeScanHelper = HomeScanHelper(getMainActivity())
        }
        return homeScanHelper!!
    }

    /**
     * The host must forward its activity results here for scan results to be handled.
     */
    fun onResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        getHomeScanHelper().onScanResult(requestCode, resultCode, intent)
    }

    override fun onCityChanged(old: City?, new: City, from: Int) {
        // When from is 1, the chosen city's id and name go straight to Flutter. Any other source
        // reloads the city configuration first, and Flutter is then sent the city with from 0.
        if (from == 1) {
            val cityModel = HashMap<String, Any>()
            cityModel["id"] = new.Id
            cityModel["name"] = new.Name
            FlutterEventManager.send("cityChangedEvent", hashMapOf(
                    Pair("cityModel", cityModel), Pair("from", from)
            ))
        } else {
            initCityConfig()
        }
    }

    private fun initCityConfig(isRefreshUserInfo: Boolean = false) {
        // doOnNext sends cityChangedEvent even when the response is unsuccessful; in that case
        // cityModel is null.
        CityConfigRepository().loadData().doOnNext {
            var cityConfigModel: HashMap<String, Any?>? = null
            if (it.isSuccess()) {
                val searchTip = hashMapOf<String, Any>(
                        Pair("key", it.getData().searchTip?.key ?: ""),
                        Pair("url", it.getData().searchTip?.url ?: "")
                )
                val mshOpen = hashMapOf<String, Any?>(
                        Pair("isOpen", it.getData().mapView?.isOpen),
                        Pair("latitude", it.getData().mapView?.latitude),
                        Pair("longitude", it.getData().mapView?.longitude)
                )
                val cityConfig = hashMapOf<String, Any?>(
                        Pair("searchTip", searchTip),
                        Pair("postId", it.getData().postId),
                        Pair("mapView", mshOpen)
                )
                cityConfigModel = hashMapOf(
                        Pair("id", CityManager.get().cityId),
                        Pair("name", CityManager.get().cityName),
                        Pair("cityConfig", cityConfig)
                )
                SpManager.setMshOpen(it.getData().isOpen)
            }
            FlutterEventManager.send("cityChangedEvent", hashMapOf(
                    Pair("cityModel", cityConfigModel), Pair("from", 0)
            ))
            //通知flutter定位城市
            val localCityId = CityManager.get().localCity?.id ?: 0
            val localCityName = CityManager.get().localCity?.strName ?: ""
            if (localCityId != 0) {
                FlutterEventManager.sendLocationCity(localCityId, localCityName)
            }
        }.doOnError {
            it.printStackTrace()
        }.doFinally {
            (activity as? MainActivity)?.bottomBar?.loadTabItems()
            if (isRefreshUserInfo) {
                FlutterEventManager.sendUserInfo()
            }
        }.subscribe({}, {})
    }

    override fun onEvent(key: String?, args: MutableMap<String, Any>?) {
        when (key) {
            "homePullRefreshEvent" -> LocationManager.get().start(true, 1)
            "homeLifecycleInitEvent" -> initCityConfig(true)
            "flutterScrollSyncEvent" -> {
                args?.let {
                    // Both keys must be present with these exact types; a missing key or wrong
                    // type fails the cast.
                    val pageName = it["pageName"] as String
                    val isShowTopButton = it["isShowTopButton"] as Boolean
                    // Scroll sync from other Flutter pages is ignored; only the home page toggles
                    // the back-to-top button.
                    if (pageName == "home") {
                        mFlutterViewBackTopDriver?.changeOutOfPage(isShowTopButton)
                    }
                }
            }
        }
    }
}
