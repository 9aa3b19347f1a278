/*
 * Shows plain strings as tag rows in a RecyclerView: setData replaces the backing list and
 * triggers a full rebind, and each row inflates item_operate_tag and writes its string into
 * mTvTag.
 */
package com.fenterel.client.pages.home.operate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R

class OperateTagAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<OperateTagAdapter.VH>() {

    private val items = mutableListOf<String>()

    /**
     * The strings are copied into items, so later changes to the caller's list show only after
     * another setData call.
     */
    fun setData(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_operate_tag, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val v = holder.itemView
        (v.findViewById<View>(R.id.mTvTag) as TextView).text = items[position]
    }

    override fun getItemCount(): Int = items.size

    class VH(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}
