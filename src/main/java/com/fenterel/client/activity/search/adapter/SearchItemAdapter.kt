/*
 * Shows keyword suggestions as a mixed list whose row layout is picked per item from
 * KeywordBean.itemType: 0 coupon, 1 shop, 2 brand, 3 category, and any other value location.
 * setData stores the results together with the current keyword, which every row uses to highlight
 * matches in its name through TextUtil.formatHighlight. onBindViewHolder dispatches on the
 * holder's class rather than the type number, so the pairing made in onCreateViewHolder decides
 * which fields get filled. No row acts on a click itself: each one only hands its position to the
 * listener set with setOnItemClickListener.
 */
package com.fenterel.client.activity.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fenterel.client.R
import com.fenterel.client.activity.search.bean.KeywordBean
import com.fenterel.client.databinding.ItemSearchKeywordBrandBinding
import com.fenterel.client.databinding.ItemSearchKeywordCouponBinding
import com.fenterel.client.databinding.ItemSearchKeywordNormalBinding
import com.fenterel.client.databinding.ItemSearchKeywordRestaurantBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.TextUtil
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.RatingStar

class SearchItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list = mutableListOf<KeywordBean>()
    private var keyword = ""
    /**
     * Null until set, and then clicks do nothing, because the call uses ?.invoke.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null
    fun setOnItemClickListener(onItemClickListener: ((Int) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The keyword and the list are replaced together, so highlighting always uses the keyword
     * these results came from. The full refresh rebinds every visible row with it.
     */
    fun setData(list: List<KeywordBean>, keyword: String) {
        this.keyword = keyword
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                ItemSearchKeywordCouponBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    CouponVH(it)
                }
            }
            1 -> {
                ItemSearchKeywordRestaurantBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    ShopVH(it)
                }
            }
            2 -> {
                ItemSearchKeywordBrandBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    BrandVH(it)
                }
            }
            3 -> {
                ItemSearchKeywordNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    CategoryVH(it)
                }
            }
            else -> {
                // Any unknown itemType lands here. Location rows share the normal layout with
                // category rows, differing only in holder class.
                ItemSearchKeywordNormalBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).let {
                    LocationVH(it)
                }
            }
        }
    }
    /**
     * The type comes from each bean, so one list can mix all five row kinds. These numbers must
     * match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = list[position]
        when (holder) {
            is CouponVH -> {
                holder.mTvCouponName.text = TextUtil.formatHighlight(bean.name, keyword)
            }
            is ShopVH -> {
                holder.mTvShop.text = TextUtil.formatHighlight(bean.name, keyword)
                // The mall name is prefixed with a full-width bar only when present. Tag "A" with
                // mall "B" shows "A｜B", while an empty mall shows just "A".
                val mallName = if (TextUtils.isEmpty(bean.mallName)) {
                    ""
                } else {
                    "｜${bean.mallName}"
                }
                holder.mTvLocal.text = bean.tag + mallName
                // The text is always set, even to a bare "km" when distance is empty. In that case
                // the next line hides the view. "1.2" shows "1.2km".
                holder.mTvDistance.text = bean.distance + "km"
                holder.mTvDistance.visibility =
                    if (!TextUtils.isEmpty(bean.distance)) View.VISIBLE else View.GONE
                // The star value is divided by 10 before reaching RatingStar, so 45 becomes a
                // grade of 4.5.
                holder.mRatingStar.setGrade(bean.star.toFloat() / 10)
            }
            is BrandVH -> {
                // Loads the brand logo with the default shop logo as both placeholder and error
                // image. It caches on disk with DiskCacheStrategy.ALL and rounds the corners by
                // 2dp, converted to pixels with DM.dpToPx.
                GlideApp.with(holder.itemView.context).load(bean.logo).placeholder(R.drawable.shop_logo_default)
                    .error(R.drawable.shop_logo_default).diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).transform(RoundedCorners(DM.dpToPx(2f).toInt())).into(holder.mIvBrand)
                holder.mTvBrand.text = TextUtil.formatHighlight(bean.name, keyword)
                holder.mTvTag.text = bean.tag
                // The tag view takes no space when the tag is empty.
                holder.mTvTag.visibility = if (!TextUtils.isEmpty(bean.tag)) View.VISIBLE else View.GONE
            }
            is CategoryVH -> {
                holder.mTvName.text = TextUtil.formatHighlight(bean.name, keyword)
            }
            is LocationVH -> {
                holder.mTvName.text = TextUtil.formatHighlight(bean.name, keyword)
            }
        }
        // Set on every bind for all row kinds, so it captures the position of this bind. setData's
        // full refresh rebinds the rows, which replaces the captured value when the list changes.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    class CouponVH(binding: ItemSearchKeywordCouponBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvCouponName: TextView = binding.mTvCouponName

    }
    class ShopVH(binding: ItemSearchKeywordRestaurantBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvShop: TextView = binding.mTvShop
        val mTvLocal: TextView = binding.mTvLocal
        val mTvDistance: TextView = binding.mTvDistance
        val mRatingStar: RatingStar = binding.mRatingStar

    }
    class BrandVH(binding: ItemSearchKeywordBrandBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mIvBrand: ImageView = binding.mIvBrand
        val mTvBrand: TextView = binding.mTvBrand
        val mTvTag: TextView = binding.mTvTag
    }
    /**
     * CategoryVH and LocationVH wrap the same layout and field. They stay separate classes only so
     * the is checks in onBindViewHolder can tell the two row kinds apart.
     */
    class CategoryVH(binding: ItemSearchKeywordNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvName: TextView = binding.mTvName
    }
    class LocationVH(binding: ItemSearchKeywordNormalBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvName: TextView = binding.mTvName

    }
}
