/*
 * Shows recommended items as cards in a RecyclerView built on SimpleLoadMoreAdapter. Callers
 * replace, append or clear entries in a private list, and the overridden init* hooks supply the
 * count, create holders and bind one entity per card. Binding loads the thumbnail and fills the
 * price, tags, shop and sales views, setting each view's visibility from the entity's fields. A
 * click passes the entity's id to one optional listener, and the constructor width sizes the
 * typeset title.
 */
package com.fenterel.client.activity.recommend

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenterel.client.R
import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.databinding.ItemSimilarRecommendBinding
import com.fenterel.client.entity.OrderRecommendEntity
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.adapter.SimpleLoadMoreAdapter
import com.fenterel.modelview.util.DM
import java.math.BigDecimal

/**
 * itemWidth is in pixels, since binding subtracts a dp value converted to pixels from it before
 * typesetting the title.
 */
class SimilarRecommendAdapter(private val itemWidth : Float) : SimpleLoadMoreAdapter() {

    /**
     * The click lambda reads this field when a click happens, so a listener set after binding
     * still takes effect.
     */
    private var onItemClickListener : ((String)-> Unit) ? = null
    fun setOnItemClickListener(listener : ((String) -> Unit) ?){
        this.onItemClickListener = listener
    }

    private val list = ArrayList<OrderRecommendEntity>()

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list do
     * not reach the adapter until it is set again.
     */
    fun setData(list : List<OrderRecommendEntity>){
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list : List<OrderRecommendEntity>){
        // The old size is read before appending so the inserted range starts at the old end: with
        // 10 items and 5 new ones it reports (10, 5).
        val size = this.list.size
        this.list.addAll(list)
        notifyItemRangeInserted(size,list.size)
    }

    fun clean(){
        list.clear()
        notifyDataSetChanged()
    }

    override fun initItemCount() = list.size

    override fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSimilarRecommendBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return VH(binding)
    }

    override fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VH){
            val item = list[position]


            GlideApp.with(holder.itemView.context)
                .load(item.thumb)
                .placeholder(R.drawable.shop_logo_default)
                .error(R.drawable.shop_logo_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mIvImage)

            // Missing sale times are passed as empty strings, and the tag is shown only when the
            // returned value is positive.
            val time = CouponManager.formatTimeTagStatus(
                item.status,
                item.sale_start_time?:"",
                item.sale_end_time?:"",
                item.stock,
                item.shop_total
            )
            holder.mTvTimeTag.text = CouponManager.formatTimeTagText(time)
            holder.mTvTimeTag.visibility = if (time>0) View.VISIBLE else View.GONE
            holder.mTvShopName.text = item.minOne?.shopName
            holder.mTvDistance.text =  CouponManager.formatDistance(item.minOne?.distance?:"")
            // The shop row needs both a nearest shop (minOne) and showShops equal to 1.
            holder.mClShop.visibility = if (item.minOne != null && item.showShops == 1) View.VISIBLE else View.GONE

            val tags = ArrayList<String>()
            tags.addAll(item.timeTags)
            // only discounts in (0, 5] get a discount tag
            val discountFlt = item.discount?.toFloat()?:0f
            if (discountFlt > 0f && discountFlt <= 5f) {
                tags.add(BigDecimal(discountFlt.toString()).stripTrailingZeros().toPlainString()+"折")
            }

            // 20dp is taken off the card width to get the width the title is fitted into.
            val w = itemWidth - DM.dpToPx(20f)
            holder.mTvGoodsName.setContentWithTypeSetting(item.title, CouponManager.formatTitleTag(tags,item.refundTags), w)

            // stripTrailingZeros turns "12.00" into "12", and toPlainString keeps "100" from
            // printing as "1E+2".
            holder.mTvPrice.text = BigDecimal(item.price).stripTrailingZeros().toPlainString()
            holder.mTvQi.visibility = if (item.type == 10) View.VISIBLE else View.GONE
            holder.mTvOldPrice.text = "\uffe5"+(BigDecimal(item.oldprice?:"0.00").stripTrailingZeros().toPlainString())
            holder.mTvOldPrice.paintFlags = holder.mTvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // INVISIBLE keeps the old price's space in the layout. Only the exact string "0.00"
            // counts as zero here.
            holder.mTvOldPrice.visibility = if (TextUtils.isEmpty(item.oldprice) || item.oldprice=="0.00") View.INVISIBLE else View.VISIBLE
            val saleText = item.salesLabel?:""
            // Items with supplier_type 4 hide the sales label and show the source tag instead.
            holder.mTvSale.visibility = if (item.supplier_type == 4 || TextUtils.isEmpty(saleText)) View.GONE else View.VISIBLE
            holder.mTvSale.text = saleText

            val typeTag = CouponManager.formatSortName(item.sort_list)
            holder.mTvTypeTag.text = typeTag
            holder.mTvTypeTag.visibility = if (TextUtils.isEmpty(typeTag)) View.GONE else View.VISIBLE


            holder.mTvStableBestseller.text = item.stableBestsellerLabel
            holder.mTvStableBestseller.visibility = if (TextUtils.isEmpty(item.stableBestsellerLabel)) View.GONE else View.VISIBLE

            holder.mTvSourceTag.visibility = if (item.supplier_type == 4) View.VISIBLE else View.GONE
            holder.mTvSourceTag.text = "三方"

            val showTag = formatShowTag(item.showTags)
            holder.mTvShowTag.text = showTag
            holder.mTvShowTag.visibility = if (!TextUtils.isEmpty(showTag)) View.VISIBLE else View.GONE

            // The listener is set again on each bind, so a reused holder reports the id of the
            // item it now shows.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(item.id)
            }

        }
    }

    /**
     * Joins the tags with "|" and drops the last separator, so ["a","b"] gives "a|b", and null or
     * an empty list gives "".
     */
    private fun formatShowTag(showTag: List<String>?): String {
        val sb = StringBuilder()
        showTag?.forEach {
            sb.append(it + "|")
        }
        if (!TextUtils.isEmpty(sb)){
            return sb.substring(0,sb.length - 1 )
        }
        return ""
    }


    inner class VH(binding : ItemSimilarRecommendBinding) : RecyclerView.ViewHolder(binding.root){
        val mIvImage = binding.mIvImage
        val mTvTimeTag = binding.mTvTimeTag
        val mTvShopName = binding.mTvShopName
        val mTvDistance = binding.mTvDistance
        val mClShop = binding.mClShop
        val mTvGoodsName = binding.mTvGoodsName
        val mTvPrice = binding.mTvPrice
        val mTvQi = binding.mTvQi
        val mTvOldPrice = binding.mTvOldPrice
        val mTvSale = binding.mTvSale
        val mTvTypeTag = binding.mTvTypeTag
        val mTvStableBestseller = binding.mTvStableBestseller
        val mTvSourceTag = binding.mTvSourceTag
        val mTvShowTag = binding.mTvShowTag
    }
}
