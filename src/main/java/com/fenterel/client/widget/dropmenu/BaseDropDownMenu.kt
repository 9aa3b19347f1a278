/*
 * Turns a list of FilterItem into a row of equal-width tabs, each opening its own drop view.
 * setData copies the items and installs the inner Adapter on the inherited filter bar. A tap first
 * flips selection through changeSeleted, then clickItem reads the new flag to show or close the
 * popup, so after any tap at most one item is selected.
 */
package com.fenterel.client.widget.dropmenu

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.databinding.DropdownviewFilterbarItemBinding
import com.fenterel.client.util.DM

/**
 * 业务用的下拉菜单，继承此类即可，不必继承其他麻烦的类
 */
open class BaseDropDownMenu : DropDownMenu {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    protected val mList = mutableListOf<FilterItem>()
    protected val adapter = Adapter()

    /**
     * Copies the caller's list rather than keeping it, and reinstalling the adapter makes the bar
     * rebind to the new contents.
     */
    fun setData(list: List<FilterItem>) {
        mList.clear()
        mList.addAll(list)
        this.setAdapter(adapter)
    }

    /**
     * Runs after changeSeleted, so item.selected is the state after the tap: true passes the item
     * to its drop view and shows it, false closes the popup.
     */
    protected fun clickItem(position: Int) {
        val item = mList.get(position)
        if (item.selected) {
            val dropView = this.adapter.getDropView(position)
            dropView.setFilterItem(item)
            showDropView(position)
        } else {
            dismissDropView()
        }
    }

    inner class Adapter : DropDownMenu.Adapter<ViewHolder, FilterItem>() {

        /**
         * Each FilterItem's lateinit dropView must be set before its tab is tapped, or reading it
         * here throws.
         */
        override fun getDropView(position: Int): DropView<FilterItem> {
            return getItem(position).dropView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DropdownviewFilterbarItemBinding.inflate(
                LayoutInflater.from(parent.context),
                null,
                false
            )
            return ViewHolder(binding).apply {
                this.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            holder.titleTv.text = item.title
            holder.itemView.isSelected = item.selected
            // Each tab gets an equal share, e.g. 1080 over 4 items gives 270 px with any remainder
            // dropped; binding only happens for positions below getItemCount, so the list is not
            // empty here.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                DM.getWidthPixels() / mList.size,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Selection is updated before clickItem so that clickItem sees the state after the
            // tap.
            holder.itemView.setOnClickListener {
                Log.d("parentLayout", "setOnClickListener")
                changeSeleted(item, position)
                clickItem(position)
            }
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        fun getItem(position: Int): FilterItem {
            return mList[position]
        }

        /**
         * Items are matched by id: tapping tab 1 while tab 0 is open selects 1 and clears 0, and
         * tapping 1 again leaves none selected.
         */
        private fun changeSeleted(curItem: FilterItem, position: Int) {
            mList.forEachIndexed { index, item ->
                if (item.id == curItem.id) {
                    item.selected = !item.selected
                    notifyItemChanged(position)
                } else if (item.selected) {
                    item.selected = false
                    notifyItemChanged(index)
                }
            }
        }

    }

    class ViewHolder(binding: DropdownviewFilterbarItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleTv: TextView = binding.titleTv
    }

}
