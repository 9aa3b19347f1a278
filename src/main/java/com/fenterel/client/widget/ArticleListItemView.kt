/*
 * Renders one card of a two-column feed, either an ad (recommendType 2) or an article from an
 * account, inside a rounded, shadowed container. The constructors set the container's corners,
 * shadow and white background. bindData then sizes the cover from the thumbnail's ratio, loads it
 * with Glide, shows or hides labels for the item kind, and installs a click that opens moreLink
 * and sends tracking events. Callers set itemPosition through setPosition so clicks can report it,
 * and may set clickPraiseCallback to handle taps on the like control. The cover's rounded corners
 * are applied on attach and cleared on detach.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.databinding.RecommendListItemLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.toWebp
import com.fenterel.client.widget.roundview.ViewStyleSetter
import org.apache.commons.lang3.reflect.FieldUtils

class ArticleListItemView : ShadowLayout {
    /**
     * Horizontal page margin; bindData subtracts it twice, once for each screen edge, when sizing
     * the cover.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    /**
     * Gap between the two columns, subtracted once.
     */
    private val ITEM_SPACE = DM.dpToPx(6f).toInt()
    /**
     * Fallback thumbnail sizes, used only for the aspect ratio; each replaces its own dimension
     * when the item reports 0 for it.
     */
    private val DEFAULT_WIDTH = DM.dpToPx(200f).toInt()
    private val DEFAULT_HEIGHT = DM.dpToPx(240f).toInt()

    /**
     * Inflated and attached to this view on first access; every bindData call reuses the same
     * child views.
     */
    private val binding: RecommendListItemLayoutBinding by lazy {
        RecommendListItemLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    /**
     * Invoked with the tapped like control and the bound item; this view does not change the like
     * icon or count itself.
     */
    var clickPraiseCallback: ((View, ArticleItemBean) -> Unit)? = null
    var itemPosition = 0

    /**
     * A null position is stored as 0; the stored value is sent as title_num in the home-page click
     * events.
     */
    fun setPosition(_itemPosition: Int?) {
        itemPosition = _itemPosition ?: 0
    }

    /**
     * All three constructors style the view the same way: 7dp corners, shadow off on every side
     * and a 3dp shadow limit. The white background goes into a private ShadowLayout field looked
     * up by name through reflection, so the write throws if the library has no field of that name.
     */
    constructor(context: Context?) : super(context) {
        mCornerRadius = DM.dpToPx(7f).toInt()
        isLeftShow = false
        isTopShow = false
        isRightShow = false
        isBottomShow = false
        mShadowColor = 0x99D0D0D0.toInt()
        mShadowLimit = DM.dpToPx(3f).toInt()

        // 修改背景色
        FieldUtils.writeField(this, "mBackGroundColor", Color.WHITE, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mCornerRadius = DM.dpToPx(7f).toInt()
        isLeftShow = false
        isTopShow = false
        isRightShow = false
        isBottomShow = false
        mShadowColor = 0x99D0D0D0.toInt()
        mShadowLimit = DM.dpToPx(3f).toInt()

        // 修改背景色
        FieldUtils.writeField(this, "mBackGroundColor", Color.WHITE, true)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mCornerRadius = DM.dpToPx(7f).toInt()
        isLeftShow = false
        isTopShow = false
        isRightShow = false
        isBottomShow = false
        mShadowColor = 0x99D0D0D0.toInt()
        mShadowLimit = DM.dpToPx(3f).toInt()

        // 修改背景色
        FieldUtils.writeField(this, "mBackGroundColor", Color.WHITE, true)
    }

    fun bindData(data: ArticleItemBean) {
        val imgThumbnailWidth =
            if (data.headImgThumbnailWidth == 0) DEFAULT_WIDTH else data.headImgThumbnailWidth
        val imgThumbnailHeight =
            if (data.headImgThumbnailHeight == 0) DEFAULT_HEIGHT else data.headImgThumbnailHeight
        // Each column gets half of the screen width left after both margins and the gap; on a
        // 1080px screen at 3x density that is (1080 - 90 - 18) / 2 = 486px.
        val imageViewWidth = (DM.getWidthPixels() - LEFT_RIGHT * 2 - ITEM_SPACE) / 2
        // Height keeps the thumbnail's aspect ratio using integer math: a 400x600 thumbnail gives
        // 486 * 600 / 400 = 729px.
        val imageViewHeight = imageViewWidth * imgThumbnailHeight / imgThumbnailWidth
        binding.imageView.layoutParams.apply {
            width = imageViewWidth
            height = imageViewHeight
            binding.imageView.layoutParams = this
        }

        // Cancels any load still pending on this reused image view, so a previous item's cover
        // cannot arrive after the new one.
        GlideApp.with(this).clear(binding.imageView)
        // Loads the image at exactly the computed box size and shows the item's placeholder color
        // until it crossfades in.
        GlideApp.with(this)
            .load(data.headImgThumbnail.toWebp())
            .placeholder(ColorDrawable(data.placeholderColor))
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(imageViewWidth, imageViewHeight)
            .into(binding.imageView)

        binding.titleTv.text = data.title

        // These three are reset on every bind so that a reused view keeps nothing from an earlier
        // item of the other kind; the branches below turn back on what applies.
        binding.pinpaiLabel.isVisible = false
        binding.praiseLayout.isVisible = false
        binding.descLayout.isVisible = false

        // Ads show the shop logo and name instead of account info, get no like or description row,
        // and turn on adLabel below.
        if (data.recommendType == 2) {
            ViewStyleSetter(binding.authorLayout.getIcon()).setOval()
            // The author row is hidden only when both the logo and the shop name are missing.
            if (data.tLogo.isNullOrEmpty() && data.shopName.isNullOrEmpty()) {
                binding.endLabelLayout.isVisible = false
            } else {
                binding.endLabelLayout.isVisible = true
                binding.authorLayout.setIcon(data.tLogo)
                binding.authorLayout.setText(data.shopName)
            }

        } else {
            ViewStyleSetter(binding.authorLayout.getIcon()).setOval()
            binding.authorLayout.setIcon(data.account?.avatar)
            binding.authorLayout.setText(data.account?.username)
            binding.endLabelLayout.isVisible = true
            // The brand label appears only for shop-type accounts.
            binding.pinpaiLabel.isVisible = data.account?.type == AccoutType.SHOP
            // An isLike of 1 shows the red icon; any other value shows the white one.
            var isPraised = data.isLike == 1
            binding.praiseLayout.setIcon(if (isPraised) R.drawable.ic_falls_item_praise_red else R.drawable.ic_falls_item_praise_white)
            binding.praiseLayout.setText(data.likeNum)
            binding.praiseLayout.setOnClickListener {
                clickPraiseCallback?.invoke(it, data)
            }
            binding.praiseLayout.isVisible = true

            // desc
            if (TextUtils.isEmpty(data.account?.introduction)) {
                binding.descLayout.isVisible = false
            } else {
                binding.descLayout.isVisible = true
                data.account?.let {
                    binding.descLayout.setIcon(it.accountTypeSmallIcon)
                }
                binding.descLayout.setText(data.account?.introduction)
            }
        }

        // headImgType 2 marks a video cover and 1 a GIF; any other value shows neither badge.
        binding.videoFlagImg.isVisible = data.headImgType == 2
        binding.gifFlagTv.isVisible = data.headImgType == 1
        binding.adLabel.isVisible = data.recommendType == 2
        // The click opens moreLink first and then tracks.
        setOnClickListener {
            HybridActivity.launch(context, data.moreLink, false)
            if (data.recommendType == 2) {
                // Ad clicks log an event that includes the shop name; inside MainActivity a second
                // home-page event adds the page ids, the current city and itemPosition.
                MTrack.withAction()
                    .setName("discovery-list-ad")
                    .addProperties("id", data.id)
                    .addProperties("title", data.title)
                    .addProperties("url", data.moreLink)
                    .addProperties("shopName", data.shopName)
                    .track()

                // 发现首页，广告位
                if (context is MainActivity) {
                    MTrack.withAction()
                        .setName("mw.app.home.ad")
                        .addProperties("event_key", "mw.app.home.ad")
                        .addProperties("refer_pageid", (context as MainActivity).referPageId)
                        .addProperties("pageid", "03000001")
                        .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                        .addProperties("title_num", itemPosition)
                        .addProperties("title_id", data.id)
                        .addProperties("title_name", data.title)
                        .track()
                }
            } else {
                // Article clicks log the account id, name and type instead of a shop name, and
                // inside MainActivity they also send the home-page event.
                MTrack.withAction()
                    .setName("discovery-list-article")
                    .addProperties("id", data.id)
                    .addProperties("title", data.title)
                    .addProperties("url", data.moreLink)
                    .addProperties("account_id", data.account?.id)
                    .addProperties("account_name", data.account?.username)
                    .addProperties("account_type", data.account?.type)
                    .track()

                // 发现首页，内容页
                if (context is MainActivity) {
                    MTrack.withAction()
                        .setName("mw.app.home.article")
                        .addProperties("event_key", "mw.app.home.article")
                        .addProperties("refer_pageid", (context as MainActivity).referPageId)
                        .addProperties("pageid", "03000001")
                        .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                        .addProperties("title_num", itemPosition)
                        .addProperties("title_id", data.id)
                        .addProperties("title_name", data.title)
                        .track()
                }
            }
        }
    }

    /**
     * Changes only whether the view is clickable; the listener set in bindData stays attached.
     */
    fun setPraiseLayoutClickable(canClick: Boolean) {
        binding.praiseLayout.isClickable = canClick
    }

    /**
     * The corners are applied again on every attach to match the clear in onDetachedFromWindow, so
     * a view that leaves and rejoins a window keeps its shape.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 设置图片圆角
        ViewStyleSetter(binding.imageView)
            .setHalfRound(DM.dpToPx(7f))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the shape style set on attach.
        ViewStyleSetter(binding.imageView).clearShapeStyle()
    }
}
