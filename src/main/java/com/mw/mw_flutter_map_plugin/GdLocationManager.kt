/*
 * Wraps an AMap location client in a lazily created shared instance and turns each location fix
 * into a map of error code and error text, plus latitude, longitude and city on success, which it
 * passes to mListener. initLocation must run first: the start, stop, destroy and notification
 * methods all act through the client it creates, and they do nothing while that client is null.
 * startLocation chooses single-shot or repeating updates from its interval. showNotification
 * builds a foreground-service notification and hands it to the client to enable background
 * location, and dismissNotification turns that off again.
 */
package com.mw.mw_flutter_map_plugin

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener

class GdLocationManager : AMapLocationListener {

    companion object {
        // 首次访问时创建实例
        var instance: GdLocationManager? = null
            get() {
                // The getter fills the backing field, so once read the instance is not null, but
                // the declared type stays nullable and callers must use ?.
                if (field == null) {
                    field = GdLocationManager()
                }
                return field
            }
    }

    private var mLocationClient: AMapLocationClient? = null

    fun initLocation(context: Context) {
        try {
            // Each call replaces the client with a new one that reports to this listener. If the
            // constructor throws, the exception is only printed and the previous client stays in
            // place.
            mLocationClient = AMapLocationClient(context)

            mLocationClient?.setLocationListener(this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Receives every result map built in onLocationChanged.
     */
    var mListener: ((map : Map<String, Any>) -> Unit)? = null

    fun startLocation(timeSpan : Int) {
        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        // A timeSpan of zero or less asks for a single, most recent fix. For example, 2000 sets
        // interval to 2000 and keeps delivering fixes until stopLocation.
        if (timeSpan <= 0) {
            mLocationOption.isOnceLocation = true
            mLocationOption.isOnceLocationLatest = true
        } else {
            mLocationOption.isOnceLocation = false
            mLocationOption.isOnceLocationLatest = false
            mLocationOption.interval = timeSpan.toLong()
        }

        mLocationOption.isNeedAddress = true
        mLocationOption.isWifiScan = true

        // The option is applied before startLocation so that the mode and interval take effect for
        // this run.
        mLocationClient?.setLocationOption(mLocationOption)

        mLocationClient?.startLocation()
    }

    fun stopLocation() {
        mLocationClient?.stopLocation()
    }

    fun destroyLocation() {
        mLocationClient?.onDestroy()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // A null location produces no callback at all.
        if (location != null) {
            val resultMap: MutableMap<String, Any> = mutableMapOf()
            resultMap["errorCode"] = location.errorCode
            resultMap["errorInfo"] = location.errorInfo
            // An errorCode of 0 means success, and only then are the coordinates and city added.
            // Failures still reach the listener, carrying just errorCode and errorInfo.
            if (location.errorCode == 0) {
                resultMap["latitude"] = location.latitude
                resultMap["longitude"] = location.longitude
                resultMap["city"] = location.city

                mListener?.invoke(resultMap)
            }else{
                mListener?.invoke(resultMap)
            }
        }
    }

    /**
     * Holds the notification given to enableBackgroundLocation. While it is null,
     * dismissNotification does nothing.
     */
    private var mNotification : Notification? = null

    private fun buildNotification(context: Context) : Notification?{

        //后台定位使用的前台服务通知，仅在 Android O 及以上构建
        val lBuilder: Notification.Builder
        // Below Android O this returns null, so showNotification leaves background location off.
        lBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "mw_flutter_map_plugin"
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId, "BackgroundLocation",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            Notification.Builder(context.applicationContext, channelId)
        } else {
            return null
        }
        //设置小图标
        lBuilder.setSmallIcon(R.drawable.ic_notification_small)
        lBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context
                    .resources, R.drawable.ic_launcher
            )
        )
        //设置通知标题
        lBuilder.setContentTitle("示例应用")
        //设置通知内容
        lBuilder.setContentText("正在后台运行")
        //设置通知时间
        lBuilder.setWhen(System.currentTimeMillis())
        //设置为服务类通知
        lBuilder.setCategory("service")
        return lBuilder.build()

    }

    fun showNotification(context : Context){
        mNotification = buildNotification(context)
        // Background location is enabled only when a notification was actually built.
        mNotification?.let { mLocationClient?.enableBackgroundLocation(2024, it) }
    }

    fun dismissNotification(){
        mNotification?.let{
            mLocationClient?.disableBackgroundLocation(true)
            // Clearing the field makes a repeated dismiss a no-op.
            mNotification = null
        }
    }

}
