/*
 * Binds coupon search results into rows of a load-more RecyclerView. The coupons list is the only
 * data source: setData replaces it and appendData extends it, and both redraw the whole list. Each
 * bind loads the thumbnail and derives labels through CouponManager. These labels are the time
 * tag, the discount tag, the nearest shop line, the prices, the category and the status overlay. A
 * row click passes the coupon's actionUrl to the optional listener set with
 * setOnActionUrlClickListener.
 */
package com.fenterel.client.activity.search.adapter

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenterel.client.R
import com.fenterel.client.activity.coupon.CouponManager
import com.fenterel.client.entity.CouponItemEntity
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.adapter.SimpleLoadMoreAdapter
import com.fenterel.client.widget.textView.TagTextView
import java.math.BigDecimal

class ResultCouponAdapter : SimpleLoadMoreAdapter() {
    private val coupons = mutableListOf<CouponItemEntity>()
    private var onActionUrlClickListener:((String?)->Unit)? = null

    /**
     * The full-width brackets are normalised first. For example, "店（中山路店）" gives "中山路店" and
     * "A(Downtown)" gives "Down...". A name without both brackets gives "", which hides the shop
     * line later.
     */
    private fun formatShopName(shopName: String): String{
        // 只取括号里面的内容，不能超过4个字符
        if(TextUtils.isEmpty(shopName)) return shopName
        return shopName.replace("（", "(").replace("）", ")").let {
            if(it.contains("(") && it.contains(")")){
                val name = it.substring(it.indexOf("(") + 1, it.indexOf(")"))
                if(name.length <= 4) {
                    name
                } else {
                    name.substring(0, 4) + "..."
                }
            } else {
                ""
            }
        }
    }

    override fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView
        val item = coupons[position]
        itemView.context.let {
            GlideApp.with(it).load(item.thumb)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.layer_list_search_coupon_image_default)
                .transform(RoundedCorners(DM.dp2px(10f).toInt()))
                .into(itemView.findViewById<ImageView>(R.id.mIvImg)!!)
        }
        // The tags are copied, so adding the discount label below does not change the item's own
        // timeTags list.
        val timeTags = mutableListOf<String>()
        timeTags.addAll(item.timeTags)
        // The derived value both picks the label text and controls visibility: the label shows
        // only when it is greater than 0.
        val diff = CouponManager.formatTimeTagStatus(item.status, item.sale_start_time?:"", item.sale_end_time?:"", item.stock, item.shop_total)
        itemView.findViewById<TextView>(R.id.mTvTimeTag)!!.apply {
            text = CouponManager.formatTimeTagText(diff)
            visibility = if(diff > 0) View.VISIBLE else View.GONE
        }
        item.discount?.let {
            // Only discounts in (0, 5] get a tag. Converting through toString avoids binary float
            // digits, so 4.50 becomes "4.5折" and 5.0 becomes "5折".
            if(it > 0 && it <= 5) {
                timeTags.add("${BigDecimal(it.toString()).stripTrailingZeros().toPlainString()}折")
            }
        }
        itemView.findViewById<TagTextView>(R.id.mTvCouponName)!!.apply {
            setContent(
                item.title,
               CouponManager.formatTitleTag(timeTags, item.refundTags)
            )
        }

        // The nearest shop is minOne. When it is missing, both the name and the distance fall back
        // to "".
        item.run {
            var shopName = minOne?.shopName ?: ""
            shopName = formatShopName(shopName)
            var distance = minOne?.distance ?: ""
            distance = CouponManager.formatDistance(distance)
            itemView.findViewById<TextView>(R.id.mTvShop)!!.apply {
                text = "最近【$shopName】距你$distance"
                // The line hides when there is no nearest shop or when formatShopName found no
                // bracketed name.
                visibility = if(this@run.minOne != null && !TextUtils.isEmpty(shopName)) View.VISIBLE else View.GONE
            }
        }

        itemView.findViewById<TextView>(R.id.mTvSale)!!.apply{
            text = "已售${item.saled}"
            visibility = if(item.saled <= 0) View.GONE else View.VISIBLE
        }
        // The price drops trailing zeros, so "12.50" shows as 12.5 and "10.00" shows as 10.
        // toPlainString keeps 10 from printing as 1E+1.
        itemView.findViewById<TextView>(R.id.mTvPrice)!!.text = BigDecimal(item.price).stripTrailingZeros().toPlainString()
        itemView.findViewById<TextView>(R.id.mTvQi)!!.visibility = if(item.type == 10) View.VISIBLE else View.GONE

        itemView.findViewById<TextView>(R.id.mTvOldPrice)!!.apply {
            // A null or empty oldprice falls back to "0.00" so BigDecimal always gets a number,
            // and the visibility rule below hides that case.
            text = "￥${BigDecimal(item.oldprice?.takeIf { it.isNotEmpty() } ?: "0.00").stripTrailingZeros().toPlainString()}"
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if (TextUtils.isEmpty(item.oldprice) || item.oldprice == "0.00") View.GONE else View.VISIBLE
        }


        val typeName = CouponManager.formatSortName(item.sort_list)
        itemView.findViewById<TextView>(R.id.mTvTypeTag)!!.apply{
            text = typeName
            visibility = if(TextUtils.isEmpty(typeName)) View.GONE else View.VISIBLE
        }


        // The overlay is hidden for statuses 0 and 2. Every other status shows it with the text
        // from getStatusText.
        itemView.findViewById<ConstraintLayout>(R.id.mClErrorStatus)!!.visibility =
            if (item.status == 0 || item.status == 2) View.GONE else View.VISIBLE
        itemView.findViewById<TextView>(R.id.mTvErrorStatus)!!.text = CouponManager.getStatusText(item.status)

        // The listener is set again on each bind, so it captures the item now at this position
        // rather than a recycled one.
        itemView.setOnClickListener {
            onItemClick(item, it)
        }
    }

    override fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result_coupon, parent, false))
    }

    class VH(itemView:View) :RecyclerView.ViewHolder(itemView)

    fun appendData(list: List<CouponItemEntity>) {
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    fun setData(list: List<CouponItemEntity>){
        coupons.clear()
        coupons.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnActionUrlClickListener(listener: ((String?) -> Unit)?) {
        this.onActionUrlClickListener = listener
    }

    /**
     * With no listener set, the click does nothing. A null actionUrl is passed on as it is.
     */
    private fun onItemClick(item: CouponItemEntity, view:View){
        onActionUrlClickListener?.let {
            it(item.actionUrl)
        }
    }

    override fun initItemCount(): Int {
        return coupons.size
    }

}
