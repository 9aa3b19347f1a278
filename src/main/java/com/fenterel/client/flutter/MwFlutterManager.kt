/*
 * Connects Flutter pages run through FlutterBoost with the app's native Android screens, in both
 * directions. initFlutter sets up FlutterBoost with one delegate. Flutter-side pushes go to
 * toFlutterRoute, which opens MwFlutterActivity on a shared cached engine. Native pushes go to
 * toNativeRoute, which dispatches on the page name to activities, dialogs, EventBus events,
 * sharing and payment. startFlutter and the close helpers work through the FlutterBoost instance
 * that initFlutter configures, and startFlutter attaches the device and session headers from
 * getHeadCommonParams to every opened page. The companion also keeps process-wide state: a
 * timestamp for debouncing session-timeout events and the remover of that event listener.
 */
package com.fenterel.client.flutter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostSetupOptions
import com.idlefish.flutterboost.ListenerRemover
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.fenterel.client.R
import com.fenterel.client.activity.CaptchaVerifyActivity
import com.fenterel.client.activity.CaptureActivity
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.activity.OrderAllShopsActivity
import com.fenterel.client.activity.OrderRefundActivity
import com.fenterel.client.activity.RecommendDinnerRoomActivity
import com.fenterel.client.activity.ScreenShotActivity
import com.fenterel.client.activity.SetActivity
import com.fenterel.client.activity.ShangchangListActivity
import com.fenterel.client.activity.TuCaoActivity
import com.fenterel.client.activity.UserLoginActivity
import com.fenterel.client.activity.home.HomeGuideDialogFragment
import com.fenterel.client.activity.home.HomeSceneDialogFragment
import com.fenterel.client.alipay.AliPayTransparentActivity
import com.fenterel.client.app.PJComApp
import com.fenterel.client.bean2.QueueOrderBean
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bean2.UserCenterBean
import com.fenterel.client.flutter.event.FlutterToNativeEvent
import com.fenterel.client.flutter.manager.MessageManager
import com.fenterel.client.flutter.persenter.FlutterNativePresenter
import com.fenterel.client.fragment.GuideFragment
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.pages.home.HomeScanHelper
import com.fenterel.client.pages.shopdetail.ShopDetaillShareFragment
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.AppEnvironmentManager
import com.fenterel.client.util.AppUtil
import com.fenterel.client.util.DeviceID
import com.fenterel.client.util.Rom
import com.fenterel.client.util.ShareUtil
import com.fenterel.client.util.UserLogoutLogUtil
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.click.FastClickUtil
import com.fenterel.client.util.gson.GsonUtil
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.bottomfragment.PayMethodDialogFragment
import com.fenterel.client.widget.bottomfragment.PhotoAlbumDialogFragment
import com.fenterel.client.widget.popup.PermissionTipPopup
import com.fenterel.client.wxapi.WxPayManager
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Has no instance members; every entry point and all shared state live in the companion object, so
 * callers use MwFlutterManager.xxx directly.
 */
class MwFlutterManager {

