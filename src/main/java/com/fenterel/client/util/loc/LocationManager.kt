/*
 * Obtains device location fixes through a lazily created AMapLocationClient and reports every
 * outcome to registered OnLocationCallback listeners as a result code, with 0 meaning success.
 * start() first checks privacy consent. When permission handling is requested, it then runs a
 * chain of continuations: showRequestPermissionPurpose, then checkLocationService, then
 * requestLocationPermissions, then startLocation. The SDK answers through onLocationChanged, which
 * routes to locationSuccess or locationFailed. All fixes land in one shared latLng object that is
 * updated in place and also persisted through SpManager as a "lng,lat" string.
 * getLastKnownLocation reads latLng first and falls back to that string.
 */
package com.fenterel.client.util.loc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import cn.raldelor.client.lib.al.ActivityLauncher
import cn.raldelor.client.permission.PermissionCallback
import cn.raldelor.client.permission.PermissionManager
import cn.raldelor.client.permission.PermissionRequest

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.fenterel.client.app.PJComApp
import com.fenterel.client.util.Logger
import com.fenterel.client.util.PrivacyConsentUtil
import com.fenterel.client.util.SystemUtil
import com.fenterel.client.util.sharedPreference.SpManager
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup

import java.math.BigDecimal
import java.math.RoundingMode

class LocationManager : AMapLocationListener {
    /**
     * Null until initClientIfNeed succeeds, and set back to null by destroyClientKeepState; the
     * next start then builds a new client.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Written by startLocation just before the SDK starts. onLocationChanged reads it in its
     * finally block to decide whether to tear the client down after one result.
     */
    private var onceLocationSession = true
    /**
     * This single instance is passed to callbacks and returned by getLatLng, so holders see later
     * fixes and setLatLng values without asking again.
     */
    private val latLng = LatLng()
    /**
     * Duplicates are not filtered: a callback added twice is notified twice, and one
     * removeOnLocationCallback call takes out only its first occurrence.
     */
    private val callbacks = ArrayList<OnLocationCallback>()

    interface OnLocationCallback {
        fun onStartLocation() {}
        // This class calls this with code 0 and latLng on success, and with a nonzero code and a
        // message on failure; it never passes e.
        fun onLocationCompleted(resultCode: Int, message: String? = null, latLng: LatLng? = null, e: Throwable? = null)
    }

    companion object {
        private var instance: LocationManager? = null

        /**
         * Creates the instance on first use and returns the field just assigned; get() relies on
         * this for its non-null assertion.
         */
        fun getInstance(): LocationManager? {
            if (instance == null) {
                instance = LocationManager()
            }
            return instance
        }

        /**
         * Synchronized so concurrent first calls create only one instance; older callers use
         * getInstance() directly.
         */
        @Synchronized
        fun get(): LocationManager {
            return getInstance()!!
        }
    }

    /**
     * Iterates over an array copy, so a callback that adds or removes callbacks during dispatch
     * does not disturb the loop.
     */
    private fun locationFailed(errorCode: Int, msg: String?) {
        val errInfo = "GDLocation 定位失败： errorCode=$errorCode, message=$msg"
        println(errInfo)
        for (callback in callbacks.toTypedArray()) {
            callback.onLocationCompleted(errorCode, msg)
        }
    }

    private fun locationSuccess(location: AMapLocation) {
        val locationInfo = "GDLocation 定位成功： " +
                "latitude=${location.latitude}" +
                "; longitude:${location.longitude}" +
                "; city=${location.city}"
        println(locationInfo)

        // Both coordinates are truncated to six decimals by scaleValue before being stored.
        latLng.lat = scaleValue(location.latitude)
        latLng.lng = scaleValue(location.longitude)
        latLng.city = location.city

        // Persists the new fix as "lng,lat", so getLastKnownLocation can still answer after the
        // in-memory value is lost.
        this.setLastLatLngFromSp()

        for (callback in callbacks.toTypedArray()) {
            callback.onLocationCompleted(0, null, latLng)
        }
    }

