/*
 * Shows one cell of the activities grid: an image whose source and placeholder depend on colum. A
 * tap saves an EventVo record and sends an MTrack event. It then opens the link in HybridActivity
 * or a native detail screen, each with its own MobclickAgent event.
 */
package com.fenterel.client.pages.home.activities

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.safeString
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.helper.UrlHostHelper
import com.umeng.analytics.MobclickAgent

class HomeActivitiesItemView : LinearLayout {
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.home_activities_layout, this)
    }

    /**
     * Caches findViewById results by id, so repeated binds skip the view-tree search.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    private fun handleItemClick(itemModel: HomeActivitiesItemModel) {
        val eventVo =  EventVo()
        eventVo.page = "tb_home"
        eventVo.area = "operation"
        eventVo.index = itemModel.index
        eventVo.url = itemModel.data.viewUrl
        eventVo.etype = 1 //点击
        eventVo.event = "click_item"
        BigdataUtils.save(eventVo) //应用内大数据上传
        val link = itemModel.data.viewUrl
        MTrack.getInstance().event("home-operation")// event
                .put("index", itemModel.index)// 活动位置，0开始
                .put("id", NumberUtils.toInt(itemModel.data.id))// 活动id
                .put("url", link)//跳转链接
                .put("shop_id", NumberUtils.toInt(itemModel.data.shopId))// 商家id
                .send()


        // A hybrid link opens straight in HybridActivity. The shop-detail Umeng event fires only
        // when UrlHostHelper.isHost matches shopDetail.
        if (SchemeHelper.isHybridUrl(link)) {
            HybridActivity.start(context, itemModel.data.viewUrl, false)
            if (UrlHostHelper.isHost(link, "shopDetail")) {
                MobclickAgent.onEvent(context, UMEvent.EVENT_HOME_ACTIVIES_TO_SHOPDETAIL.key, UMEvent.EVENT_HOME_ACTIVIES_TO_SHOPDETAIL.name_)
            }
        } else {

            // Every other link opens the native detail screen, copying the activity's fields into
            // a DetailBean with from set to 103 and the item index as its source position.
            val bean = DetailBean()
            bean.setFrom(103)
            bean.setFromIndex(itemModel.index)    //来源位置
            bean.title = itemModel.data.title
            bean.viewUrl = itemModel.data.viewUrl
            bean.action = "" + itemModel.data.action
            bean.actUrl = itemModel.data.actUrl
            bean.shopID = itemModel.data.shopId
            bean.shareTitle = itemModel.data.shareTitle
            bean.description = itemModel.data.desc
            bean.shareLink = itemModel.data.shareLink //分享
            bean.shareImgUrl = itemModel.data.picUrl
            bean.shopName = itemModel.data.shopName
            bean.shopID = itemModel.data.shopId
            bean.setShopIcon(itemModel.data.shopIcon)
            ActiiHelper.openDetail(context, bean)

            // Key and label both get the item index appended, so each grid position is counted
            // apart; index 2 appends 2 to the key.
            MobclickAgent.onEvent(context, UMEvent.EVENT_HOME_ACTIVIES.key + itemModel.index,
                    UMEvent.EVENT_HOME_ACTIVIES.name_ + itemModel.index + "点击量")

        }
    }

    /**
     * colum == 1 marks the full-width cell, which loads picUrl with the big placeholder; any other
     * value loads samllPicUrl with the small one. The load is sized to the width and height the
     * adapter stored on the model. The click listener is set again on each bind, so it holds the
     * current model.
     */
    private fun bindImage(itemModel: HomeActivitiesItemModel, colum: Int) {
        val bean = itemModel.data
        val img = if (colum == 1) bean.picUrl else bean.samllPicUrl
        val placeHolder = if (colum == 1) R.drawable.home_advertising_default_big else R.drawable.home_advertising_default_small
        GlideApp.with(context).load(safeString(img))
                .placeholder(placeHolder)
                .error(placeHolder)
                .fallback(placeHolder)
                .centerInside()
                .override(itemModel.width, itemModel.height)
                .into(findCachedView(R.id.imageView) as AppCompatImageView)
        (findCachedView(R.id.imageView) as AppCompatImageView).setBackgroundColor(-987076)
        (findCachedView(R.id.imageView) as AppCompatImageView).setOnClickListener { view -> handleItemClick(itemModel) }
    }

    fun findCachedView(i : Int): View? {
        return viewCache.getOrPut(i) { findViewById(i) }
    }

    /**
     * The grid adapter calls this; all binding is done in bindImage.
     */
    fun bind(itemModel: HomeActivitiesItemModel, colum: Int) {
        bindImage(itemModel, colum)
    }
}
