/*
 * Keeps an in-memory list of ShopItemBean rows for a load-more list. setData replaces the list and
 * addData appends a page, and both call notifyDataSetChanged so every row rebinds. The overridden
 * init hooks inflate one row layout per holder, bind the row at a position and report the list
 * size. Tapping a row passes that row's shopId to the listener if one is set.
 */
package com.fenterel.client.activity.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.databinding.ShoplistItemBaseViewBinding
import com.fenterel.client.widget.ShopListItemBaseView
import com.fenterel.client.widget.adapter.SimpleLoadMoreAdapter

class ShopListAdapter : SimpleLoadMoreAdapter() {

    /**
     * The adapter owns this list; callers' elements are copied in, so later changes to their lists
     * do not show here.
     */
    private val list = ArrayList<ShopItemBean>()
    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((String) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun setData(list: List<ShopItemBean>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<ShopItemBean>) {
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ShoplistItemBaseViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ShopListItemBaseView).apply {
            setData(list[position], false, -1)
            setOnClickListener {
                onItemClickListener?.invoke(list[position].shopId)
            }
        }
    }

    override fun initItemCount(): Int {
        return list.size
    }

    class VH(binding: ShoplistItemBaseViewBinding) : RecyclerView.ViewHolder(binding.root)
}
