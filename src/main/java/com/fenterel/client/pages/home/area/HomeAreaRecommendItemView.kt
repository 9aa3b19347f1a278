/*
 * Shows one hot trade area card from a HotTradeAreaBean, whose type chooses both the subtitle and
 * the click target. bindMall fills the title and subtitle and installs the click handler. That
 * handler opens either the mall detail route or the trade area list, then records the click in
 * BigdataUtils, MTrack and AreaUtil. Corner rounding on the background image follows the attach
 * and detach callbacks.
 */
package com.fenterel.client.pages.home.area

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.activity.ShangchangListActivity
import com.fenterel.client.bean2.HotTradeAreaBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

/**
 * 附近热门商圈的item
 */
class HomeAreaRecommendItemView : LinearLayout {
    /**
     * Inflates the card layout with this view as its root, so the findViewById calls below find
     * this card's own children.
     */
    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.home_area_recommend_layout, this)
    }

    private fun trackItemClick(data: HotTradeAreaBean, position: Int) {
        // Type 1 is reported as a mall; every other type, including 2, is reported as a business
        // circle.
        val areaStr = if (data.type == 1) "mall" else "business_circle"
        val bigdataVo = EventVo()
        bigdataVo.page = "tb_home"
        bigdataVo.area = areaStr
        bigdataVo.index = position
        bigdataVo.etype = 1
        bigdataVo.event = "click_item"
        bigdataVo.content_id = data.contentId.toString()
        BigdataUtils.save(bigdataVo)
    }

    private fun onMallClick(data: HotTradeAreaBean, itemView: HomeAreaRecommendItemView, position: Int, view: View) {
        // 跳转到商场详情 or 商场列表页
        if (data.type == 1) {
            ARouter.getInstance().build("/mall/detail")
                    .withInt("mallId", data.mallid)
                    .withString("mallTitle", data.mallName)
                    .navigation(itemView.context)
            itemView.trackItemClick(data, position)
        } else if (data.type == 2) {
            ShangchangListActivity.start(itemView.context, data.contentId, data.name)
            itemView.trackItemClick(data, position)
        }

        // Only types 1 and 2 navigate and call trackItemClick above, but this MTrack event and the
        // AreaUtil call run for any type.
        MTrack.getInstance()
            .event("home-hotmall")
            .param("index", position)
            .param("id", data.contentId)
            .param("type", data.type)
            .commit()

        // The index sent here is shifted by two, so the first card (position 0) is reported as 2.
        AreaUtil.trackClick(itemView.context, position + 2)
    }

    fun bindMall(data: HotTradeAreaBean, position: Int, count: Int) {
        // The listener is replaced on every bind, so a recycled card always reports the bean and
        // position it currently shows.
        findViewById<RelativeLayout>(R.id.recommendMallLayout)!!
            .setOnClickListener { onMallClick(data, this, position, it) }
        findViewById<TextView>(R.id.recommendMallTitleTv)!!.text = data.name

        val subTitle = if (data.type == 1) {
            // 商场
            AreaUtil.formatDistance(data.distance)
        } else {
            // Shop count subtitle: shopNums 12 gives "12家", while zero or a negative count gives
            // an empty string, which hides the subtitle view below.
            if (data.shopNums <= 0) "" else data.shopNums.toString() + "家"
        }
        if (TextUtils.isEmpty(subTitle)) {
            findViewById<TextView>(R.id.recommendMallDistanceTv)!!.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.recommendMallDistanceTv)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.recommendMallDistanceTv)!!.text = subTitle
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rounding is set here and cleared in onDetachedFromWindow, so the style only exists while
        // the card is attached to a window.
        ViewStyleSetter(findViewById<ImageView>(R.id.hotRecommendMallBg))
            .setRound(DM.dp2px(7f))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ImageView>(R.id.hotRecommendMallBg)).clearShapeStyle()
    }
}
