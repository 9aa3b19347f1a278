/*
 * Fills one hot-shop grid cell with the shop name and picture, and sets a click handler that first
 * navigates and then records the click. Navigation has three routes, checked in order: a scheme
 * URL, action 1, then the shop list. The click is logged to BigdataUtils, MobclickAgent and two
 * MTrack events. findCachedView keeps child views found by id, so rebinding a recycled cell skips
 * findViewById.
 */
package com.fenterel.client.pages.home.hotshop

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.raldelor.library.track.MTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.formatImageUrl
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager
import com.umeng.analytics.MobclickAgent

class HomeHotShopItemView : LinearLayout {
    constructor(context: Context?) : super(context){
        View.inflate(context, R.layout.home_hotshop_item_layout,this)
    }
    fun setData(itemModel:HomeHotShopItemModel){
        (findCachedView(R.id.hotShopNameTv) as TextView).text = itemModel.data.shopName
        val screenWidth = DM.getScreenWidth()
        // Integer division: a 1080 px screen gives 360, the same width HomeHotShopAdapter gives
        // each cell.
        val imgWidth = screenWidth/3
        // Clearing first cancels a load still pending from the cell's previous item, so an old
        // picture cannot arrive late.
        GlideApp.with(this).clear(findCachedView(R.id.hotShopImg) as AppCompatImageView)
        // One default drawable is shown while loading, on error and for a null URL; the image is
        // cropped to an imgWidth square.
        GlideApp.with(this).load(formatImageUrl(itemModel.data.shopPicUrl))
            .placeholder(R.drawable.home_shop_type_default)
            .error(R.drawable.home_shop_type_default)
            .fallback(R.drawable.home_shop_type_default)
            .centerCrop()
            .override(imgWidth,imgWidth)
            .into(findCachedView(R.id.hotShopImg) as AppCompatImageView)
        (findCachedView(R.id.hotShopLayout) as LinearLayout).setOnClickListener {
            val viewUrl = itemModel.data.viewUrl
            // A scheme URL is checked before action, so such an item never opens a shop route.
            if (SchemeHelper.isSchemeUrl(viewUrl)){
                HybridActivity.start(context,viewUrl,false)
            }else if (itemModel.data.action==1){
                ARouter.getInstance().build("/shop/shop_detail").withString("shopName", itemModel.data.shopName).withInt("shopId", itemModel.data.shopId.toInt()).navigation(context)
            }else{
                // Any action other than 1 opens the shop list for manageShopId.
                ARouterManager.enterShopListActivity(
                    itemModel.data.manageShopId.toInt(),
                    title = itemModel.data.shopName
                )
            }
            //大数据统计
            val eventVo = EventVo()
            eventVo.page = "tb_home"
            eventVo.area = "hot_shop"
            eventVo.etype = 1
            eventVo.index = itemModel.index
            eventVo.click = itemModel.data.id.toString()
            BigdataUtils.save(eventVo)
            //友盟统计
            MobclickAgent.onEvent(context,UMEvent.EVENT_HOME_HOT_SHOP.key + (itemModel.index+1),UMEvent.EVENT_HOME_HOT_SHOP.name_+(itemModel.index+1)+UMEvent.EVENT_HOME_HOT_SHOP.suffix)
            // Here index stays zero-based, while the MobclickAgent key above uses index+1: the
            // third cell sends 2 here and 3 there.
            MTrack.action().event("home-hotshop").param("index",itemModel.index).param("id",itemModel.data.operId).param("shop_id",itemModel.data.getShopId()).param("url",viewUrl).send()
            // Needs the view's context to be a MainActivity and a current city to be set;
            // otherwise the cast or the !! throws and the event is not sent.
            MTrack
                .action()
                .event("mw.app.home.hot")
                .param("event_key", "mw.app.home.hot")
                .param("refer_pageid", (context as MainActivity).getCurrentPageId())
                .param("pageid","03000001")
                .param("selectedCityId", CityManager.get().currCity!!.id)
                .param("shop_num",itemModel.index)
                .param("shop_id",itemModel.data.getShopId())
                .param("shop_name",itemModel.data.shopName)
                .send()
            // Same parameters as the event above plus column_name; both are sent on every click.
            MTrack
                .action()
                .event("mw.app.home.shop")
                .param("event_key", "mw.app.home.shop")
                .param("refer_pageid", (context as MainActivity).getCurrentPageId())
                .param("pageid","03000001")
                .param("selectedCityId", CityManager.get().currCity!!.id)
                .param("shop_num",itemModel.index)
                .param("shop_id",itemModel.data.getShopId())
                .param("shop_name",itemModel.data.shopName)
                .param("column_name","火爆人气排行榜")
                .send()
        }
    }

    private var viewCache = mutableMapOf<Int,View?>()
    //缓存已查找到的子 View
    fun findCachedView(id:Int):View?{
        var view = viewCache[id]
        // Only found views are stored, so a missing id is searched again on each call and null is
        // returned.
        if (view==null){
            view = findViewById(id)
            if (view!=null){
                viewCache[id] = view
            }
        }
        return view
    }

}
