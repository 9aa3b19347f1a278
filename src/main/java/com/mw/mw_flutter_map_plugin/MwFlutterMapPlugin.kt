/*
 * Bridges the Flutter method channel named mw_flutter_map_plugin to the AMap location and POI
 * helpers. onAttachedToEngine stores the application context and registers this handler.
 * onMethodCall first applies privacy consent and then dispatches by method name to
 * GdLocationManager or GdMapManager. Location and search results come back as Gson JSON strings,
 * control calls reply with null, and unknown names get notImplemented.
 */
package com.mw.mw_flutter_map_plugin

import android.content.Context

import com.amap.api.services.core.LatLonPoint
import com.google.gson.Gson

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** MwFlutterMapPlugin */
class MwFlutterMapPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var channel: MethodChannel

    private lateinit var mContext: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        mContext = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "mw_flutter_map_plugin")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        val gson = Gson()
        GdMapManager.initPrivacy(mContext)
        when(call.method){
            "startLocation" -> {
                // A missing timeSpan defaults to 0, which means a single fix.
                val arguments = call.arguments as Map<String, Any>?
                val timeSpan = (arguments?.get("timeSpan") ?: 0) as Int

                // Every startLocation request creates a fresh client before starting it.
                GdLocationManager.instance?.initLocation(mContext)
                GdLocationManager.instance?.startLocation(timeSpan)

                // A Flutter Result may be answered only once. With repeating updates, this flag
                // keeps the first fix as the reply, and later fixes reaching this listener are
                // dropped.
                var replied = false
                GdLocationManager.instance?.mListener = {
                    if (!replied) {
                        replied = true
                        result.success(gson.toJson(it))
                    }
                }
            }
            "stopLocation" -> {
                GdLocationManager.instance?.stopLocation()
                result.success(null)
            }
            "destroyLocation" -> {
                GdLocationManager.instance?.destroyLocation()
                result.success(null)
            }
            "showNotification" -> {
                GdLocationManager.instance?.showNotification(mContext)
                result.success(null)
            }
            "dismissNotification" -> {
                GdLocationManager.instance?.dismissNotification()
                result.success(null)
            }
            "keywordPoiSearch" -> {
                // All six keys must be present with these exact types, for example radius as Int.
                // Because latitude and longitude are always passed, the search is always a nearby
                // search around that point.
                val arguments = call.arguments as Map<String, Any?>?
                arguments?.apply {
                    val keyword = this["keyword"] as String
                    val city = this["city"] as String
                    val radius = this["radius"] as Int
                    val pageNum = this["pageNum"] as Int
                    val latitude = this["latitude"] as Double
                    val longitude = this["longitude"] as Double
                    val lonPoint = LatLonPoint(latitude, longitude)

                    // The trailing lambda is the listener, so the reply is sent when the
                    // asynchronous search finishes.
                    GdMapManager.keywordPoiSearch(mContext, keyword, city, lonPoint, radius, pageNum){
                        result.success(gson.toJson(it))
                    }
                }

            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler stops the channel from dispatching calls to this instance.
        channel.setMethodCallHandler(null)
    }
}
