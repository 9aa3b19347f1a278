/*
 * Shows a list of FlexTagBean values in a RecyclerView, one inflated item_flex_tag row per bean,
 * with each row's TextView set to the bean's tag name; setData replaces the whole list and redraws
 * every row.
 */
package com.fenterel.client.widget.flex.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.widget.flex.bean.FlexTagBean

class FlexTagAdapter : RecyclerView.Adapter<FlexTagAdapter.VH>() {

    /**
     * setData copies the beans into this list, so later changes to the caller's list do not show
     * until setData runs again.
     */
    private val items = mutableListOf<FlexTagBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flex_tag, parent, false)
        return VH(view)
    }

    /**
     * Clears before adding, so passing an empty list empties the view.
     */
    fun setData(list:List<FlexTagBean>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.mTvFlexTag)!!.text = items[position].getTagName()
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {}
}
