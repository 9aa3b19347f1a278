/*
 * Shows a list of coupon deals as cards, each with an image, a time tag, current and
 * struck-through original prices, a title with tags, a tip line, a sold count and a buy button.
 * setData replaces the whole backing list and redraws every row. onBindViewHolder asks
 * CouponManager for a time status and tag styling, and uses two private helpers for the tip text
 * and the tag background. Tapping the card or its button opens the entity's moreLink in
 * HybridActivity.
 */
package com.fenterel.client.pages.shopdetail.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.R
import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.databinding.ItemShopDetailDiscountBinding
import com.fenterel.client.entity.CouponInfoEntity
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.glide.GlideApp

class ShopDetailDiscountAdapter : RecyclerView.Adapter<ShopDetailDiscountAdapter.VH>() {

    private val list = mutableListOf<CouponInfoEntity>()

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not reach the rows until setData is called again.
     */
    fun setData(list: List<CouponInfoEntity>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemShopDetailDiscountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(vh: VH, position: Int) {
        val entity = list[position]
        // RoundedCorners takes its radius in pixels, so the corners are 18 px whatever the screen
        // density.
        GlideApp.with(vh.itemView.context).load(entity.thumb).apply(RequestOptions.bitmapTransform(RoundedCorners(18))).into(vh.mIvDiscount)
        // A null shoplist is passed as a count of 0, not as null.
        val timeStatus = CouponManager.formatTimeTagStatus(entity.status, entity.sale_start_time, entity.sale_end_time,entity.stock,
            entity.shoplist?.size?:0
        )
        val tagText = CouponManager.formatTimeTagText(timeStatus)
        vh.mTvTimeTag.text = tagText
        vh.mTvTimeTag.setBackgroundResource(formatTimeTagDrawable(timeStatus))
        // A status of -1 hides the tag, but its text and background are still set first.
        vh.mTvTimeTag.visibility = if (timeStatus == -1) View.GONE else View.VISIBLE
        vh.mTvNowPrice.text = entity.price
        vh.mTvOriginalPrice.text = "￥" + entity.oldprice
        // Combining with "or" keeps the view's other paint flags and only adds the strike-through.
        vh.mTvOriginalPrice.paintFlags = vh.mTvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val titleTags = mutableListOf<String>()
        titleTags.addAll(entity.timeTags)
        // Adds a discount tag only when discount is neither empty nor "0". For example, "8.5" adds
        // "8.5折".
        if (TextUtils.isEmpty(entity.discount).not() && (entity.discount == "0").not()) {
            titleTags.add(entity.discount + "折")
        }
        vh.mTvDiscountTitle.setContent(entity.title, CouponManager.formatTitleTag(titleTags, mutableListOf()))
        vh.mTvDiscountTip.text = formatTipText(entity.showTags)
        // The sold count shown is saled plus falsesaled.
        vh.mTvSold.text = "已售" + (entity.saled + entity.falsesaled)
        vh.mBtBuyNow.setOnClickListener {
            HybridActivity.launch(vh.itemView.context, entity.moreLink, true)
        }
        // A tap anywhere on the card runs the buy button's listener, so both open the same link.
        vh.itemView.setOnClickListener {
            vh.mBtBuyNow.callOnClick()
        }
        vh.mTvSourceTag.visibility = if (entity.supplier_type == 4) View.VISIBLE else View.GONE
        vh.mTvSourceTag.text = "三方"
    }

    /**
     * Joins the tags with "｜" and drops the last separator. ["a", "b"] gives "a｜b", and a null or
     * empty list gives "".
     */
    private fun formatTipText(showTags: List<String>?): String {
        val sb = StringBuilder()
        showTags?.forEach {
            sb.append(it + "｜")
        }
        return if (TextUtils.isEmpty(sb)) {
            ""
        } else {
            sb.substring(0, sb.length - 1)
        }
    }

    /**
     * Status 1 gets one gradient background, and every other status, including -1, gets the other
     * one.
     */
    private fun formatTimeTagDrawable(timeStatus: Int): Int {
        return if (timeStatus == 1) {
            R.drawable.shape_gradient_f56_red_e43_red_corners_tl_br_18
        } else {
            R.drawable.shape_gradient_e96_orange_e43_red_corners_tl_br_18
        }
    }


    class VH(binding: ItemShopDetailDiscountBinding) : RecyclerView.ViewHolder(binding.root) {
        val mIvDiscount = binding.mIvDiscount
        val mTvTimeTag = binding.mTvTimeTag
        val mTvNowPrice = binding.mTvNowPrice
        val mTvOriginalPrice = binding.mTvOriginalPrice
        val mTvDiscountTitle = binding.mTvDiscountTitle
        val mTvDiscountTip = binding.mTvDiscountTip
        val mTvSold = binding.mTvSold
        val mBtBuyNow = binding.mBtBuyNow
        val mTvSourceTag = binding.mTvSourceTag
    }

}
