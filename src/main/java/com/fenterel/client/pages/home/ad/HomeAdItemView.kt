/*
 * Shows one ad tile. setData loads the ad picture into the image child with Glide, center-cropped
 * with rounded corners, at the size carried in the item model, and attaches the click handler. A
 * click opens either a hybrid page or a detail page built from the ad's fields, then records the
 * click with BigdataUtils and two MTrack events. Child views are looked up through a per-view map,
 * so repeated binds of a recycled tile skip findViewById.
 */
package com.fenterel.client.pages.home.ad

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import cn.raldelor.library.track.MTrack

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.DM
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.toImageUrl
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager

class HomeAdItemView: LinearLayout {

    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.home_ad_item_layout, this)
    }

    private val viewCache by lazy {
        mutableMapOf<Int, View>()
    }

    // Looks a child view up once and keeps it for later calls
    fun findCachedView(res: Int): View? {
        // On a miss the view is looked up with findViewById and stored only if found; when nothing
        // is found the map stays unchanged, null is returned and the next call searches again.
        val view = viewCache[res]
        if (null == view) {
            findViewById<View>(res)?.let {
                viewCache[res] = it
                return it
            }
        }
        return view
    }

    fun setData(itemModel: HomeAdItemModel) {
        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(DM.dpToPx(2f).toInt()))

        // Clearing first stops an earlier bind's request from landing in this recycled image after
        // the new one.
        GlideApp.with(this).clear(findCachedView(R.id.img) as AppCompatImageView)
        // The decoded size is fixed to the same width and height the adapter applies to this
        // view's layout params; the placeholder shows until the picture arrives.
        GlideApp.with(this)
            .load(itemModel.data.picUrl.toImageUrl())
            .placeholder(itemModel.placeholderImg)
            .apply(options)
            .override(itemModel.width, itemModel.height)
            .into(findCachedView(R.id.img) as AppCompatImageView)

        (findCachedView(R.id.img) as AppCompatImageView).setOnClickListener {
            // The listener is replaced on every bind, so a click always uses the latest item
            // model.
            handleItemClick(itemModel, this, it)
        }
    }

    private fun handleItemClick(itemModel: HomeAdItemModel, itemView: View, it: View?) {
        // Hybrid URLs go straight to HybridActivity; anything else is copied into a DetailBean for
        // the detail screen. The tracking below runs in both cases.
        if (SchemeHelper.isHybridUrl(itemModel.data.viewUrl)) {
            HybridActivity.launch(itemView.context, itemModel.data.viewUrl, false)
        } else {
            val detailBean: DetailBean = DetailBean()
            detailBean.from = 101
            detailBean.adid = itemModel.data.id
            detailBean.action = itemModel.data.action.toString() + ""
            detailBean.actUrl = itemModel.data.actUrl
            detailBean.description = itemModel.data.desc
            detailBean.shopID = itemModel.data.shopId
            detailBean.title = itemModel.data.title
            detailBean.viewUrl = itemModel.data.viewUrl
            // The ad's view URL doubles as the share link, and its picture as the share image.
            detailBean.shareLink = itemModel.data.viewUrl
            detailBean.shareImgUrl = itemModel.data.picUrl
            detailBean.manageShopId = itemModel.data.manageShopId
            ActiiHelper.openDetail(itemView.context, detailBean, true)
        }

        // Click record for BigdataUtils, carrying the tile's position in the row as index and the
        // ad id as text.
        val vo = EventVo()
        vo.page = "tb_home"
        vo.area = "home_ad"
        vo.index = itemModel.index
        vo.etype = 1
        vo.event = "click_item"
        vo.url = itemModel.data.viewUrl
        vo.click = itemModel.data.id.toString()
        BigdataUtils.save(vo)

        // This event converts the id with NumberUtils.toNumber, while the event below sends it as
        // title_id unconverted.
        MTrack.withAction().setName("home-ad").addProperties("index",itemModel.index).addProperties("id", NumberUtils.toNumber(itemModel.data.id)).addProperties("url",itemModel.data.viewUrl).track()

        // The referring page id is read only when the context is a MainActivity; under any other
        // context it is null and sent as an empty string.
        val currentPageID:String? = (itemView.context as? MainActivity)?.getCurrentPageId();
        MTrack.withAction().setName("mw.app.home.ad").addProperties("event_key","mw.app.home.ad")
            .addProperties("refer_pageid",currentPageID?:"")
            .addProperties("pageid","03000025")
            .addProperties("selectedCityId", CityManager.get().getCityId())
            .addProperties("title_num",itemModel.index)
            .addProperties("title_id",itemModel.data.id)
            .addProperties("title_name",itemModel.data.title)
            .track();
    }
}