    @SuppressLint("MissingPermission")
    private fun startLocation(timeSpan: Int) {
        val context = Utils.getApp().applicationContext
        val hasOpenLocationService = isOpenLocationService(context)
        if (!hasOpenLocationService) {
            locationFailed(1, "系统定位开关未开启")
            return
        }

        val hasLocationPermission = PermissionUtils.isGranted(*PermissionTipPopup.LOCATION_PERMISSION)
        if (!hasLocationPermission) {
            locationFailed(2, "定位权限未授权")
            return
        }

        initClientIfNeed()
        if (locationClient == null) {
            locationFailed(-1, "定位客户端初始化失败")
            return
        }

        // Must be set before startLocation(), because onLocationChanged reads it as soon as a
        // result arrives.
        onceLocationSession = timeSpan <= 0
        for (callback in callbacks.toTypedArray()) {
            callback.onStartLocation()
        }
        // The option is rebuilt on every call, so a reused client switches between single and
        // interval mode according to the latest timeSpan.
        locationClient?.setLocationOption(getOption(timeSpan))
        locationClient?.startLocation()
    }

    private fun initClientIfNeed() {
        if (locationClient != null) {
            return
        }
        try {
            // If the constructor throws, the exception is only printed and locationClient stays
            // null; startLocation then reports -1.
            locationClient = AMapLocationClient(PJComApp.getInstance().applicationContext)
            locationClient?.setLocationListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Only the SDK client is released. latLng, callbacks and onceLocationSession are kept, so the
     * last fix stays readable. The field is nulled even when stop or destroy throws.
     */
    private fun destroyClientKeepState() {
        try {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        locationClient = null
    }

    /**
     * @param requestPermission 是否先检查定位服务并请求权限，为false时直接定位
     * @param entryType 入口类型，1、2时不处理权限说明及永久拒绝后的引导，3时永久拒绝后跳转系统权限设置
     * @param timeSpan 定位时间间隔，小于等于0时为单次定位
     */
    fun start(requestPermission: Boolean = true, entryType: Int = -1, timeSpan: Int = 0) {
        // The consent gate also covers requestPermission=false, so no client is created before
        // consent.
        if(!PrivacyConsentUtil.isAgreed()){
            locationFailed(-1, "未同意隐私协议，禁止定位初始化")
            return
        }
        if (!requestPermission) {
            this.startLocation(timeSpan)
            return
        }
        // Each step runs its continuation only when it can proceed. Most failures are reported
        // through locationFailed; showRequestPermissionPurpose stops without notifying anyone.
        showRequestPermissionPurpose {
            checkLocationService {
                this.requestLocationPermissions(entryType) {
                    this.startLocation(timeSpan)
                }
            }
        }
    }

    /**
     * Listeners stay registered; use clearAllCallbacks to drop them.
     */
    fun stop() {
        destroyClientKeepState()
    }

    fun clearAllCallbacks() {
        callbacks.clear()
    }

    /**
     * 当前经纬度是否有效
     */
    fun isLocationValid(): Boolean {
        return latLng.valid()
    }

    /**
     * The JvmName is needed because the default getter name would clash on the JVM with the
     * isLocationValid() function's signature.
     */
    val isLocationValid: Boolean
        @JvmName("locationValid") get() = isLocationValid()

    /**
     * Older names of isLocationValid() and of the current fix, kept for their callers.
     */
    fun hasLocation(): Boolean = isLocationValid()

    fun isLocated(): Boolean = isLocationValid()

    /** Whether there is a location fix and the located city is the city the user has chosen. */
    fun isLocatedInCurrentCity(): Boolean {
        // A null localCity gives false even when a fix exists.
        val localCity = CityManager.get().localCity
        return isLocationValid() && localCity != null && localCity.id == CityManager.get().currCity?.id
    }

    /**
     * Returns the live shared object, not a copy; mutating it changes this manager's state.
     */
    fun getLatLng(): LatLng = latLng

    fun isLocationServiceEnabled(): Boolean = isOpenLocationService(Utils.getApp().applicationContext)

    /**
     * @return 纬度
     */
    fun getLatitude(): Double {
        return latLng.lat
    }

    /**
     * @return 经度
     */
    fun getLongitude(): Double {
        return latLng.lng
    }

    /**
     * 手动设置新的经纬度
     */
    fun setLatLng(latitude: Double, longitude: Double) {
        // City is left unchanged and listeners are not notified; only the stored "lng,lat" string
        // is updated.
        latLng.lat = latitude
        latLng.lng = longitude
        this.setLastLatLngFromSp()
    }

    /**
     * A null callback is ignored, as it is in removeOnLocationCallback.
     */
    fun addOnLocationCallback(callback: OnLocationCallback?) {
        if (callback != null) {
            this.callbacks.add(callback)
        }
    }

    fun removeOnLocationCallback(callback: OnLocationCallback?) {
        if (callback != null) {
            this.callbacks.remove(callback)
        }
    }

    /**
     * A null result maps to -1. A nonzero SDK errorCode maps to -2 with the SDK's errorInfo as the
     * message, so the SDK's own code is not forwarded. The finally block still tears down a
     * single-shot client when a callback throws.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        Logger.d("GDLocation", "定位结果：${location?.toString()}")
        try {
            if (location == null) {
                locationFailed(-1, "定位失败，错误未知")
            } else {
                if (location.errorCode === 0){
                    locationSuccess(location)
                } else {
                    locationFailed(-2, location.errorInfo)
                }
            }
        } finally {
            if (onceLocationSession) {
                this.destroyClientKeepState()
            }
        }
    }

    /**
     * 获取最近一次的经纬度，requestPermission为true时先检查定位服务并请求权限
     */
    fun getLastKnownLocation(requestPermission: Boolean, callback: (LatLng?) -> Unit) {
        if(!PrivacyConsentUtil.isAgreed()){
            callback(null)
            return
        }
        if (!requestPermission) {
            callback(getLastKnownLocation())
            return
        }
        showRequestPermissionPurpose {
            checkLocationService {
                requestLocationPermissions(-1) {
                    callback(getLastKnownLocation())
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation(): LatLng? {
        val context = Utils.getApp().applicationContext
        val hasOpenLocationService = isOpenLocationService(context)
        if (!hasOpenLocationService) {
            locationFailed(1, "系统定位开关未开启")
            return null
        }

        val hasLocationPermission = PermissionUtils.isGranted(*PermissionTipPopup.LOCATION_PERMISSION)
        if (!hasLocationPermission) {
            locationFailed(2, "定位权限未授权")
            return null
        }

        val result = LatLng()
        if (latLng.valid()) {
            result.lat = scaleValue(latLng.lat)
            result.lng = scaleValue(latLng.lng)
            result.city = latLng.city
            return result
        }

        // 内存中没有有效定位时，尝试读取上次保存在sp中的经纬度
        val lastLatLng = this.getLastLatLngFromSp()
        // The stored order is longitude first. For example, "120.5,30.25" gives lng 120.5 and lat
        // 30.25. Parts after the second are ignored, an unparsable part becomes 0.0, and the
        // result must still pass valid(). City is not stored, so it is not restored.
        if (lastLatLng.contains(",")) {
            val tempArray = lastLatLng.split(",")
            if (tempArray.size >= 2) {
                result.lng = tempArray[0].toDoubleOrNull() ?: 0.0
                result.lat = tempArray[1].toDoubleOrNull() ?: 0.0
                if (result.valid()) {
                    return result
                }
            }
        }
        return null
    }

    /**
     * @return 最近一次定位的经纬度，无效时为空字符串
     */
    fun getLastLatLngFromSp(): String {
        // Returns "" whenever the switch is off or permission is missing, even if SpManager holds
        // a value; a stored value without a comma also yields "".
        val context = Utils.getApp().applicationContext
        val hasOpenLocationService = isOpenLocationService(context)
        if (!hasOpenLocationService) {
            return ""
        }
        val hasLocationPermission = PermissionUtils.isGranted(*PermissionTipPopup.LOCATION_PERMISSION)
        if (!hasLocationPermission) {
            return ""
        }
        val lastLatLng = SpManager.getLastLatLng()
        if (lastLatLng.contains(",")) {
            return lastLatLng
        }
        return ""
    }

    private fun setLastLatLngFromSp() {
        // %s prints each Double with toString: lng 120.5 and lat 30.25 are stored as
        // "120.5,30.25", matching the order parsed in getLastKnownLocation.
        val lastLatLng = String.format("%s,%s", latLng.lng, latLng.lat)
        SpManager.setLastLatLng(lastLatLng)
    }

    @SuppressLint("VisibleForTests")
    private fun getTopActivity(): FragmentActivity? {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity is FragmentActivity) {
            return topActivity
        }
        if (topActivity == null) {
            locationFailed(-1, "未获取到topActivity, topActivity=null")
        } else {
            locationFailed(-1, "topActivity非FragmentActivityd的子类!!!")
        }
        return null
    }

    /**
     * A timeSpan of 0 or less asks for one fix, preferring the latest. Otherwise timeSpan is
     * passed unchanged as the repeat interval, so 2000 becomes setInterval(2000).
     */
    private fun getOption(timeSpan: Int): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        if (timeSpan <= 0) {
            mOption.setOnceLocation(true)
            mOption.setOnceLocationLatest(true)
        } else {
            mOption.setOnceLocation(false)
            mOption.setOnceLocationLatest(false)
            mOption.setInterval(timeSpan.toLong())
        }

        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true)

        //可选，设置是否开启wifi扫描，true为开启，false为关闭
        mOption.setWifiScan(false);

        mOption.setNoLocReqCgiEnable(false);

        return mOption
    }

    private fun scaleValue(value: Double): Double {
        // BigDecimal takes the double's exact binary value and RoundingMode.DOWN truncates toward
        // zero: 30.1234567 gives 30.123456, and -120.9876549 gives -120.987654. A NaN or infinite
        // input makes the BigDecimal constructor throw NumberFormatException.
        return BigDecimal(value).setScale(6, RoundingMode.DOWN).toDouble()
    }

    /**
     *检查定位服务是否开启
     */
    private fun checkLocationService(callback: () -> Unit) {
        val context = Utils.getApp().applicationContext
        val hasOpenLocationService = isOpenLocationService(context)
        if (hasOpenLocationService) {
            callback()
        } else {
            // getTopActivity has already reported the failure when it returns null.
            val activity = getTopActivity() ?: return
            showOpenLocationServiceDialog(activity) {
                // The result code and Intent from the settings screen are ignored; the switch
                // state is read again after that screen returns.
                ActivityLauncher.with(activity)
                    .startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) { _: Int, _: Intent? ->
                        val hasOpenLocationServiceRightNow = isOpenLocationService(activity)
                        if (hasOpenLocationServiceRightNow) {
                            callback()
                        } else {
                            locationFailed(1, "定位开关未开启")
                        }
                    }
            }
        }
    }

    private fun showOpenLocationServiceDialog(activity: FragmentActivity, callback: () -> Unit) {
        val commDialog = CommDialogFragment()
        commDialog.setTitle("允许示例应用访问位置权限")
        commDialog.setMessage("根据您的位置信息展示附近商户及本地生活商品信息")
        commDialog.setMessageGravity(Gravity.CENTER)
        // Dismisses before continuing, and the continuation opens the system location settings.
        commDialog.setRightBtn("去开启") {
            it.dismiss()
            callback()
        }
        // Cancelling reports failure, so listeners waiting on start learn that the flow ended.
        commDialog.setLeftBtn("取消") {
            Log.d("BDLocation", "cancel 111")
            it.dismiss()
            locationFailed(2, "定位开关未开启")
        }

        commDialog.show(activity.supportFragmentManager)
    }

    /**
     * True when either the GPS or the network provider is enabled; every switch check in this
     * class goes through here.
     */
    fun isOpenLocationService(context: Context): Boolean {
        //判断GPS或网络定位是否开启
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

        //返回值:true 表示开启
        return lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
    }

    /**
     *请求定位权限
     */
    private fun requestLocationPermissions(entryType: Int, callback: () -> Unit) {
        // The tip popup is shown up front only the first time. For entryType 1 or 2, the rationale
        // callback neither shows it nor calls request.process().
        val activity = getTopActivity() ?: return
        val popup = PermissionTipPopup(activity, "位置权限使用说明")
        if (popup.isFirstShow()) {
            popup.show()
        }
        PermissionManager.with(activity)
            .addPermissions(PermissionTipPopup.LOCATION_PERMISSION)
            .callback(object : PermissionCallback {
                override fun onPermissionGranted() {
                    popup.dismiss()
                    callback()
                }

                override fun onPermissionDenied() {
                    popup.dismiss()
                    // The continuation re-checks the permission and reports the failure.
                    callback()
                }

                override fun onShowRationale(activity: FragmentActivity, request: PermissionRequest) {
                    if (entryType != 1 && entryType != 2) {
                        popup.show()
                        request.process()
                    }
                }

                // Nothing beyond dismissing the popup happens when the popup is being shown for
                // the first time. This branch never calls the continuation directly. Entry type 3
                // opens the app's permission settings; types other than 1, 2 and 3 get a guidance
                // dialog.
                override fun onNeverAskAgain(activity: FragmentActivity, request: PermissionRequest) {
                    if (!popup.isFirstShow()) {
                        if (entryType == 1 || entryType == 2) {
                            // 1、2不做处理
                        } else if (entryType == 3){
                            SystemUtil.gotoPermissionSetting()
                        } else {
                            showNeverAskAgain(activity, request)
                        }
                    }
                    popup.dismiss()
                }
            }).request()
    }

    /**
     * Confirming calls request.process() and cancelling calls request.cancel(); how the request
     * continues after that is decided by PermissionManager.
     */
    private fun showNeverAskAgain(activity: FragmentActivity, request: PermissionRequest) {
        val commDialog = CommDialogFragment()
        commDialog.setTitle("允许示例应用访问位置权限")
        commDialog.setMessage("根据您的位置信息展示附近商户及本地生活商品信息")
        commDialog.setMessageGravity(Gravity.CENTER)
        commDialog.setRightBtn("去开启") {
            it.dismiss()
            request.process()
        }
        commDialog.setLeftBtn("取消") {
            it.dismiss()
            request.cancel()
        }

        commDialog.show(activity.supportFragmentManager)
    }

    /**
     * 定位服务未开启或未授权时，仅在顶部页面为FragmentActivity时继续
     */
    private fun showRequestPermissionPurpose(allowed: () -> Unit) {
        val context = Utils.getApp().applicationContext
        val hasOpenLocationService = isOpenLocationService(context)
        val hasLocationPermission = PermissionUtils.isGranted(*PermissionTipPopup.LOCATION_PERMISSION)
        // When the switch is on and permission is already granted, the flow continues whatever the
        // top activity is. Returning here notifies no listener.
        if (!hasOpenLocationService || !hasLocationPermission) {
            val activity = ActivityUtils.getTopActivity()
            if (activity !is FragmentActivity) {
                return
            }
        }
        allowed()
    }
}