    /**
     * Fields here are process-wide, so the debounce timestamp and listener remover are shared by
     * every Flutter page and engine callback.
     */
    companion object {

        /**
         * Both public channels are forwarded as FlutterToNativeEvent keyed by these same strings,
         * so EventBus subscribers must compare against these exact values.
         */
        const val CHANNEL_CITY = "showCityListPage" // 城市列表页
        const val CHANNEL_OPEN_SCAN = "openScanPage" // 扫描二维码
        /**
         * Each CHANNEL_ value is a page name Flutter passes to pushNativeRoute; toNativeRoute
         * compares it by exact string, so a rename here must match the name Flutter sends.
         */
        private const val CHANNEL_SHOW_HOME_GUIDE = "showHomeGuidePage" // 弹引导页
        private const val CHANNEL_SHOW_HOME_SCENE_MARKET_DIALOG = "showHomeSceneMarketAlert" // 弹场景营销页
        private const val CHANNEL_CLICK_HOME_HOT_SHOP = "showHomeHotShopDetailPage" // 首页热门门店搜索
        private const val CHANNEL_SHOW_MSH_SERVICE = "showRefundProtocolPage" // 门店服务详情
        private const val CHANNEL_CHECK_LOGIN_BIND = "checkLoginBind" // 验证登录情况
        private const val CHANNEL_FROM_AGREEMENT = "showWithAgreement" // 打开协议页面
        private const val CHANNEL_NATIVE_PAY = "openNativePay" // 拉起原生支付
        private const val CHANNEL_OPEN_BUSINESS_AREA = "openBusinessArea" // 商区
        private const val CHANNEL_SHOW_CALL = "showCallAlert" // 拨打电话弹框
        private const val CHANNEL_OPEN_SHARE = "openShare" // 调用原生分享能力
        private const val CHANNEL_SHARE = "showShareAlert" // 调用原生分享能力
        private const val CHANNEL_CONTINUE_PAY = "continueToPayAction" // 原生继续支付动作
        private const val CHANNEL_APPLY_REFUND = "applyRefundAction" // 调用原生申请退款能力
        private const val CHANNEL_OPEN_LOGIN = "openLoginPage" // 打开登录
        private const val CHANNEL_RESERVE_FORM = "openReserveFormPage" // 去购买流程
        private const val CHANNEL_RESERVE_ORDER = "openReserveOrderPage" // 订单详情
        private const val CHANNEL_QUEUE_SAVE_ORDER = "openQueueSaveOrder" // 排队查位结果
        private const val CHANNEL_USABLE_SHOPS = "openUsableShopsPage" // 核销门店列表
        private const val CHANNEL_OPEN_MESSAGE_DETAIL = "openMessageDetail" // 跳转消息详情
        private const val CHANNEL_OPEN_RECOMMEND_RESTAURANT = "openRecommendRestaurant" // 推荐饭馆
        private const val CHANNEL_SHOW_TAKE_NUMBER_CAPTCHA = "showTakeNumberCaptcha" // 取号验证码
        private const val CHANNEL_OPEN_ALBUM = "openAlbum" // 打开相册
        private const val CHANNEL_OPEN_BRAND_DETAIL = "openBrandDetailPage" // 品牌详情
        private const val CHANNEL_OPEN_BRAND_LIST = "openBrandListPage" // 品牌列表
        private const val CHANNEL_OPEN_SETTING = "openSetting" // 跳转设置页
        private const val CHANNEL_OPEN_TU_CAO = "openTuCaoPage" // 吐槽
        private const val CHANNEL_OPEN_ABOUT_MW = "openAboutMW" // 关于页面
        private const val CHANNEL_OPEN_COLLECT = "openCollectPage" // 店铺收藏
        private const val CHANNEL_OPEN_ORDER_CENTER = "openOrderCenterPage" // 跳转订单中心
        private const val CHANNEL_OPEN_EDIT_PROFILE = "openEditProfilePage" // 编辑头像昵称
        private const val CHANNEL_OPEN_SEARCH_SC_AREA = "openSearchSCArea" // 搜索商场商区
        private const val CHANNEL_ONLINE_SERVICE = "showOnlineServicePage" // 联系客服
        private const val CHANNEL_OPEN_SHARE_FRIEND = "openShareFriend" // 分享给好友
        private const val CHANNEL_SHOP_DETAIL = "openShopDetailPage" // 跳转店铺详情
        private const val CHANNEL_SHOP_BOOK = "showShopBookPage" // 跳转账单页面
        private const val CHANNEL_GOODS_SHARE_SAVE_LOCAL = "eventGoodsShareSaveLocal" // 电商分享页保存本地图片
        private const val CHANNEL_OPEN_NAVIGATION = "openThirdMapNavigation" // 第三方地图导航
        /**
         * Unlike the CHANNEL_ names this is an event name, handled by the addEventListener
         * registration in initFlutterInternal rather than by toNativeRoute.
         */
        private const val EVENT_FLUTTER_SESSION_TIMEOUT = "flutterSessionTimeOutEvent" // session 过期

        // session 过期事件去抖，避免短时间内重复弹登录
        private const val SESSION_HANDLE_DEBOUNCE_MS = 1500L
        /**
         * Starts at 0, so the first timeout event always passes the debounce check because now
         * minus 0 is far above 1500 ms.
         */
        private var lastSessionHandleTs: Long = 0L

        /**
         * Passed as the request code to CaptchaVerifyActivity.start, so whichever activity
         * receives the captcha result must match on this same value.
         */
        const val REQUEST_CODE_CAPTCHA_VERIFY = 10086

        /**
         * Assigned only when the normal setup path registers the session-timeout listener; on the
         * fallback path it stays null.
         */
        private var sessionTimeoutRemover: ListenerRemover? = null

        /**
         * Tries the full setup first; any Throwable falls through to a reduced setup that uses one
         * engine created up front. That engine registers only FlutterBoostPlugin and leaves the
         * init callback empty, so no session-timeout listener exists in that mode. Errors in the
         * fallback are printed and swallowed, so app startup continues even if Flutter is
         * unusable.
         */
        fun initFlutter() {
            try {
                initFlutterInternal()
            } catch (e: Throwable) {
                e.printStackTrace()
                // Flutter 初始化失败不阻断主进程启动，改用手动创建的引擎重试
                try {
                    // Created eagerly with the application context; the provider below returns
                    // this same instance every time FlutterBoost asks for an engine.
                    val engine = FlutterEngine(PJComApp.getInstance())
                    // Checked before adding so the plugin is not registered twice on the same
                    // engine.
                    if (engine.plugins.get(FlutterBoostPlugin::class.java) == null) {
                        engine.plugins.add(FlutterBoostPlugin())
                    }
                    val options = FlutterBoostSetupOptions.Builder()
                        .shouldOverrideBackForegroundEvent(true)
                        .flutterEngineProvider { engine }
                        .build()
                    // Uses the same delegate mapping as the main path, so page routing behaves
                    // identically whichever setup succeeded.
                    FlutterBoost.instance().setup(PJComApp.getInstance(), object : FlutterBoostDelegate {
                        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                            toNativeRoute(options)
                        }

                        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                            toFlutterRoute(options)
                        }
                    }, { _ ->
                    }, options)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

        /**
         * FlutterBoost calls the provider lambda with a Context to build the engine, so plugin
         * registration happens on each engine it creates. The third argument to setup runs once
         * the engine is ready and registers the session-timeout listener.
         */
        private fun initFlutterInternal() {
            val options = FlutterBoostSetupOptions.Builder()
                .shouldOverrideBackForegroundEvent(true)
                .flutterEngineProvider { context ->
                    val engine = FlutterEngine(context)

                    // 通过反射注册插件，失败时忽略
                    try {
                        // Looks up the static registerWith(FlutterEngine) method and invokes it
                        // with a null receiver because it is static. Any failure, such as a
                        // missing method or a plugin throwing during registration, is swallowed,
                        // so the engine is still returned with whatever plugins got registered.
                        val m = GeneratedPluginRegistrant::class.java.getDeclaredMethod("registerWith", FlutterEngine::class.java)
                        m.invoke(null, engine)
                    } catch (t: Throwable) {
                    }

                    // 确保 FlutterBoostPlugin 已注册
                    if (engine.plugins.get(FlutterBoostPlugin::class.java) == null) {
                        engine.plugins.add(FlutterBoostPlugin())
                    }

                    // Last expression of the lambda, so this engine is what FlutterBoost uses.
                    engine
                }
                .build()
            FlutterBoost.instance().setup(
                PJComApp.getInstance(),
                object : FlutterBoostDelegate {
                    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                        toNativeRoute(options)
                    }

                    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                        toFlutterRoute(options)
                    }
                },
                { engine ->
                    try {
                        // Keeps the ListenerRemover so the listener can be detached later. The
                        // handler debounces, records a logout log, logs the user out, and then
                        // opens the login page on the top activity.
                        sessionTimeoutRemover = FlutterBoost.instance()
                            .addEventListener(EVENT_FLUTTER_SESSION_TIMEOUT) { s, map ->
                                val now = System.currentTimeMillis()
                                // Drops events closer than 1500 ms to the last handled one; e.g.
                                // handled at t=10000, an event at t=11000 is ignored (1000 < 1500)
                                // and one at t=11600 is handled.
                                if (now - lastSessionHandleTs < SESSION_HANDLE_DEBOUNCE_MS) return@addEventListener
                                lastSessionHandleTs = now

                                // The log is written before UserUtil2.logout() so it is recorded
                                // while the session is still in place.
                                UserLogoutLogUtil.saveLogoutLog(PJComApp.getInstance(), 2)
                                UserUtil2.logout()

                                val top = ActivityUtils.getTopActivity()
                                // Skipping when the login page is already on top avoids stacking a
                                // second login screen; with no top activity the user is still
                                // logged out but no login page opens.
                                if (top != null && top !is UserLoginActivity) {
                                    UserLoginActivity.launch(top)
                                }
                            }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                options
            )
        }

        /**
         * 启动flutter 页面
         */
        fun startFlutter(
            route: String,
            hashMap: HashMap<String, Any>,
            requestCode: Int? = 0,
            uniqueId: String? = null
        ) {
            // Mutates the caller's map: adds or overwrites the "headParams" key, so the same map
            // passed twice carries the latest headers.
            val headMap = getHeadCommonParams()
            hashMap.put("headParams", headMap)
            val urlParams = hashMap as Map<String, Any>
            // A null requestCode becomes 0; uniqueId is passed through as given, including null.
            val options = FlutterBoostRouteOptions.Builder().pageName(route).arguments(urlParams)
                .requestCode(requestCode ?: 0).uniqueId(uniqueId)
                .build()
            // FlutterBoost hands Flutter page opens to the delegate's pushFlutterRoute, which
            // leads to toFlutterRoute below.
            FlutterBoost.instance().open(options)
        }

        /**
         * 获取当前最顶部flutter页面的uniqueId
         */
        fun getTopFlutterUniqueId() : String {
            // Only a FlutterBoostActivity on top carries a unique id; any other top activity, or
            // none, yields an empty string, which closeFlutterPage and closeFlutterPageDelay treat
            // as a no-op.
            val top = ActivityUtils.getTopActivity()
            if (top != null && top is FlutterBoostActivity) {
                return top.getUniqueId()
            }
            return ""
        }

        /**
         * 关闭指定的Flutter页面
         */
        fun closeFlutterPage(uniqueId: String) {
            // An empty id means there is no page to target, so nothing is sent to FlutterBoost.
            if (TextUtils.isEmpty(uniqueId)) {
                return
            }
            FlutterBoost.instance()
                .close(uniqueId)
        }

        /**
         * 延迟关闭指定的Flutter页面
         */
        fun closeFlutterPageDelay(uniqueId: String, delay: Long = 1000) {
            if (TextUtils.isEmpty(uniqueId)) {
                return
            }
            // Each call launches a new coroutine on the main dispatcher; delay suspends without
            // blocking the UI, then the page is closed after delay ms (1000 by default).
            CoroutineScope(Dispatchers.Main).launch {
                delay(delay)
                FlutterBoost.instance().close(uniqueId)
            }
        }

        /**
         * Always sets cityid, os, osType, osVer, romVer, deviceid, appver, buildver and
         * deviceName. token is added only when logged in. Coordinates come from the live location,
         * else from the cached "longitude,latitude" string, and are left out entirely when neither
         * is available.
         */
        fun getHeadCommonParams(): Map<String, Any> {
            val result = HashMap<String, Any>()
            result["cityid"] = CityManager.get().getCityId()
            result["os"] = "android"
            result["osType"] = "android"
            result["osVer"] = Build.VERSION.RELEASE
            // ROM name and version are concatenated with no separator between them.
            result["romVer"] = Rom.getName() + Rom.getVersion()
            val deviceId = DeviceID.getDeviceId(PJComApp.getInstance())
            result["deviceid"] = deviceId
            val appver = AppUtil.getVersionName()
            result["appver"] = appver
            result["buildver"] = AppUtil.getVersionCode(PJComApp.getInstance())
            if (UserUtil2.isLogin()) {
                val token = UserUtil2.getToken()
                result["token"] = token
            }
            // Manufacturer and model joined by a single space.
            result["deviceName"] = Build.MANUFACTURER + " " + Build.MODEL

            // 判断定位是否可用
            val locationManager = LocationManager.get()
            if (locationManager.isLocationValid()) {
                result["longitude"] = locationManager.getLongitude()
                result["latitude"] = locationManager.getLatitude()
            } else {
                // 定位失败，使用缓存定位，兜底
                val lastLatLngFromSp = locationManager.getLastLatLngFromSp()
                // The cached value is split on commas with index 0 as longitude; e.g.
                // "116.40,39.90" gives longitude 116.40 and latitude 39.90. It needs at least two
                // parts that parse as doubles.
                if (!TextUtils.isEmpty(lastLatLngFromSp)) {
                    val lastLatLngArr =
                        lastLatLngFromSp.split(",")
                    result["longitude"] = lastLatLngArr[0].toDouble()
                    result["latitude"] = lastLatLngArr[1].toDouble()
                }
            }
            return result
        }

        /**
         * Serializes the current user with Gson and turns the JSON back into a map, so Flutter
         * receives every serialized field. userId and mwId are then replaced with their toInt()
         * values, and a null stays null. When no user is present an empty map is returned.
         */
        fun formatUserInfoMap(): HashMap<String, Any?> {
            val user = UserUtil2.getUser()
            if (user != null) {
                val json = Gson().toJson(user)
                val userBean = HashMap<String, Any?>(GsonUtil.toMap(json))
                val userId = user.getUserId()
                userBean.put("userId", userId?.toInt())
                val mwId = user.getMwId()
                userBean.put("mwId", mwId?.toInt())
                return userBean
            }
            return hashMapOf()
        }

        /**
         * Reserve pages are opened with an opaque background in toFlutterRoute.
         */
        private fun isReserveFlutterPage(pageName: String?): Boolean {
            return pageName == "/reserve/form" || pageName == "/reserve/order"
        }

        /**
         * These e-commerce pages also get an opaque background and an extra content-status flag in
         * toFlutterRoute.
         */
        private fun isEcommerceContentStatusPage(pageName: String?): Boolean {
            return pageName == "/eCommerce/category"
                || pageName == "/eCommerce/brand"
                || pageName == "/eCommerce/shop"
        }

        /**
         * Builds an intent for MwFlutterActivity on FlutterBoost's cached engine, passing the page
         * name, arguments and unique id. Reserve and e-commerce pages get an opaque background and
         * marker extras for MwFlutterActivity to read; every other page is transparent. "/special"
         * additionally slides in from the right.
         */
        fun toFlutterRoute(options: FlutterBoostRouteOptions) {
            // FlutterBoost's current activity is preferred; if it returns null the top activity
            // from ActivityUtils is used to build and start the intent.
            val currentActivity = FlutterBoost.instance().currentActivity() ?: ActivityUtils.getTopActivity()
            val pageName = options.pageName()
            val isReserveFlutterPage = isReserveFlutterPage(pageName)
            val isEcommerceContentStatusPage = isEcommerceContentStatusPage(pageName)
            // E.g. "/eCommerce/brand" gives opaque plus both extras, "/reserve/form" gives opaque
            // plus only mw_flutter_opaque, and "/special" gives transparent plus the slide
            // animation.
            val useOpaqueBackgroundMode = isReserveFlutterPage || isEcommerceContentStatusPage
            val intent = FlutterBoostActivity.CachedEngineIntentBuilder(MwFlutterActivity::class.java)
                .backgroundMode(
                    if (useOpaqueBackgroundMode) {
                        FlutterActivityLaunchConfigs.BackgroundMode.opaque
                    } else {
                        FlutterActivityLaunchConfigs.BackgroundMode.transparent
                    }
                )
                .destroyEngineWithActivity(false)
                .uniqueId(options.uniqueId())
                .url(pageName)
                .urlParams(options.arguments())
                .build(currentActivity)
            // Marker extras go on after build(), which still returns a plain Intent that can be
            // extended.
            if (useOpaqueBackgroundMode) {
                intent.putExtra("mw_flutter_opaque", true)
            }
            if (isEcommerceContentStatusPage) {
                intent.putExtra("mw_flutter_ecommerce_content_status", true)
            }
            currentActivity.startActivity(intent)

            // overridePendingTransition must follow startActivity to apply to that launch.
            if (options.pageName() == "/special") {
                currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }

        /**
         * Every native route first passes FastClickUtil; when it reports a fast click the whole
         * request is dropped. Page names without a branch are ignored silently. Branches that cast
         * with plain `as Int`, `as String` or `as Double` require Flutter to send that exact type,
         * and a missing key makes the cast throw. Branches using `as? Number` or toString() accept
         * looser input.
         */
        fun toNativeRoute(options: FlutterBoostRouteOptions) {
            if(FastClickUtil.isFastClick()) {
                return
            }
            when (options.pageName()) {
                // Forwards the raw arguments to EventBus subscribers instead of opening a screen
                // here.
                CHANNEL_CITY -> {
                    EventBus.getDefault().post(
                        FlutterToNativeEvent(CHANNEL_CITY, options.arguments())
                    )
                }
                CHANNEL_OPEN_SCAN -> {
                    val call: Map<String, Any>? = options.arguments()
                    // Accepts any numeric type; e.g. from=2.0 becomes 2, and a missing or
                    // non-numeric value becomes 0. orderId uses the same rule.
                    val from: Int = when (val v = call?.get("from")) {
                        is Int -> v
                        is Number -> v.toInt()
                        else -> null
                    } ?: 0
                    val orderId: Int = when (val v = call?.get("orderId")) {
                        is Int -> v
                        is Number -> v.toInt()
                        else -> null
                    } ?: 0
                    // The preference order is the reverse of toFlutterRoute: the ActivityUtils top
                    // activity first, then FlutterBoost's current activity.
                    val top = ActivityUtils.getTopActivity() ?: FlutterBoost.instance().currentActivity()
                    if (top == null) return

                    // MainActivity is checked first so it handles scanning through the EventBus
                    // event even if it is also a FragmentActivity. Other FragmentActivity hosts
                    // use HomeScanHelper, and any other activity launches CaptureActivity
                    // directly.
                    if (top is MainActivity) {
                        EventBus.getDefault().post(
                            FlutterToNativeEvent(CHANNEL_OPEN_SCAN, call)
                        )
                    } else if (top is FragmentActivity) {
                        HomeScanHelper.openScan(top, from, orderId)
                    } else {
                        CaptureActivity.launch(top, from, orderId)
                    }
                }

                // The guide dialog shows only when MainActivity is on top with home showing,
                // GuideFragment reports opened, and neither the permission popup nor the scene
                // dialog is up; otherwise the request is dropped.
                CHANNEL_SHOW_HOME_GUIDE -> {
                    ActivityUtils.getTopActivity()?.let { top ->
                        if (top is MainActivity && top.isShowingHome()) {
                            if (GuideFragment.isOpened(PJComApp.getInstance())
                                && !PermissionTipPopup.isShowingPermission()
                                && !HomeSceneDialogFragment.isShowing()
                            ) {
                                // Both maps are required; the second is read from the key
                                // "guidJson" as spelled, which must match what Flutter sends.
                                val positionJson = options.arguments().get("positionJson") as HashMap<String, Any>
                                val guideJson = options.arguments().get("guidJson") as HashMap<String, Any>
                                val dialog = HomeGuideDialogFragment.instance()
                                dialog.setMap(positionJson, guideJson)
                                dialog.show(top.supportFragmentManager, "home_guide_dialog")
                            }
                        }
                    }
                }

                // Gated like the guide, plus the reminder-dialog check, but without checking for
                // the guide dialog. Missing imgUrl or url become empty strings.
                CHANNEL_SHOW_HOME_SCENE_MARKET_DIALOG -> {
                    val imgUrl = options.arguments().get("imgUrl") as String?
                    val link = options.arguments().get("url") as String?
                    ActivityUtils.getTopActivity()?.let { top ->
                        if (top is MainActivity && top.isShowingHome() && !top.isShowingReminderDialog) {
                            if (GuideFragment.isOpened(PJComApp.getInstance()) && !PermissionTipPopup.isShowingPermission()) {
                                val dialog = HomeSceneDialogFragment.instance(imgUrl ?: "", link ?: "")
                                dialog.show(top.supportFragmentManager, "home_scene_dialog")
                            }
                        }
                    }
                }

                // A valid viewUrl wins and opens the hybrid page, then returns. Otherwise action 1
                // opens shop detail by shopId, any other action opens the brand shop list by
                // manageShopId, and a null action or missing id does nothing.
                CHANNEL_CLICK_HOME_HOT_SHOP -> {
                    val url = options.arguments().get("viewUrl") as String?
                    val action = options.arguments().get("action") as Int?
                    if (SchemeHelper.isValid(url)) {
                        HybridActivity.launch(PJComApp.getInstance(), url, false)
                        return
                    }
                    action?.let {
                        val shopName: String? = options.arguments().get("shopName") as String?
                        if (it == 1) {
                            // 商户
                            val shopId = options.arguments().get("shopId") as Int?
                            shopId?.let {
                                ARouterManager.enterShopDetailActivity(it, shopName)
                            }
                        } else {
                            // 品牌
                            val brandId = options.arguments().get("manageShopId") as Int?
                            brandId?.let {
                                ARouterManager.enterShopListActivity(it, title = shopName ?: "")
                            }
                        }
                    }
                }

                // title, mallId, type and styleCookingId are all required.
                CHANNEL_OPEN_BUSINESS_AREA -> {
                    val title = options.arguments().get("title") as String
                    val mallId = options.arguments().get("mallId") as Int
                    val type = options.arguments().get("type") as Int
                    val styleCookingId = options.arguments().get("styleCookingId") as Int
                    ARouterManager.enterMallListActivity(title, type, mallId, styleCookingId)
                }

                // A comma-separated mobile string becomes several numbers; e.g. "111,222" gives
                // two entries. A missing title falls back to the literal default in code, and the
                // popup anchors on the top activity's decor view.
                CHANNEL_SHOW_CALL -> {
                    val mobile = options.arguments().get("mobile") as String
                    val title = options.arguments().get("title") as String?
                    val multipleMobileList = ArrayList<String>()
                    if (mobile.contains(",")) {
                        multipleMobileList.addAll(mobile.split(","))
                    } else {
                        multipleMobileList.add(mobile)
                    }
                    ActivityUtils.getTopActivity()?.let {
                        CallPopuwindow(it, title ?: "联系我们", multipleMobileList)
                            .apply {
                                this.setFromType(2)
                                this.show(it.window.decorView)
                            }
                    }
                }

                // Opens a fixed rules page URL in the hybrid container; no arguments are read.
                CHANNEL_SHOW_MSH_SERVICE -> {
                    ActivityUtils.getTopActivity()?.let {
                        val url = "https://m.app.example/c_normalweb/msh_rules/msh_refund_rules"
                        HybridActivity.launch(it, url, false)
                    }
                }

                // Round-trips the argument map through Gson into WxShareData. An empty web page
                // URL shares only the mini program. Otherwise a transparent host activity shows
                // the share panel and finishes itself from the panel's callback.
                CHANNEL_SHARE -> {
                    ActivityUtils.getTopActivity()?.let {
                        val map = options.arguments() as HashMap<String, Any>
                        val gson = Gson()
                        val shareData = gson.fromJson(
                            gson.toJson(map),
                            ShopDetailBasicBean.WxShareData::class.java
                        )
                        if (TextUtils.isEmpty(shareData.getWebPageUrl())) {
                            // 无网页地址，说明只分享小程序
                            ShareUtil.shareWxMiniAppToFriend(it, shareData)
                        } else {
                            // 有网页地址
                            TransparentActivity.enterActivity(it) { activity ->
                                ShopDetaillShareFragment.showSharePanel(activity, shareData) {
                                    // Finishing removes the transparent host once the share panel
                                    // completes.
                                    activity.finish()
                                }
                            }
                        }
                    }
                }

                // shareType 1 to 6 expects shareData as a JSON string, 7 expects raw image bytes
                // under "byteArray", and any other value does nothing. shareType and shareScene
                // are both required Ints.
                CHANNEL_OPEN_SHARE -> {
                    ActivityUtils.getTopActivity()?.let {
                        val shareType = options.arguments().get("shareType") as Int
                        val shareScene = options.arguments().get("shareScene") as Int
                        if (shareType in 1..6) {
                            val shareData = Gson().fromJson(
                                options.arguments().get("shareData") as String,
                                ShopDetailBasicBean.WxShareData::class.java
                            )
                            ShareUtil.toFlutterShare(it, shareType, shareScene, shareData)
                        } else if (shareType == 7) {
                            val shareData = options.arguments().get("byteArray") as ByteArray
                            ShareUtil.toShareImageFromByteArray(it, shareData, shareScene)
                        }
                    }
                }

                // orderId is required and must be a String; goodsType, goodsId and supplierType
                // default to 0 when absent.
                CHANNEL_APPLY_REFUND -> {
                    ActivityUtils.getTopActivity()?.let {
                        val orderId = options.arguments().get("orderId") as String
                        val goodsType = options.arguments().get("goodsType") as Int?
                        val goodsId = options.arguments().get("goodsId") as Int?
                        val supplierType = options.arguments().get("supplierType") as Int?
                        OrderRefundActivity.launch(
                            it,
                            goodsType ?: 0,
                            orderId,
                            goodsId ?: 0,
                            supplierType ?: 0
                        )
                    }
                }

                // A non-empty miniProgramPath starts WeChat mini-program pay. Otherwise non-empty
                // aliWapData is handled by Alipay: a value starting with "<form" goes to
                // AliPayTransparentActivity, and any other value is opened as a URI. When both are
                // empty nothing happens.
                CHANNEL_NATIVE_PAY -> {
                    ActivityUtils.getTopActivity()?.let {
                        val appId = options.arguments().get("appId") as String?
                        val miniProgramPath = options.arguments().get("miniProgramPath") as String?
                        val payMiniProgramState = options.arguments().get("payMiniProgramState") as String?
                        val aliPayWapData = options.arguments().get("aliWapData") as String?
                        val orderSn = options.arguments().get("orderSn") as String?
                        if (!TextUtils.isEmpty(miniProgramPath)) {
                            WxPayManager.startPay(
                                PJComApp.getInstance(),
                                appId ?: "",
                                miniProgramPath ?: "",
                                payMiniProgramState ?: ""
                            )
                        } else if (!TextUtils.isEmpty(aliPayWapData)) {
                            // 支付宝支付
                            if (aliPayWapData?.startsWith("<form") == true) {
                                AliPayTransparentActivity.entryActivity(PJComApp.getInstance(), aliPayWapData)
                            } else {
                                // NEW_TASK is set because the intent may be started outside a
                                // normal task flow.
                                val intent = Intent(Intent.ACTION_VIEW).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                                // If parsing or starting the URI throws, for example because no
                                // app handles it, the same intent is retried with a fixed Alipay
                                // web address.
                                try {
                                    intent.data = Uri.parse(aliPayWapData)
                                    it.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    intent.data = Uri.parse("https://d.alipay.com")
                                    it.startActivity(intent)
                                }
                            }
                        }
                    }
                }

                // Any Number is accepted for the ids and any value is stringified for the name;
                // missing values become 0 or "".
                CHANNEL_RESERVE_FORM -> {
                    val shopId = options.arguments().get("shopId").let { it as? Number }?.toInt() ?: 0
                    val shopName = options.arguments().get("shopName")?.toString() ?: ""
                    val manageShopId = options.arguments().get("manageShopId").let { it as? Number }?.toInt() ?: 0
                    FlutterRouteManager.launchReserveForm(
                        shopId,
                        shopName,
                        manageShopId
                    )
                }

                // orderNo is stringified, so numeric and string order numbers both work; null
                // becomes "".
                CHANNEL_RESERVE_ORDER -> {
                    val orderNo = options.arguments().get("orderNo")?.toString().orEmpty()
                    FlutterRouteManager.launchReserveOrder(orderNo, true)
                }

                CHANNEL_FROM_AGREEMENT -> {
                    val url = options.arguments().get("url") as String
                    ActivityUtils.getTopActivity()?.let {
                        HybridActivity.launch(it, url, false)
                    }
                }

                // errorCode 12 or 3009 logs the user out before the check. checkLoginBind then
                // runs, and its callback sends the complete-login event with continueType so
                // Flutter can resume the interrupted action.
                CHANNEL_CHECK_LOGIN_BIND -> {
                    val type = options.arguments().get("errorCode") as Int?
                    val continueType = options.arguments().get("continueType") as String?
                    type?.let {
                        // 指定错误码时先退出登录
                        if (it == 12 || it == 3009) {
                            UserUtil2.logout()
                        }
                    }
                    FlutterNativePresenter.checkLoginBind(2) {
                        FlutterEventManager.sendCompleteLogin(continueType ?: "")
                    }
                }

                // Nothing opens when the user center has no customer service URL.
                CHANNEL_ONLINE_SERVICE -> {
                    val customServiceUrl = UserCenterBean.get().getCustomServiceUrl()
                    if (!TextUtils.isEmpty(customServiceUrl)) {
                        ActivityUtils.getTopActivity()?.let {
                            HybridActivity.launch(it, customServiceUrl, false)
                        }
                    }
                }

                // maxNum is a required Int; the transparent host finishes when the album dialog is
                // dismissed.
                CHANNEL_OPEN_ALBUM -> {
                    ActivityUtils.getTopActivity()?.let {
                        val maxNum = options.arguments().get("maxNum") as Int
                        TransparentActivity.enterActivity(it) { activity ->
                            PhotoAlbumDialogFragment.instance(maxNum).apply {
                                this.setOnDismissListener {
                                    activity.finish()
                                }
                                this.show(activity.supportFragmentManager, "photo_album_dialog")
                            }
                        }
                    }
                }

                // Opens settings only when there is a top activity to launch from.
                CHANNEL_OPEN_SETTING -> {
                    val top = ActivityUtils.getTopActivity()
                    if (top != null) {
                        SetActivity.launch(top)
                    }
                }

                // Defaults are manageShopId 0, shop type -1 (read from "shopType" into shopId), a
                // fixed 0, bcId -1, an empty name and isBlocBrand false.
                CHANNEL_OPEN_BRAND_LIST -> {
                    val manageShopId = options.arguments().get("manageShopId") as Int?
                    val brandName = options.arguments().get("brandName") as String?
                    val isBlocBrand = options.arguments().get("isBlocBrand") as Boolean?
                    val shopId = options.arguments().get("shopType") as Int?
                    val bcId = options.arguments().get("bcId") as Int?
                    ARouterManager.enterShopListActivity(manageShopId ?: 0, shopId ?: -1, 0, bcId ?: -1, brandName ?: "", isBlocBrand ?: false)
                }

                // A missing id becomes 0 and a missing name becomes "".
                CHANNEL_OPEN_BRAND_DETAIL -> {
                    val manageShopId = options.arguments().get("manageShopId") as Int?
                    val brandName = options.arguments().get("brandName") as String?
                    ARouterManager.enterBrandDetailActivity(manageShopId ?: 0, brandName ?: "")
                }

                // Opens TuCaoActivity with 0 from the top activity; it does nothing without one.
                CHANNEL_OPEN_TU_CAO -> {
                    ActivityUtils.getTopActivity()?.let { TuCaoActivity.launch(it, 0) }
                }

                // Navigates by ARouter path with type 0 and needs no activity.
                CHANNEL_OPEN_COLLECT -> {
                    ARouter.getInstance().build("/user/favorite").withInt("type", 0).navigation()
                }

                // Launched from the application context, not from the top activity.
                CHANNEL_OPEN_LOGIN -> {
                    UserLoginActivity.launch(PJComApp.getInstance())
                }

                CHANNEL_OPEN_EDIT_PROFILE -> {
                    ARouter.getInstance().build("/user/edit_profile").navigation()
                }

                // Delegates to FlutterNativePresenter with the top activity.
                CHANNEL_OPEN_SHARE_FRIEND -> {
                    ActivityUtils.getTopActivity()?.apply {
                        FlutterNativePresenter.openMineShareFriend(this)
                    }
                }

                // Opens RecommendDinnerRoomActivity with an empty string argument.
                CHANNEL_OPEN_RECOMMEND_RESTAURANT -> {
                    ActivityUtils.getTopActivity()?.apply {
                        RecommendDinnerRoomActivity.launch(this, "")
                    }
                }

                // byteArray is required; saving runs inside a transparent host activity.
                CHANNEL_GOODS_SHARE_SAVE_LOCAL -> {
                    ActivityUtils.getTopActivity()?.let {
                        TransparentActivity.enterActivity(it) { activity ->
                            val shareData = options.arguments().get("byteArray") as ByteArray
                            FlutterNativePresenter.saveLocalGoodsSharePic(activity, shareData)
                        }
                    }
                }

                // The JSON string is parsed before the top activity is checked, so parsing happens
                // even when no activity is available.
                CHANNEL_QUEUE_SAVE_ORDER -> {
                    val queueOrderBean =
                        Gson().fromJson((options.arguments().get("queueOrderBean") as String), QueueOrderBean::class.java)
                    ActivityUtils.getTopActivity()?.apply {
                        ScreenShotActivity.launch(this, queueOrderBean)
                    }
                }

                // goodsId is stringified, so a missing key yields the text "null". A non-zero
                // goodsExtendId opens the gift shop list; otherwise OrderAllShopsActivity opens in
                // a new task from the application context. multiSaleFlag is read from "multiId".
                CHANNEL_USABLE_SHOPS -> {
                    val goodsId = options.arguments().get("goodsId").toString()
                    val goodsExtendId = options.arguments().get("goodsExtendId") as Int?
                    val goodsType = options.arguments().get("goodsType") as Int?
                    val multiSaleFlag = options.arguments().get("multiId") as Int?
                    if (goodsExtendId != null && goodsExtendId != 0) {
                        // 跳转礼品核销
                        ARouterManager.enterGiftShopListActivity(goodsId, goodsExtendId.toString(), false)
                    } else {
                        OrderAllShopsActivity.launchNewTask(PJComApp.getInstance(), goodsId, goodsType ?: 0, multiSaleFlag ?: 0, false)
                    }
                }

                // type is a required Int and msgData may be null; dispatch is handled by
                // MessageManager.
                CHANNEL_OPEN_MESSAGE_DETAIL -> {
                    val top = ActivityUtils.getTopActivity()
                    if (top != null) {
                        val msgData = options.arguments().get("msgData") as String?
                        val type = options.arguments().get("type") as Int
                        MessageManager.onMessageDispatchEvent(top, type, msgData)
                    }
                }

                // Same hybrid launch as the agreement page but with true as the third argument.
                CHANNEL_SHOP_BOOK -> {
                    val url = options.arguments().get("url") as String
                    ActivityUtils.getTopActivity()?.let {
                        HybridActivity.launch(it, url, true)
                    }
                }

                // All four values are required; coordinates must arrive as Double, so a whole
                // number sent as an integer fails the cast.
                CHANNEL_OPEN_NAVIGATION -> {
                    val shopName = options.arguments().get("shopName") as String
                    val address = options.arguments().get("address") as String
                    val endLat = options.arguments().get("endLat") as Double
                    val endLng = options.arguments().get("endLng") as Double
                    ActivityUtils.getTopActivity()?.let {
                        TransparentActivity.enterActivity(it) { activity ->
                            FlutterNativePresenter.openMap(activity, shopName, address, endLat, endLng)
                        }
                    }
                }

                // Shows a pay-method dialog that cannot be cancelled by back or outside touch.
                // Starting payment sends "refreshOrderDetailEvent" to Flutter, and dismissal
                // finishes the transparent host.
                CHANNEL_CONTINUE_PAY -> {
                    ActivityUtils.getTopActivity()?.let {
                        TransparentActivity.enterActivity(it) { activity ->
                            val orderId = options.arguments().get("orderId") as String
                            PayMethodDialogFragment.instance(orderId).apply {
                                this.onStartPayListener = {
                                    FlutterEventManager.send("refreshOrderDetailEvent")
                                }
                                this.setOnDismissListener {
                                    activity.finish()
                                }
                                this.dialog?.setCanceledOnTouchOutside(false)
                                this.isCancelable = false
                                this.show(activity.supportFragmentManager, "pay_method_dialog")
                            }
                        }
                    }
                }

                // A missing status becomes 0; the second argument is a fixed code string passed as
                // is.
                CHANNEL_OPEN_ORDER_CENTER -> {
                    val status = options.arguments().get("status") as Int?
                    ARouterManager.enterOrderActivity(status ?: 0, "03000025")
                }

                // name and mallBcId are required and read only when a top activity exists.
                CHANNEL_OPEN_SEARCH_SC_AREA -> {
                    val top = ActivityUtils.getTopActivity()
                    if (top != null) {
                        val name = options.arguments().get("name") as String
                        val mallBcId = options.arguments().get("mallBcId") as Int
                        ShangchangListActivity.launch(top, mallBcId, name)
                    }
                }

                // closeCurrent accepts a Boolean or a number; e.g. 1 gives true, 0 gives false,
                // and the string "true" gives false. A shopId of 0 or less skips opening detail,
                // but the current Flutter page may still close.
                CHANNEL_SHOP_DETAIL -> {
                    val shopId = options.arguments().get("shopId").let { it as? Number }?.toInt() ?: 0
                    val closeCurrent = options.arguments().get("closeCurrent").let {
                        when (it) {
                            is Boolean -> it
                            is Number -> it.toInt() != 0
                            else -> false
                        }
                    }
                    val top = ActivityUtils.getTopActivity()
                    if (shopId > 0) {
                        ARouterManager.enterShopDetailActivity(shopId)
                    }
                    if (closeCurrent && top is FlutterBoostActivity) {
                        top.finish()
                        // Zero animations make the Flutter page disappear with no transition
                        // behind the newly opened detail page.
                        top.overridePendingTransition(0, 0)
                    }
                }

                // as? String turns a non-string value into null, which is passed as is. The result
                // comes back to the top activity under REQUEST_CODE_CAPTCHA_VERIFY.
                CHANNEL_SHOW_TAKE_NUMBER_CAPTCHA -> {
                    val prefix = options.arguments().get("prefix") as? String
                    val sceneId = options.arguments().get("sceneId") as? String
                    val top = ActivityUtils.getTopActivity()
                    if (top != null) {
                        CaptchaVerifyActivity.start(top, REQUEST_CODE_CAPTCHA_VERIFY, prefix, sceneId)
                    }
                }

                // Prefers the about URL from the user center; when that is empty it builds one
                // from the current environment's base web URL plus a fixed path. The second
                // emptiness check guards the launch.
                CHANNEL_OPEN_ABOUT_MW -> {
                    ActivityUtils.getTopActivity()?.let { activity ->
                        var url = UserCenterBean.get()?.getAboutMeiWeiUrl()
                        if(TextUtils.isEmpty(url)) {
                            url = "${AppEnvironmentManager.getCurrent().baseWebNewUrl}c_webapp/personal_center/new_about"
                        }
                        if (!TextUtils.isEmpty(url)) {
                            HybridActivity.launch(activity, url, false)
                        }
                    }
                }
            }
        }
    }
}
