/*
 * Opens Flutter pages by route path. Most launch methods fill a HashMap of parameters and hand it
 * with a route constant to MwFlutterManager.startFlutter. launchGoodsDetail instead opens
 * HybridActivity with a URI string. The queue-detail, reserve-detail and reserve-form launches run
 * inside a callback passed to FlutterNativePresenter.checkLoginBind(1), so their parameters are
 * built only when that callback runs. Some methods return early on unusable input, and nullable
 * arguments are swapped for 0 or "" because the maps hold non-null values.
 */
package com.fenterel.client.flutter

import android.content.Context
import com.google.gson.Gson
import com.fenterel.client.flutter.persenter.FlutterNativePresenter
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.UserUtil2
import java.util.HashMap

/**
 * Flutter 路由管理
 */
class FlutterRouteManager {

    /**
     * Route paths must match those registered on the Flutter side; the private ones are reachable
     * only through the launch methods below.
     */
    companion object {
        /**
         * 首页
         */
        const val ROUTE_HOME = "/home"

        /**
         * 消息
         */
        const val ROUTE_MESSAGE = "/message"

        /**
         * 我的
         */
        const val ROUTE_MINE = "/mine"

        /**
         * 专题
         */
        const val ROUTE_SPECIAL = "/special"

        /**
         * 所有商品列表
         */
        private const val ROUTE_ALL_GOODS = "/allGoodsList"

        /**
         * E类商品分类
         */
        const val ROUTE_E_COMMERCE = "/eCommerce"

        /**
         * E类商品分类-分类
         */
        private const val ROUTE_E_COMMERCE_CATEGORY = "/eCommerce/category"

        /**
         * E类商品分类-直营品牌
         */
        private const val ROUTE_E_COMMERCE_BRAND = "/eCommerce/brand"

        /**
         * E类商品分类-店铺
         */
        private const val ROUTE_E_COMMERCE_SHOP = "/eCommerce/shop"

        /**
         * 相似推荐
         */
        private const val ROUTE_SIMILAR_RECOMMEND = "/similar/recommend"

        /**
         * 优惠券列表
         */
        private const val ROUTE_COUPON_LIST = "/coupon/list"

        /**
         * 购物车-商品详情
         */
        const val ROUTE_GOODS_DETAIL = "/goods/detail"

        /**
         * 排队详情
         */
        private const val ROUTE_QUEUE_ORDER_DETAIL = "/queue/orderDetail"

        /**
         * 订单详情
         */
        private const val ROUTE_ORDER_DETAIL = "/order/detail"

        /**
         * 购物车-下单确认页
         */
        private const val ROUTE_CART_ORDER_DETAIL = "/cart/confirm/order"

        /**
         * 预约单形式页
         */
        private const val ROUTE_RESERVE_FORM = "/reserve/form"

        /**
         * 预约单详情
         */
        private const val ROUTE_RESERVE_ORDER_DETAIL = "/reserve/order"

        /**
         * 预约单
         */
        private const val ROUTE_RESERVE_ORDER = "/reserve/order"

        /**
         * 搜索结果页
         */
        private const val ROUTE_SEARCH_RESULT = "/search/result"

        /**
         * 退款详情
         */
        private const val ROUTE_ORDER_REFUND_DETAIL = "/order/refund/detail"

        /**
         * 场馆页
         */
        private const val ROUTE_VENUE = "/venue"

        /**
         * 跳转开单页
         */
        private const val ROUTE_ORDER_CONFIRM = "/order/confirm"

        /**
         * 商圈
         */
        private const val ROUTE_BUSINESS_AREA = "/mall/detail"

        /**
         * 门店列表
         */
        private const val ROUTE_MAP_SHOP_LIST = "/map/shops"

        /**
         * 导航组件
         */
        private const val ROUTE_MAP_NAV = "/map/shop/nav"

        /**
         * 邮寄退款详情
         */
        private const val ROUTE_SHIPPING_REFUND_DETAIL = "/order/shipping/refund/detail"


        /**
         * 跳转最终页
         */
        fun launchECommerceCategory(id: Int, sortTwo: Int) {
            // Both ids are passed as given with no range check; only launchECommerceShop rejects
            // non-positive ids.
            val params = HashMap<String, Any>()
            params["id"] = id
            params["sortTwo"] = sortTwo
            MwFlutterManager.startFlutter(ROUTE_E_COMMERCE_CATEGORY, params)
        }

        /**
         * 跳转最终页
         */
        fun launchECommerceBrand(id: Int) {
            val params = HashMap<String, Any>()
            params["id"] = id
            MwFlutterManager.startFlutter(ROUTE_E_COMMERCE_BRAND, params)
        }

        /**
         * 跳转最终页
         */
        fun launchECommerceShop(shopId: Int) {
            // A shopId of 0 or below returns without opening anything, so callers get no error or
            // feedback.
            if (shopId <= 0) {
                return
            }
            val params = HashMap<String, Any>()
            params["shopId"] = shopId
            MwFlutterManager.startFlutter(ROUTE_E_COMMERCE_SHOP, params)
        }

        /**
         * 跳转消息页
         */
        fun launchMessage() {
            // The message page takes no parameters, so an empty map is passed.
            MwFlutterManager.startFlutter(ROUTE_MESSAGE, HashMap())
        }


        /**
         * 启动、内部跳转商品详情
         */
        fun launchGoodsDetail(context: Context, goodId: String) {
            // This goes to a hybrid page rather than a Flutter route; goodId is inserted into the
            // query string exactly as given.
            HybridActivity.launch(context, "mweeclient://goodsDetail?goodId=$goodId", false)
        }

        /**
         * 启动、相似推荐页
         */
        fun launchSimilarRecommend(goodId: String, entryType: Int) {
            val params = HashMap<String, Any>()
            params["goodId"] = goodId

            // isAuthValid is true only when UserUtil2 reports both a bound mobile number and a
            // logged-in user; either check failing sends false.
            params["isAuthValid"] = UserUtil2.isBindMobile() && UserUtil2.isLogin()
            // Only a personalize value of exactly 1 counts as enabled; any other value, 0
            // included, sends false.
            params["isAuthPersonalize"] = UserUtil2.getPersonalize() == 1
            params["entryType"] = entryType

            MwFlutterManager.startFlutter(ROUTE_SIMILAR_RECOMMEND, params)
        }

        /**
         * 跳转专题
         * @param pageType 页面类型
         * @param ditchId 渠道Id
         * @param goodId 商品Id
         */
        fun launchSpecial(specialId: Int, pageType: Int, ditchId: Int, goodId: Int) {
            // All four ids are forwarded unchanged, so 0 or negative values reach the special page
            // as they are.
            val params = HashMap<String, Any>()
            params["specialId"] = specialId
            params["pageType"] = pageType
            params["ditchId"] = ditchId
            params["goodId"] = goodId
            MwFlutterManager.startFlutter(ROUTE_SPECIAL, params)
        }

        /**
         * 跳转所有商品
         * @param sortId 商品分类Id
         * @param ditchId 渠道Id
         */
        fun launchAllGoods(sortId: Int, sortTwo: Int, ditchId: Int) {
            // sortId, sortTwo and ditchId are forwarded without validation.
            val params = HashMap<String, Any>()
            params["sortId"] = sortId
            params["sortTwo"] = sortTwo
            params["ditchId"] = ditchId
            MwFlutterManager.startFlutter(ROUTE_ALL_GOODS, params)
        }

        /**
         * 启动排队详情
         */
        fun launchQueueOrderDetail(orderId: Int) {
            // The map and the launch sit inside the checkLoginBind callback, so the page opens
            // only when that callback is invoked.
            FlutterNativePresenter.checkLoginBind(1) {
                val params = HashMap<String, Any>()
                params["orderId"] = orderId
                MwFlutterManager.startFlutter(ROUTE_QUEUE_ORDER_DETAIL, params)
            }
        }

        /**
         * 预约单
         */
        fun launchReserveOrderDetail(orderNo: String, shopName: String = "") {
            // An empty or whitespace-only orderNo returns before the login check, so nothing is
            // prompted or opened.
            if (orderNo.isBlank()) {
                return
            }
            FlutterNativePresenter.checkLoginBind(1) {
                val params = HashMap<String, Any>()
                params["orderNo"] = orderNo
                // shopName defaults to "" when the caller omits it, so the key is always present.
                params["shopName"] = shopName
                MwFlutterManager.startFlutter(ROUTE_RESERVE_ORDER_DETAIL, params)
            }
        }

        /**
         * 跳转订单详情
         */
        fun launchOrderDetail(orderId: String) {
            val params = HashMap<String, Any>()
            params["orderId"] = orderId
            MwFlutterManager.startFlutter(ROUTE_ORDER_DETAIL, params)
        }

        /**
         * 跳转购物车下单确认页
         * @param orderId 订单编号
         * @param parentSn 父级
         */
        fun launchCartOrderDetail(orderId: String, parentSn: String?) {
            val params = HashMap<String, Any>()
            // The confirm page is opened for an existing order: goodsInfo is an empty list,
            // orderMode is false, and the order is identified by orderSn and parentSn. A null
            // parentSn becomes "".
            params["goodsInfo"] = emptyList<Any>()
            params["orderMode"] = false
            params["parentSn"] = parentSn ?: ""
            params["orderSn"] = orderId
            MwFlutterManager.startFlutter(ROUTE_CART_ORDER_DETAIL, params)
        }

        /**
         * 搜索页头部TapTab id
         */
        fun launchSearchResult(keyword: String, tabIndex: Int, sortIds: String = "") {
            // sortIds defaults to "", so the key is always sent even when no filter applies.
            val params = HashMap<String, Any>()
            params["keyword"] = keyword
            params["tabIndex"] = tabIndex
            params["sortIds"] = sortIds
            MwFlutterManager.startFlutter(ROUTE_SEARCH_RESULT, params)
        }

        /**
         * 退款详情
         */
        fun launchOrderRefundDetail(orderId: String, refundId: String) {
            // Both ids are forwarded as given; blank values are not rejected here.
            val params = HashMap<String, Any>()
            params["orderId"] = orderId
            params["refundId"] = refundId
            MwFlutterManager.startFlutter(ROUTE_ORDER_REFUND_DETAIL, params)
        }

        /**
         * 跳转优惠劵列表
         */
        fun launchCouponList() {
            // The coupon list needs no parameters, so an empty map is passed.
            MwFlutterManager.startFlutter(ROUTE_COUPON_LIST, HashMap())
        }

        /**
         * 跳转场馆页
         */
        fun launchVenue(venueId: Int) {
            // venueId is forwarded without a range check.
            val params = HashMap<String, Any>()
            params["venueId"] = venueId
            MwFlutterManager.startFlutter(ROUTE_VENUE, params)
        }

        /**
         * 跳转开单页
         * @param goodsId 商品id
         * @param ditchId 渠道id
         * @param account 账号
         * @param accountType 账号类型
         */
        fun launchOrderConfirm(
            goodsId: Int?,
            ditchId: Int?,
            account: String?,
            accountType: Int?
        ) {
            val params = HashMap<String, Any>()
            // The map is HashMap<String, Any> and cannot hold null, so each null is replaced by a
            // default. For example, launchOrderConfirm(5, null, null, 2) sends goodsId 5, ditchId
            // 0, account "" and accountType 2.
            params["goodsId"] = goodsId ?: 0
            params["ditchId"] = ditchId ?: 0
            params["account"] = account ?: ""
            params["accountType"] = accountType ?: 0
            MwFlutterManager.startFlutter(ROUTE_ORDER_CONFIRM, params)
        }

        /**
         * 门店列表
         */
        fun launchMapShopList(shopType: Int) {
            // shopType is passed through unchanged.
            val params = HashMap<String, Any>()
            params["shopType"] = shopType
            MwFlutterManager.startFlutter(ROUTE_MAP_SHOP_LIST, params)
        }

        /**
         * 门店导航
         */
        fun launchMapNav(shopName: String, address: String, latitude: Double, longitude: Double) {
            // The four fields are collected here only to be serialized together below.
            val params = HashMap<String, Any>()

            params["address"] = address
            params["latitude"] = latitude
            params["longitude"] = longitude
            params["shopName"] = shopName

            // Gson turns the collected fields into one JSON string under "bean", so the route
            // receives a single string such as {"address":"...","latitude":31.2,...} rather than
            // separate entries.
            MwFlutterManager.startFlutter(ROUTE_MAP_NAV, HashMap<String, Any>().apply {
                put("bean", Gson().toJson(params))
            })
        }

        /**
         * 跳转商圈页
         */
        fun launchBusinessArea(mallId: Int) {
            // mallId is forwarded without validation.
            val params = HashMap<String, Any>()
            params["mallId"] = mallId
            MwFlutterManager.startFlutter(ROUTE_BUSINESS_AREA, params)
        }

        /**
         * 邮寄项目退款
         */
        fun launchShippingRefundDetail(orderNo: String) {
            // orderNo is not checked for blank here, unlike the reserve launches.
            val params = HashMap<String, Any>()
            params["orderNo"] = orderNo
            MwFlutterManager.startFlutter(ROUTE_SHIPPING_REFUND_DETAIL, params)
        }

        /**
         * 跳转预约单填单页
         */
        fun launchReserveForm(
            shopId: Int,
            shopName: String,
            manageShopId: Int = 0,
            queuePrefix: String = "",
            queueSceneId: String = ""
        ) {
            // The same checkLoginBind(1) gate applies. The optional queue and manage-shop
            // arguments default to 0 or "", so every key is always present.
            FlutterNativePresenter.checkLoginBind(1) {
                val params = HashMap<String, Any>()
                params["shopId"] = shopId
                params["shopName"] = shopName
                params["manageShopId"] = manageShopId
                params["queuePrefix"] = queuePrefix
                params["queueSceneId"] = queueSceneId
                MwFlutterManager.startFlutter(ROUTE_RESERVE_FORM, params)
            }
        }

        /**
         * 跳转预约详情
         */
        fun launchReserveOrder(orderNo: String, fromHome: Boolean = false) {
            // A blank orderNo returns early; unlike launchReserveOrderDetail, this method opens
            // the page without going through checkLoginBind.
            if (orderNo.isBlank()) {
                return
            }
            val params = HashMap<String, Any>()
            params["orderNo"] = orderNo
            if (fromHome) {
                // The fromHome key is added only when true, with the value 1. When false the key
                // is absent rather than 0.
                params["fromHome"] = 1
            }
            // ROUTE_RESERVE_ORDER holds the same path as ROUTE_RESERVE_ORDER_DETAIL, so this opens
            // the same page as launchReserveOrderDetail but without shopName.
            MwFlutterManager.startFlutter(ROUTE_RESERVE_ORDER, params)
        }
    }
}
