/*
 * Renders one home-page operation card from a HomeOperateItemModel. The card has an image, an
 * optional corner tag, either inner or outer titles (or a coupon price block), a countdown, and
 * click handling. setData is the only public entry. It waits for the layout to exist, then runs
 * loadImage, bindSignTag, bindTitles and setCountDown in that order, and finally installs a click
 * listener. Each binder first resets its views to GONE, so a reused card never keeps the previous
 * item's state. setCountDown must run after bindTitles because it can force innerTitleLayout
 * visible again.
 */
package com.fenterel.client.pages.home.operate

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean2.home.HomeNewAdBean
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.operate.adapter.OperateTagAdapter
import com.fenterel.client.util.AsyncLayoutInflatePlus
import com.fenterel.client.util.BitmapScaleTypeTransformation
import com.fenterel.client.util.DM
import com.fenterel.client.util.GlideRoundCornersTransUtils
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.isLayoutVisible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.toUrl
import kotlinx.android.synthetic.main.home_operate_item_layout.view.*

class HomeOperateItemView : LinearLayout {
    // Corner radius in pixels, shared by the image's RoundedCorners and the tag's left-top corner
    // transform.
    private val cornerRadius = DM.dp(7F).toInt()
    // Used only by ensureInflated, when this view has no children yet.
    private val asyncInflater = AsyncLayoutInflatePlus(context)
    // Lazily captures outerTitleTv's layout text size. The first read happens in bindTitles before
    // the coupon branch changes the size, so every later bind can restore the original value.
    private val outerTitleDefaultSize by lazy { outerTitleTv.textSize }

    // Inflates synchronously, so afterwards childCount is nonzero and ensureInflated takes its
    // direct branch.
    constructor(context: Context?) : super(context) {
        inflate(context, R.layout.home_operate_item_layout, this)
    }

    private fun onItemClick(itemModel: HomeOperateItemModel) {
        // A null viewUrl becomes an empty string, which is passed to both tracking events and
        // stops navigation below.
        val url = itemModel.item.viewUrl ?: ""
        MTrack.actionEvent()
            .eventName("home-newoperation")
            .param("operateId", itemModel.operate.operateId)
            .param("moreLink", itemModel.operate.moreLink)
            .param("operateTitle", itemModel.item.title)
            .param("p_index", itemModel.pIndex)
            .param("row", itemModel.row)
            .param("index", itemModel.index)
            .param("id", itemModel.item.id)
            .param("url", url)
            .param("title", itemModel.item.title)
            .param("desc", itemModel.item.desc)
            .send()
        // Requires the hosting context to be a MainActivity and CityManager to have a current
        // city. Otherwise the cast or the !! throws before navigation.
        MTrack.actionEvent()
            .eventName("mw.app.home.card")
            .param("event_key", "mw.app.home.card")
            .param("refer_pageid", (context as MainActivity).currentPageId())
            .param("pageid", "03000001")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .param("title_id", itemModel.operate.operateId)
            .param("title_name", itemModel.operate.title)

            .param("shop_id", itemModel.item.id)
            .param("shop_name", itemModel.item.title)
            .send()



        // Both tracking events are sent even when there is no URL; only the page opening depends
        // on it.
        if (!TextUtils.isEmpty(url)) {
            HybridActivity.start(context, url, false)
        }
    }

    // Runs the callback with the same model in either case: after async inflation finishes, or
    // immediately when children already exist.
    private fun ensureInflated(itemModel: HomeOperateItemModel, callback: (HomeOperateItemModel) -> Unit) {
        if (childCount == 0) {
            asyncInflater.inflate(R.layout.home_operate_item_layout,this,object :AsyncLayoutInflatePlus.OnInflateFinishedListener{
                override fun onInflateFinished(
                    view: View,
                    resid: Int,
                    parent: ViewGroup?
                ) {
                    // Fires from the inflater's listener, so binding waits until the async
                    // inflation has finished.
                    callback.invoke(itemModel)
                }
            })
        } else {
            callback.invoke(itemModel)
        }
    }

