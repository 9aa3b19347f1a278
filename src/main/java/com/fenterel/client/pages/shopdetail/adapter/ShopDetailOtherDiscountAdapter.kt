/*
 * Shows a list of plain text lines for other discounts or notices. Optional per-row click flags
 * add an arrow and send taps back with the row index. setData swaps the text and the expanded
 * state together. showDot, isNoticeStyle and clickableFlags are public fields that only take
 * effect on the next bind, so they should be set before setData.
 */
package com.fenterel.client.pages.shopdetail.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.databinding.ItemShopDetailOtherDiscountBinding

class ShopDetailOtherDiscountAdapter : RecyclerView.Adapter<ShopDetailOtherDiscountAdapter.VH>() {

    private val list = mutableListOf<String>()
    /**
     * This can only be changed through setData, so lines collapse or expand only when the data is
     * set again.
     */
    private var isExpanded: Boolean = false
    var showDot: Boolean = true
    var isNoticeStyle: Boolean = false
    var clickableFlags: List<Boolean> = emptyList()
    var onRuleClickListener: ((Int) -> Unit)? = null

    fun setData(list: List<String>, expanded: Boolean) {
        this.list.clear()
        this.list.addAll(list)
        this.isExpanded = expanded
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemShopDetailOtherDiscountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.mTvOtherDiscount.text = list[position]
        if (isNoticeStyle) {
            holder.mTvOtherDiscount.setTextColor(Color.parseColor("#878787"))
            holder.mTvOtherDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        } else {
            holder.mTvOtherDiscount.setTextColor(holder.itemView.context.getColor(R.color.color_666666_gray))
            holder.mTvOtherDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }
        if (isExpanded) {
            // When collapsed, each row is cut to one line. When expanded, any number of lines is
            // allowed.
            holder.mTvOtherDiscount.setMaxLines(Integer.MAX_VALUE)
        } else {
            holder.mTvOtherDiscount.setMaxLines(1)
        }
        // getOrNull treats a missing or short flag list as not clickable, so flags and rows need
        // not line up one to one.
        val isClickable = clickableFlags.getOrNull(position) == true
        if (isClickable) {
            holder.ivDiscountArrow.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {
                // The position is captured at bind time and is correct only as long as the rows
                // are fully rebound after every data change.
                onRuleClickListener?.invoke(position)
            }
        } else {
            holder.ivDiscountArrow.visibility = View.GONE
            // Clears a listener left over from a recycled row. setOnClickListener marks the view
            // clickable even when given null, so the next line resets that.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
        // The dot is found by id and the call is null-safe, so layouts without a dotView are
        // skipped.
        holder.itemView.findViewById<View>(R.id.dotView)?.visibility = if (showDot) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = list.size

    class VH(binding: ItemShopDetailOtherDiscountBinding) : RecyclerView.ViewHolder(binding.root) {
        val mTvOtherDiscount = binding.mTvOtherDiscount
        val ivDiscountArrow = binding.ivDiscountArrow
    }

}
