/*
 * Renders one recommended shop card and routes a tap on it. bind loads the shop image through
 * Glide with one default drawable for loading, failure and a null path, fills the name, cooking
 * style and price texts, installs a click listener carrying the shop and its position, and sends a
 * Umeng event. A tap opens either a hybrid page or the native shop detail route, then records the
 * click in the big-data store and MTrack.
 */
package com.fenterel.client.pages.home.youlike

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.raldelor.library.track.MTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.HomeGuessYouLikeBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.util.BitmapOverlayTransformation
import com.fenterel.client.util.DM
import com.fenterel.client.util.FormatUtils
import com.fenterel.client.util.makeFullGlidePath
import com.fenterel.client.util.glide.GlideApp
import com.umeng.analytics.MobclickAgent

class HomeYouLikeItemView(context: Context?) : LinearLayout(context) {

    init {
        inflate(context, R.layout.home_youlike_item_layout, this)
    }

    /**
     * A reused view can be bound again; each call sends the Umeng event again and swaps in a new
     * listener.
     */
    fun bind(data: HomeGuessYouLikeBean, position: Int, total: Int) {
        GlideApp.with(this)
                .load(makeFullGlidePath(data.logo))
                .placeholder(R.drawable.home_guess_youlike_default)
                .error(R.drawable.home_guess_youlike_default)
                .fallback(R.drawable.home_guess_youlike_default)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(BitmapOverlayTransformation.create(0x07000000, DM.dpToPx(1F).toInt()))
                .into(findViewById<ImageView>(R.id.shopBgImage)!!)

        findViewById<TextView>(R.id.shopNameTv)!!.text = data.shopName
        findViewById<TextView>(R.id.cookstyleTv)!!.text = data.styleCooking
        // avgPrice is turned into a string before FormatUtils.formatPrice, and a per-person suffix
        // is appended to the result.
        findViewById<TextView>(R.id.priceTv)!!.text = FormatUtils.formatPrice(data.avgPrice.toString()) + "/人"

        // The lambda captures this call's data and position, so a rebind replaces the earlier tap
        // target.
        findViewById<LinearLayout>(R.id.itemLayout)!!
                .setOnClickListener { onShopClick(data, position, it) }

        //友盟
        val event = UMEvent.EVENT_HOME_GUEES_YOU_LIKE
        MobclickAgent.onEvent(context, event.key, event.name_)
    }

    private fun onShopClick(data: HomeGuessYouLikeBean, position: Int,view: View) {
        val viewUrl = data.viewUrl
        // URLs that SchemeHelper accepts open in HybridActivity; any other value falls back to the
        // ARouter shop detail page, keyed by shopName and shopId.
        if (SchemeHelper.isSupported(viewUrl)) {
            HybridActivity.start(context, viewUrl, false)
        } else {
            ARouter.getInstance()
                    .build("/shop/shop_detail")
                    .withString("shopName", data.shopName)
                    .withInt("shopId", data.shopId)
                    .navigation(context)
        }


        // The click is logged after navigation starts, with the card's position as index and the
        // shopId as the clicked value.
        val vo = EventVo()
        vo.setPage("tb_home")
        vo.setArea("guess_you_like")
        vo.setEtype(1)
        vo.setIndex(position)
        vo.setEvent("click_item")
        vo.setClick(data.shopId.toString())
        BigdataUtils.save(vo)

        // 埋点-new
        MTrack.getInstance().event("home-guessshop").put("index", position).put("id", data.shopId).put("url", viewUrl).send()
    }
}