    private fun loadImage(itemData: HomeNewAdBean.NewAdItemBean,
                          imageWidth: Int,
                          imageHeight: Int,
                          hasBg: Boolean) {
        // The view size is set to the same width and height that override() passes to Glide, so
        // the decoded bitmap matches the view.
        img.layoutParams.width = imageWidth
        img.layoutParams.height = imageHeight
        // Without a background, the image's own corners are rounded. With a background, the image
        // is only center-cropped.
        val requestOptions = if (!hasBg) {
            RequestOptions()
                .transform(
                    CenterCrop(),
                    RoundedCorners(cornerRadius)
                )
        } else {
            RequestOptions()
                .transform(CenterCrop())
        }
        // Clears any pending request on this reused ImageView so an older load cannot land after
        // the new one.
        GlideApp.with(this).clear(img)
        GlideApp.with(this)
            .load(itemData.image.toUrl())
            .apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .override(imageWidth, imageHeight)
            .into(img)
    }

    private fun bindSignTag(itemData: HomeNewAdBean.NewAdItemBean, hasBg: Boolean) {
        // Both tag views start hidden, so tagType values other than 1 or 2 show no tag at all.
        signLayout.visibility = View.GONE
        signImg.visibility = View.GONE
        // Rounds only the left-top corner. It is applied only when the card has no background.
        val centerTopRoundCornerTransform  =GlideRoundCornersTransUtils(
            context,
            cornerRadius,
            GlideRoundCornersTransUtils.CornerType.LEFT_TOP
        )

        val requestOptions = if (!hasBg) {
            RequestOptions().transform(
                BitmapScaleTypeTransformation.create(),
                centerTopRoundCornerTransform
            )
        } else {
            RequestOptions().transform(BitmapScaleTypeTransformation.create())
        }

        // tagType 1 shows a background image with text, while tagType 2 shows the tag image alone.
        if (itemData.tagType == 1) {
            signLayout.visibility = View.VISIBLE
            GlideApp.with(this)
                .load(itemData.tagBgImage.toUrl())
                .apply(requestOptions)
                .into(signBg)
            // A null or empty tagTitle becomes an empty string rather than leaving old text.
            signTv.text = if (TextUtils.isEmpty(itemData.tagTitle)) "" else itemData.tagTitle
            // Color.parseColor throws on a null or malformed color string, so the fallback comes
            // from a color resource.
            try {
                signTv.setTextColor(Color.parseColor(itemData.tagColor))
            } catch (e: Exception) {
                signTv.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.cor_5E0404
                    )
                )
            }
        } else if (itemData.tagType == 2) {
            signImg.visibility = View.VISIBLE
            GlideApp.with(this)
                .load(itemData.tagBgImage.toUrl())
                .apply(requestOptions)
                .into(signImg)
        }
    }

    private fun bindTitles(itemData: HomeNewAdBean.NewAdItemBean,
                           textPosition: TextPosition,
                           textSingleLine: Boolean,
                           hasBg: Boolean,
                           mode: Int,
                           mode64: Int) {
        // Resets every title-related view, including max lines and text size, before the chosen
        // mode shows its own views.
        innerTitleLayout.visibility = View.GONE
        innerTitleTv.visibility = View.GONE
        innerTitleTv.setMaxLines(if (textSingleLine) 1 else 2)
        innerSubTitleTv.visibility = View.GONE
        outerTitleLayout.visibility = View.GONE
        outerTitleTv.visibility = View.GONE
        outerTitleTv.setMaxLines(if (textSingleLine) 1 else 2)
        // Restores the original size in pixels, undoing the 13sp set by the coupon branch on an
        // earlier bind.
        outerTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, outerTitleDefaultSize)
        outerSubTitleTv.visibility = View.GONE
        mClDiscount.visibility = View.GONE
        mRvMSHTag.visibility = View.GONE

        when (textPosition) {
            TextPosition.INNER -> {
                if (!itemData.title.isNullOrEmpty()) {
                    innerTitleLayout.visibility = View.VISIBLE
                    innerTitleTv.visibility = View.VISIBLE
                    innerTitleTv.text = itemData.title
                    try {
                        innerTitleTv.setTextColor(Color.parseColor(itemData.titleColor))
                    } catch (e: Exception) {
                        innerTitleTv.setTextColor(0xFFFFFFFF.toInt())
                    }
                }
                // In inner mode the subtitle is hidden whenever activity is present; setCountDown
                // shows the countdown in the same layout.
                if (!itemData.desc.isNullOrEmpty() && itemData.activity == null) {
                    innerTitleLayout.visibility = View.VISIBLE
                    innerSubTitleTv.visibility = View.VISIBLE
                    innerSubTitleTv.text = itemData.desc
                    try {
                        innerSubTitleTv.setTextColor(Color.parseColor(itemData.descColor))
                    } catch (e: Exception) {
                        innerSubTitleTv.setTextColor(0xCCFFFFFF.toInt())
                    }
                }

                // A background is picked only if the title or subtitle made the layout visible.
                if (innerTitleLayout.isLayoutVisible()) {
                    if (hasBg) {
                        innerTitleLayout.setBackgroundResource(R.drawable.shape_new_ad_title_bg)
                    } else {
                        innerTitleLayout.setBackgroundResource(R.drawable.shape_new_ad_title_bg_radius2dp)
                    }
                }
            }
            else -> {
                // 券类型 显示左侧 价格 和 简介
                if (mode == 2 && mode64 == 1&&itemData.briefId!=0) {
                    // Reached only when mode is 2, mode64 is 1 and briefId is nonzero. For
                    // example, price "19.9" displays as "￥19.9", and an empty price displays as
                    // "".
                    mClDiscount.visibility = View.VISIBLE
                    val nowPrice = if (!TextUtils.isEmpty(itemData.price)) "￥${itemData.price}" else ""
                    mTvNowPrice.text = nowPrice
                    val oldPrice = if (!TextUtils.isEmpty(itemData.oldPrice)) "￥${itemData.oldPrice}" else ""
                    mTvOldPrice.text = oldPrice
                    // 加删除中线
                    mTvOldPrice.paint.flags = mTvOldPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                    outerTitleLayout.visibility = View.VISIBLE
                    outerTitleTv.visibility = View.VISIBLE
                    outerTitleTv.text = itemData.briefTitle
                    outerTitleTv.textSize = 13F
                    mRvMSHTag.visibility = View.VISIBLE
                    mRvMSHTag.isEnabled = false
                    // Splitting "a,b" yields ["a","b"], while an empty briefTag yields one empty
                    // tag [""].
                    val tags = itemData.briefTag.split(",")
                    // A fresh layout manager and adapter are created on every bind, replacing
                    // whatever the recycled card held.
                    mRvMSHTag.layoutManager = LinearLayoutManager(mRvMSHTag.context, LinearLayoutManager.HORIZONTAL, false)
                    val operateTagAdapter = OperateTagAdapter()
                    mRvMSHTag.adapter = operateTagAdapter
                    operateTagAdapter.setData(tags)

                }else{
                // Default outer layout: the title and the subtitle each show only when non-empty,
                // with parse failures falling back to fixed ARGB colors.
                if (!itemData.title.isNullOrEmpty()) {
                    outerTitleLayout.visibility = View.VISIBLE
                    outerTitleTv.visibility = View.VISIBLE
                    outerTitleTv.text = itemData.title
                    try {
                        outerTitleTv.setTextColor(Color.parseColor(itemData.titleColor))
                    } catch (e: Exception) {
                        // The fallback is an opaque dark gray, and the subtitle fallback below
                        // uses 0xCC alpha for a translucent gray.
                        outerTitleTv.setTextColor(0xFF222222.toInt())
                    }
                }
                if (!itemData.desc.isNullOrEmpty()) {
                    outerTitleLayout.visibility = View.VISIBLE
                    outerSubTitleTv.visibility = View.VISIBLE
                    outerSubTitleTv.text = itemData.desc
                    try {
                        outerSubTitleTv.setTextColor(Color.parseColor(itemData.descColor))
                    } catch (e: Exception) {
                        outerSubTitleTv.setTextColor(0xCC888888.toInt())
                    }
                }
            }}
        }
    }

    private fun setCountDown(itemData: HomeNewAdBean.NewAdItemBean) {
        // Hidden by default. An activity forces both the countdown and innerTitleLayout visible,
        // even when textPosition chose outer titles.
        countDownView.visibility = View.GONE
        if (itemData.activity != null) {
            innerTitleLayout.visibility = View.VISIBLE
            countDownView.visibility = View.VISIBLE
        }
        // The countdown always receives the item, even when it stays hidden.
        countDownView.setData(itemData)
    }

    // Safe to call repeatedly on a recycled card, since each binder resets its views and the click
    // listener is replaced.
    fun setData(itemModel: HomeOperateItemModel) {
        ensureInflated(itemModel) {
            loadImage(itemModel.item, itemModel.imageWidth, itemModel.imageHeight, itemModel.hasBg)
            bindSignTag(itemModel.item, itemModel.hasBg)
            bindTitles(itemModel.item, itemModel.textPosition, itemModel.textSingleLine, itemModel.hasBg, itemModel.mode, itemModel.mode64)
            setCountDown(itemModel.item)
            // The listener captures this bind's model, so clicks report the latest item's position
            // and IDs.
            setOnClickListener {
                onItemClick(itemModel)
            }
        }
    }
}
