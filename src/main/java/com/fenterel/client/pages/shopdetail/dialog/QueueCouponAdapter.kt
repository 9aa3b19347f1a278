/*
 * Shows queue coupons as rows in a RecyclerView. setData replaces the adapter's own copy of the
 * list and refreshes every row. onBindViewHolder fills a row through ViewHolder.bind, then gives
 * it a fixed top margin.
 */
package com.fenterel.client.pages.shopdetail.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.databinding.ItemQueueCouponBinding

/**
 * 排队优惠券列表适配器
 */
class QueueCouponAdapter : RecyclerView.Adapter<QueueCouponAdapter.ViewHolder>() {

    private val couponList = mutableListOf<QueueCouponItem>()

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen until setData is called again.
     */
    fun setData(list: List<QueueCouponItem>) {
        couponList.clear()
        couponList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemQueueCouponBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(couponList[position])
        // 设置顶部间距（10dp -> 10dp * density）
        val density = holder.itemView.resources.displayMetrics.density
        // 10dp converted to pixels and truncated, e.g. density 2.75 gives 27.5, so a 27 px margin
        // above every row, including the first.
        val spacingPx = (10 * density).toInt()
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = spacingPx
        // Assigning the params back makes the view request a new layout that uses the margin.
        holder.itemView.layoutParams = layoutParams
    }

    override fun getItemCount(): Int = couponList.size

    class ViewHolder(private val binding: ItemQueueCouponBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: QueueCouponItem) {
            binding.tvTypeLabel.text = item.type
            binding.tvThresholdLabel.text = item.limit
            binding.tvCouponName.text = item.name
            binding.tvValidityDesc.text = item.validPeriod
            // Recycled holders keep their last visibility, so both branches set it: a total of 3
            // shows "x3张", while 1, 0 or less hides the count.
            if (item.total > 1) {
                binding.tvQuantity.visibility = View.VISIBLE
                binding.tvQuantity.text = "x${item.total}张"
            } else {
                binding.tvQuantity.visibility = View.GONE
            }
        }
    }
}
