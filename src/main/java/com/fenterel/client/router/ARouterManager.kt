/*
 * Static helpers that open app screens by route path through ARouter. Each one builds a Postcard
 * for a fixed path, packs its arguments as typed extras under fixed keys, and then calls
 * navigation(). Callers never handle path strings or keys, but each target screen must read the
 * same keys. The mall-detail helper bypasses ARouter and hands off to FlutterRouteManager instead.
 */
package com.fenterel.client.router

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.flutter.FlutterRouteManager

class ARouterManager {
    companion object {

        fun enterMainActivity(selection: Int) {
            ARouter.getInstance().build("/main/app")
                .withInt("selection", selection)
                .navigation()
        }

        /**
         * shopName defaults to an empty string but may be null, and it is passed to withString as
         * is.
         */
        fun enterShopDetailActivity(shopId: Int, shopName: String? = "") {
            ARouter.getInstance().build("/shop/shop_detail")
                .withInt("shopId", shopId)
                .withString("shopName", shopName)
                .navigation()
        }

        fun enterGiftShopListActivity(goodsId: String, goodsExtendId: String, isNeedBack: Boolean) {
            ARouter.getInstance().build("/main/gift/shopList")
                .withString("goodsId", goodsId)
                .withString("goodsExtendId", goodsExtendId)
                .withBoolean("isNeedBack", isNeedBack)
                .navigation()
        }

        fun enterOrderActivity(status: Int, lastPageId: String?) {
            ARouter.getInstance().build("/main/mine/order")
                .withInt("status", status)
                .withString("lastPageId", lastPageId)
                .navigation()
        }

        fun enterBrandListActivity(keyword: String){
            ARouter.getInstance().build("/main/search/brandList")
                .withString("keyword", keyword)
                .navigation()
        }

        fun enterBrandDetailActivity(manageShopId: Int, brandName: String){
            // manageShopId is stored under the key brandId, so the detail screen must read
            // brandId, not manageShopId.
            ARouter.getInstance().build("/brand/detail")
                .withInt("brandId", manageShopId)
                .withString("brandName", brandName)
                .navigation()
        }

        /**
         * Every numeric filter defaults to -1, title to an empty string and isBlocBrand to false,
         * so callers set only what they need. For example, enterShopListActivity(mallId = 5) sends
         * manageShopId -1, shopType -1, mallId 5 and bcId -1.
         */
        fun enterShopListActivity(manageShopId: Int = -1, shopType: Int = -1, mallId: Int = -1, bcId: Int = -1, title: String = "", isBlocBrand: Boolean = false, partialShopIds: String? = ""){
            ARouter.getInstance().build("/main/search/shop_list")
                .withInt("manageShopId", manageShopId)
                .withInt("shopType", shopType)
                .withInt("mallId", mallId)
                .withInt("bcId", bcId)
                .withString("title", title)
                .withBoolean("isBlocBrand", isBlocBrand)
                .withString("partialShopIds", partialShopIds)
                .navigation()
        }

        fun enterMallDetailActivity(mallId: Int, mallName: String){
            // Only mallId is handed to FlutterRouteManager.launchBusinessArea here.
            FlutterRouteManager.launchBusinessArea(mallId)
        }

        fun enterMallListActivity(title : String,  fromWay: Int, mallId: Int, styleCookingId: Int) {
            ARouter.getInstance().build("/mall/shop_list")
                .withString("title", title)
                .withInt("fromWay", fromWay)
                .withInt("mallId", mallId)
                .withInt("styleCookingId", styleCookingId)
                .navigation()
        }
    }
}
