/*
 * Shows home banners as a rounded ConvenientBanner carousel that turns automatically, inside a
 * layout whose sizes are set in code. setBanners refills the one list the pager was given at
 * construction and then notifies the pager; each page loads its image through Glide at a fixed
 * size. A click sends analytics and then opens a hybrid page for scheme URLs or a detail page for
 * any other URL. On detach the carousel stops and remembers the banner on screen; on attach it
 * starts turning again and returns to that banner by id, or to the first page.
 */
package com.fenterel.client.pages.home.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.raldelor.library.track.MTrack
import com.bigkoo.convenientbanner.CBPageAdapter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean.DetailBean
import com.fenterel.client.bean2.HomeBannerBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.util.ActiiHelper
import com.fenterel.client.util.DM
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.formatImageUrl
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.helper.UrlHostHelper
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.roundview.ViewStyleSetter
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList

class HomeBannerView : LinearLayout {
    companion object {
        /**
         * Public so that ItemHolder, which has no outer instance, can round each page image with
         * the same radius used for the carousel.
         */
        fun getCornerRadius(): Float{
            return cornerRadius
        }

        /**
         * Each page holder takes the view's item size, so Glide loads every page image at
         * itemWidth by itemHeight pixels.
         */
        private fun createPageHolder(view: HomeBannerView): Any {
            return ItemHolder(view.itemWidth, view.itemHeight)
        }

        private fun handlePageClick(view: HomeBannerView, i: Int) {
            view.onBannerClicked(i)
        }

        private val cornerRadius = DM.dpToPx(8f)
        /**
         * 5 * 1000 = 5000 ms between automatic page turns.
         */
        private val autoPlayInterval = 5*1000L
    }
    private val itemWidth = 1142
    /**
     * Integer division: 1142 * 10 / 30 = 11420 / 30 = 380 pixels.
     */
    private val itemHeight = itemWidth * 10 / 30
    /**
     * Raw pixels, used as the shadow layout's height and in the outer layout height below.
     */
    private val bannerHeight = 400

