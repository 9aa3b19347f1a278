/*
 * Shows a pageable list of brands in a RecyclerView through SimpleLoadMoreAdapter's init*
 * overrides. setData replaces the rows and addData appends a page, and both redraw the whole list.
 * Each row loads the logo with Glide, caps the name width from the screen width, and hides the
 * cooking-style label when it is empty. Tapping a row passes its actionUrl to the callback given
 * to setOnItemClickListener.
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
import com.fenterel.client.databinding.ItemBrandListBinding
import com.fenterel.client.entity.BrandListEntity
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.adapter.SimpleLoadMoreAdapter

class BrandAdapter : SimpleLoadMoreAdapter() {
    /**
     * The adapter's own copy of the rows, so later changes to a list passed in do not alter what
     * is shown.
     */
    private val list = ArrayList<BrandListEntity.BrandBean>()
    fun setData(list: List<BrandListEntity.BrandBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<BrandListEntity.BrandBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    inner class VH(binding: ItemBrandListBinding) : RecyclerView.ViewHolder(binding.root) {
        val mIvBrand: ImageView = binding.mIvBrand
        val mTvBrandName: TextView = binding.mTvBrandName
        val mTvType: TextView = binding.mTvType
    }

    /**
     * While null, taps on rows do nothing.
     */
    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((String) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return VH(ItemBrandListBinding.inflate(inflater, parent, false))
    }

    override fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched here.
        if (holder is VH) {
            val brandBean = list[position]
            GlideApp.with(holder.itemView.context)
                .load(brandBean.TLogo)
                .placeholder(R.drawable.shop_logo_default)
                .error(R.drawable.shop_logo_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                    RoundedCorners(DM.dpToPx(2f).toInt())
                )
                .into(holder.mIvBrand)
            // Reserves 126dp of the row beside the name. If dpToPx gives 378 px for 126dp on a
            // 1080 px wide screen, the name is capped at 702 px. A zero or negative result leaves
            // maxWidth as it was.
            val allNameWith = DM.widthPixels - DM.dpToPx(70f + 44f + 12f)
            if (allNameWith > 0){
                holder.mTvBrandName.maxWidth = allNameWith.toInt()
            }
            holder.mTvBrandName.text = brandBean.key
            holder.mTvType.text = brandBean.StyleCooking
            holder.mTvType.visibility =
                if (TextUtils.isEmpty(brandBean.StyleCooking)) View.GONE else View.VISIBLE
            // The listener is read when the tap happens, so setting it after binding still takes
            // effect.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(brandBean.actionUrl)
            }
        }
    }

    /**
     * Counts only the brand rows held in the list.
     */
    override fun initItemCount() = list.size
}
