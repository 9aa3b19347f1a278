/*
 * Shows a vertical layout that holds one banner carousel for a mall shop list. setData stores the
 * model, hides the whole view when its banner list is null or empty, and otherwise gives the
 * carousel the picture URLs in list order. A tap on a carousel page looks up the banner at the
 * same index in the stored model, copies its fields into a DetailBean for ActiiHelper.action, and
 * logs the click with both MobclickAgent and MTrack. Auto-scrolling starts on attach only while
 * the view is visible, and stops on detach.
 */
package com.fenterel.client.pages.malldetail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import cn.raldelor.library.track.MTrack

import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.gone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.visible
import com.fenterel.client.widget.QueueBannerHasDeleteIconView
import com.umeng.analytics.MobclickAgent

class MallShopListBannerView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val bannerView = QueueBannerHasDeleteIconView(this.context, ArrayList())
    private var mModel: MallShopListBannerModel? = null

    init {
        orientation = VERTICAL
        bannerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bannerView.setConvenientBannerClick {
            // The tap index matches the banner list order, because updateBanner got the URLs
            // mapped from that list; until setData stores a model with banners, a tap does
            // nothing.
            val banner = mModel?.banner?.get(it) ?: return@setConvenientBannerClick
            val detailBean = DetailBean()
            detailBean.title = banner.title
            detailBean.viewUrl = banner.viewUrl
            detailBean.action = "${banner.action}"
            detailBean.actUrl = banner.actUrl
            // String templates turn action and shopId into text to fit the bean's fields.
            detailBean.shopID = "${banner.shopId}"
            detailBean.shareTitle = banner.shareTitle
            detailBean.description = banner.desc
            detailBean.shareLink = banner.shareLink
            ActiiHelper.action(bannerView.context, detailBean)

            MobclickAgent.onEvent(bannerView.context, UMEvent.EVENT_SHANGCHANG_BANNER_CLICK.key, UMEvent.EVENT_SHANGCHANG_BANNER_CLICK.name_)
            MTrack.withAction()
                .setName("malldetail-banner")
                .addProperties("index", it)
                .addProperties("id", banner.id)
                .addProperties("url", banner.viewUrl)
                .track()
        }

        addView(bannerView)
    }

    fun setData(model: MallShopListBannerModel) {
        mModel = model
        val bannerList = model.banner
        if (bannerList.isNullOrEmpty()) {
            gone()
        } else {
            visible()
            bannerView.updateBanner(bannerList.map { it.picUrl })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view that setData hid for an empty list stays idle when attached.
        if (isVisible()) {
            bannerView.startBanner()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bannerView.stopBanner()
    }
}