    /**
     * This exact list is handed to the pager in the constructor, so it is only changed in place.
     */
    private val banners : ArrayList<HomeBannerBean> = ArrayList()
    private val indicatorResIds = intArrayOf(R.drawable.home_banner_indicator_fill, R.drawable.home_banner_indicator)
    /**
     * Survives detach so that the same banner, matched by id, can be shown again on the next
     * attach.
     */
    private var selectedBanner : HomeBannerBean? = null


    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.home_banner_layout, this)
        val view = this
        // Pages read from the shared banners list, and the click listener passes the clicked page
        // index to onBannerClicked.
        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!
            .setPages({createPageHolder(view)},banners)
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
            .setPageIndicator(indicatorResIds)
            .setPointViewSize(DM.dpToPx(8f).toInt(), DM.dpToPx(3f).toInt())
            .setOnItemClickListener{
                handlePageClick(view, it)
                }
            .setPointViewVisible(true)


        val radianLayoutParams = (findViewById<View>(R.id.radianView)!!.layoutParams as MarginLayoutParams)
        // The strip height is 1.87% of the screen width; for example, a 1080 px screen gives
        // 20.196, which truncates to 20 px.
        radianLayoutParams.height = (DM.getScreenWidth()*0.0187f).toInt()
        findViewById<View>(R.id.radianView)!!.layoutParams = radianLayoutParams

        val shadowLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            bannerHeight)
        shadowLayoutParams.topMargin = DM.dpToPx(0f).toInt()
        shadowLayoutParams.leftMargin = DM.dpToPx(5f).toInt()
        shadowLayoutParams.rightMargin = DM.dpToPx(5f).toInt()
        shadowLayoutParams.bottomMargin = DM.dpToPx(8f).toInt()
        findViewById<ShadowLayout>(R.id.shadowLayout)!!.layoutParams = shadowLayoutParams

        // The outer height adds the shadow margins to bannerHeight; if the 8 dp bottom margin
        // comes to 24 px, the height is 400 + 0 + 24 = 424 px.
        val selfLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight + shadowLayoutParams.topMargin + shadowLayoutParams.bottomMargin)
        findViewById<RelativeLayout>(R.id.bannerLayout)!!.layoutParams = selfLayoutParams
    }

    private fun onBannerClicked(position: Int){
        // position is the page index from the click listener and indexes banners directly.
        val itemData = banners[position]

        val bannerEvent = UMEvent.EVENT_HOME_BANNER
        MobclickAgent.onEvent(context, bannerEvent.key, bannerEvent.name_)

        val url = itemData.viewUrl
        // With a null or blank viewUrl, only the UMeng event above is sent; the other trackers and
        // the navigation are skipped.
        if(url == null || url.isBlank()){
            return
        }
        val viewUrl = url!!


        val vo = EventVo()
        vo.page = "tb_home"
        vo.area = "banner"
        vo.index = position
        vo.url= viewUrl
        vo.etype = 1
        vo.event = "click_item"
        BigdataUtils.save(vo)

        // This requires the hosting context to be a MainActivity and a current city to be set,
        // because the cast and currCity!! throw otherwise.
        MTrack.actionEvent().action("mw.app.home.banner")
            .param("event_key", "mw.app.home.banner")
            .param("refer_pageid",(context as MainActivity).getPageId())
            .param("pageid", "03000001")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .param("title_num", position)
            .param("title_id", NumberUtils.toInt(itemData.id))
            .send()

        MTrack.actionEvent().action("home-banner")
            .param("index", position)
            .param("id", NumberUtils.toInt(itemData.id))
            .param("url", viewUrl)
            .param("title", itemData.title)
            .send()

        // Scheme URLs open in HybridActivity, and a shopDetail host also logs a separate UMeng
        // event. Every other URL goes to the detail page built below.
        if (SchemeHelper.isSchemeUrl(viewUrl)) {
            if (UrlHostHelper.isHost(viewUrl, "shopDetail")) {
                val shopDetailEvent = UMEvent.EVENT_HOME_BANNER_TO_SHOPDETAIL
                MobclickAgent.onEvent(context, shopDetailEvent.key, shopDetailEvent.name_)
            }
            HybridActivity.start(context,
                viewUrl, false
            )
        } else {
            // Copies the banner's fields into a DetailBean, using viewUrl both as the page URL and
            // as the share link, and picUrl as the share image.
            val detailBean = DetailBean()
            detailBean.from = 101
            detailBean.adid = itemData.id
            detailBean.action = "" + itemData.action
            detailBean.actUrl = itemData.actUrl
            detailBean.description = itemData.desc
            detailBean.shopID = itemData.shopId
            detailBean.title = itemData.title
            detailBean.viewUrl = itemData.viewUrl
            detailBean.shareLink = itemData.viewUrl
            detailBean.shareImgUrl = itemData.picUrl
            detailBean.manageShopId = itemData.manageShopId
            ActiiHelper.startDetail(
                context,
                detailBean,
                true
            )
        }
    }

    /**
     * Creates one RoundCornerImageView per page and fills it from a banner's picUrl. A placeholder
     * shows while the image loads, and the error drawable shows when loading fails or the URL is
     * null.
     */
    class ItemHolder(private val width: Int, private val height: Int) : CBPageAdapter.Holder<HomeBannerBean>{
        /**
         * Set in createView, so UpdateUI must only run after createView on the same holder.
         */
        private lateinit var image: RoundCornerImageView

        override fun createView(context: Context?): View {
            image = RoundCornerImageView(context)
            image.cornerRadius = getCornerRadius()
            image.setEnableRoundCornner(true)
            image.scaleType = ImageView.ScaleType.FIT_XY
            return image
        }

        override fun UpdateUI(context: Context?, position: Int, data: HomeBannerBean) {
            GlideApp.with(image)
                .load(formatImageUrl(data.picUrl))
                .placeholder(R.drawable.home_banner_placeholder)
                .error(R.drawable.home_banner_error)
                .fallback(R.drawable.home_banner_error)
                .override(width, height)
                .let {
                    it.into(image)
                }
        }
    }

    // Remembers the shown banner so its position can be restored after re-attach
    private fun saveSelectedBanner(){
        // The bounds check skips saving when the pager's current item no longer falls inside the
        // list, for example after the list shrank.
        val position = findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!.currentItem
        if(banners.size > position &&
            position >= 0) {
            selectedBanner = banners[findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!.currentItem]
        }
    }

    private fun restoreSelectedPosition(){
        // With no banners, the pager's position is left unchanged.
        if(banners.size == 0){
            return
        }
        // Falls back to page 0 when nothing was saved or the saved id is no longer in the list.
        var targetPosition = 0
        selectedBanner?.let { selectedBanner ->

            for ((index, homeBannerBean) in banners.withIndex()) {
                if (homeBannerBean.id == selectedBanner.id) {
                    targetPosition = index

                    break
                }
            }

        }
        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!.setcurrentitem(
            targetPosition)
    }

    /**
     * The indicator and manual swiping are enabled only for more than one banner, while turning
     * starts whatever the count; for example, a single banner shows no dots and cannot be swiped.
     */
    private fun refreshBannerState(){
        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!
            .let {
                it.setPointViewVisible(banners.size > 1)
                it.startTurning(autoPlayInterval)
            }
        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!
            .setManualPageable(banners.size > 1)

        restoreSelectedPosition()
    }

    private fun stopBanner(){
        // Turning is stopped before the position is read, so the saved banner is the page left
        // showing.
        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!.stopTurning()
        saveSelectedBanner()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewStyleSetter(findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner))
                .setRound(cornerRadius)
        refreshBannerState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner))
            .clearShapeStyle()

        stopBanner()
    }


    /**
     * Copies the given elements into the pager's list. Turning and the saved position are only
     * reapplied on the next attach.
     */
    fun setBanners(banners: List<HomeBannerBean>){
        this.banners.clear()
        this.banners.addAll(banners)

        findViewById<ConvenientBanner<HomeBannerBean>>(R.id.banner)!!.notifyDataSetChanged()
    }
}
