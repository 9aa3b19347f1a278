/*
 * A drop view with a vertical list for picking one sort option, tied to one FilterItem. setData
 * replaces the items, resizes the view and redraws the list. Tapping a row checks only the items
 * sharing its id, redraws, and passes the stored FilterItem and the tapped option to
 * selectedListener. setFilterItem must run before any row is tapped, because item is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException.
 */
package com.fenterel.client.widget.dropmenu.simple

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.bean2.BookSearchFilterBean
import com.fenterel.client.util.DM
import com.fenterel.client.widget.dropmenu.DropView
import com.fenterel.client.widget.dropmenu.FilterItem
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter

class SortDropView : LinearLayout, DropView<FilterItem>{
    override val self: View
        get() = this
    var selectedListener: ((filterItem: FilterItem, sort: BookSearchFilterBean.OrdersVo?) -> Unit)? = null
    private val sortItems: MutableList<BookSearchFilterBean.OrdersVo> = mutableListOf()
    /**
     * Built in a property initializer, which runs before every constructor body, so each
     * constructor can add it as a child.
     */
    private val recyclerView = RecyclerView(context).also {
        it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
        it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        it.adapter = object : RecyclerViewSimpleAdapter<BookSearchFilterBean.OrdersVo>(sortItems, R.layout.dropdownview_filterview_item){
            override fun bindItem(holder: ItemView, itemData: BookSearchFilterBean.OrdersVo, position: Int) {
                // The row layout must contain textTv, or the !! throws.
                holder.itemView.findViewById<TextView>(R.id.textTv)!!.text = itemData.name
                holder.itemView.isSelected = itemData.isChecked
                holder.itemView.setOnClickListener {
                    // Single choice by id: every item whose id equals the tapped one is checked
                    // and all others are cleared.
                    sortItems.forEach { it.isChecked = it.id == itemData.id }
                    notifyDataSetChanged()
                    selectedListener?.invoke(item, itemData)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val holder: RecyclerView.ViewHolder = super.onCreateViewHolder(parent, viewType)
                // Every row is forced to the full list width.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )
                return holder
            }
        }
    }

    private fun updateHeight(){
        // Height is the row count times 40dp, capped at 70% of screen minus status bar. Example:
        // screen 2000px, status bar 100px gives a cap of 1330; with 40dp as 120px, 5 items give
        // 600 and 12 give 1440, capped to 1330. An empty list gives 0.
        val maxHeight = ((DM.getScreenHeight() - DM.getStatusBarHeight()) * 0.7f).toInt()
        var height = (sortItems.size * DM.dp2px(40f)).toInt()
        height = if(maxHeight >= height) height else maxHeight
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }

    fun setData(list: List<BookSearchFilterBean.OrdersVo>) {
        // The list is replaced before updateHeight so the height counts the new items.
        sortItems.clear()
        sortItems.addAll(list)
        updateHeight()
        recyclerView.adapter?.notifyDataSetChanged()
    }

    constructor(context: Context?) : super(context){
        addView(recyclerView)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs){
        addView(recyclerView)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr){
        addView(recyclerView)
    }

    private lateinit var item: FilterItem

    override fun setFilterItem(item: FilterItem) {
        this.item = item
    }

}
