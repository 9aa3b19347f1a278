/*
 * Shows reason strings in rows, each with an icon that acts as a single-choice toggle. setData
 * replaces the whole list, tapping a row's icon selects that row or clears it if already selected,
 * and getSelectReason returns the chosen string.
 */
package com.fenterel.client.activity.order.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.databinding.ItemCancelReasonBinding

class CancelReasonAdapter : RecyclerView.Adapter<CancelReasonAdapter.VH>() {
    private val list = ArrayList<String>()
    /**
     * Index into list of the chosen row, or -1 when none is chosen; at most one row is selected at
     * a time.
     */
    private var selectIndex = -1

    fun setData(list: ArrayList<String>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class VH(binding: ItemCancelReasonBinding) : RecyclerView.ViewHolder(binding.root) {
        val mTvReason: TextView = binding.mTvReason
        val mIvReason: ImageView = binding.mIvReason
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VH = VH(ItemCancelReasonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.mTvReason.text = list[position]
        //设置选中图片
        if (selectIndex == position) {
            holder.mIvReason.setImageResource(R.drawable.img_retreat_reason_select)
        } else {
            holder.mIvReason.setImageResource(R.drawable.img_retreat_reason_unselect)
        }
        //选中事件
        holder.mIvReason.setOnClickListener {
            // Reads adapterPosition when tapped, not the position captured at bind time, so a
            // reused holder reports its current row; the full refresh redraws both the old and the
            // new icon.
            if (selectIndex == holder.adapterPosition) {
                selectIndex = -1
                notifyDataSetChanged()
            } else {
                selectIndex = holder.adapterPosition
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = list.size

    fun getSelectReason(): String {
        // Returns an empty string when nothing is chosen, which the caller treats as no selection.
        if (selectIndex == -1) return ""
        return list[selectIndex]
    }
}
