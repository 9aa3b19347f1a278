/*
 * Pushes named events from the native side into Flutter through FlutterBoost's sendEventToFlutter.
 * The companion object holds the event-name constants and the helpers that build each payload.
 * Private names can only be sent through the helpers here. Public names can also be passed
 * straight to send by other callers. Every helper builds a map with fixed keys and funnels it
 * through send, which is the only place that calls FlutterBoost. No state is kept between calls.
 */
package com.fenterel.client.flutter

import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.fenterel.client.util.loc.LatLng
import java.util.ArrayList
import java.util.HashMap

/**
 * Flutter 消息事件管理
 */
class FlutterEventManager {

    /**
     * Event names are the strings the Flutter side listens for; changing one breaks delivery
     * unless the Flutter listener changes with it.
     */
    companion object {

        /**
         * 切换城市
         */
        const val EVENT_CHANGE_CITY = "cityChangedEvent"

        /**
         * 定位成功
         */
        private const val EVENT_CHANGE_LOCATION = "locationChangedEvent"

        /**
         * 定位城市更新
         */
        private const val EVENT_LOCATION_CITY_EVENT = "locationCityEvent"

        /**
         * 个性化授权
         */
        private const val EVENT_CHANGE_PERSONALIZE = "changePersonalizeAuth"

        /**
         * 用户信息更新
         */
        const val EVENT_UPDATE_USER_INFO = "updateUserInfoEvent"

        /**
         * 扫码结果
         */
        const val EVENT_RECEIVE_SCAN = "receiveScan"

        /**
         * 相册返回结果
         */
        private const val EVENT_RECEIVE_ALBUM = "receiveAlbum"

        /**
         * 订单卡片状态更新
         */
        const val EVENT_UPDATE_HOME_CARD = "updateHomeOrderCardEvent"

        /**
         * 刷新首页
         */
        const val EVENT_REFRESH_HOME = "refreshHomeEvent"

        /**
         * 刷新首页下拉
         */
        const val EVENT_HOME_PULL_REFRESH = "homePullRefreshEvent"

        /**
         * 刷新首页新人
         */
        const val EVENT_REFRESH_HOME_NEWCOMER = "updateHomeNewComerEvent"

        /**
         * 登录完成
         */
        private const val EVENT_COMPLETE_LOGIN = "loginCompleteEvent"

        /**
         * 更新消息
         */
        const val EVENT_REFRESH_PUSH_MESSAGE = "receivePushNoticeEvent"

        /**
         * 刷新我的页面用户信息
         */
        const val EVENT_REFRESH_MINE_USER_INFO = "refreshMineUserInfoEvent"

        /**
         * 刷新订单详情
         */
        const val EVENT_REFRESH_ORDER_DETAIL = "refreshOrderDetailEvent"

        /**
         * 刷新排队详情
         */
        const val EVENT_REFRESH_QUEUE_DETAIL = "refreshQueueDetailEvent"

        /**
         * 首页Flutter生命周期初始化完成
         */
        const val EVENT_HOME_LIFECYCLE_INIT = "homeLifecycleInitEvent"

        /**
         * flutter滚动同步
         */
        const val EVENT_FLUTTER_SCROLL_SYNC_EVENT = "flutterScrollSyncEvent"

        /**
         * Tab点击滚动顶部
         */
        const val EVENT_FLUTTER_TAB_SCROLL_TOP = "tabTouchScrollTopEvent"

        /**
         * 瀑布流滚动位置同步通知
         */
        const val EVENT_WATER_FALL_SCROLL = "waterfallScrollSyncEvent"

        /**
         * 更新用户信息
         */
        fun sendUserInfo() {
            // Both values are computed by MwFlutterManager at the moment of the call, so Flutter
            // gets the current user info together with the common header parameters.
            send(
                EVENT_UPDATE_USER_INFO,
                hashMapOf("userInfo" to MwFlutterManager.formatUserInfoMap(), "headParams" to MwFlutterManager.getHeadCommonParams())
            )
        }

        /**
         * 登录操作完成，如跳转
         */
        fun sendCompleteLogin(continueType: String) {
            // The Flutter side reads the continuation choice from the "continueType" key.
            val map = HashMap<String, Any>()
            map["continueType"] = continueType
            send(EVENT_COMPLETE_LOGIN, map)
        }


        /**
         * 个性化授权更新
         * @param isAuth 是否个性化
         */
        fun sendPersonalizeAuth(isAuth: Boolean) {
            // The flag is passed through unchanged under "isAuthPersonalize", so false is sent
            // explicitly rather than left out.
            send(
                EVENT_CHANGE_PERSONALIZE,
                hashMapOf("isAuthPersonalize" to isAuth)
            )
        }


        /**
         * 发送定位信息
         */
        fun sendLocation(latLng: LatLng) {
            // The coordinates are split into two top-level entries read from lng and lat, not sent
            // as a nested object.
            val map = HashMap<String, Any>()
            map["longitude"] = latLng.lng
            map["latitude"] = latLng.lat
            send(EVENT_CHANGE_LOCATION, map)
        }

        /**
         * Native选择图片结果
         */
        fun sendAlbum(pathList: ArrayList<String>) {
            val map = HashMap<String, Any>()
            // Gson turns the list into one JSON array string, so Flutter receives text such as
            // ["a.jpg","b.jpg"] rather than a list; an empty list is sent as "[]".
            map["images"] = Gson().toJson(pathList)
            send(EVENT_RECEIVE_ALBUM, map)
        }

        /**
         * 定位成功发送的城市Id
         */
        fun sendLocationCity(cityId: Int, cityName: String) {
            // The id and name are nested under "locationCity", giving a payload shaped like
            // {locationCity: {id: 12, name: "..."}} instead of two top-level keys.
            val map = hashMapOf(
                "id" to cityId,
                "name" to cityName
            )
            send(EVENT_LOCATION_CITY_EVENT, hashMapOf("locationCity" to map))
        }

        /**
         * 发送消息至Flutter
         */
        fun send(event: String, map: Map<String, Any?> = HashMap()) {
            // The map defaults to a fresh empty HashMap, so events that carry no data can be sent
            // with just a name; its values may be null.
            FlutterBoost.instance().sendEventToFlutter(
                event,
                map
            )
        }
    }

}
