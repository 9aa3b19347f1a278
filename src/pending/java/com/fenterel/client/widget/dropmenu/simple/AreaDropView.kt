/*
 * A two-column drop-down filter: the left list shows areas, and the right list shows the BC
 * entries of whichever area was last tapped. setData fills the area list and sizes the view.
 * Tapping an area makes it the only selected one and loads its allBC into the right list. Tapping
 * a BC entry selects it and, if an area is selected, passes the stored FilterItem, that area and
 * the entry to selectedListener. setFilterItem must run before any BC tap, because the tap handler
 * reads the lateinit item.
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
import com.fenterel.client.bean.AreaBean
import com.fenterel.client.bean.BCBean
import com.fenterel.client.util.DM
import com.fenterel.client.util.hide
import com.fenterel.client.util.show
import com.fenterel.client.widget.dropmenu.DropView
import com.fenterel.client.widget.dropmenu.FilterItem
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter

class AreaDropView : LinearLayout, DropView<FilterItem> {
    override val self: View
        get() = this

    private lateinit var item: FilterItem
    /**
     * It is invoked null-safely, so leaving it unset means BC taps only update the highlight.
     */
    var selectedListener: ((filterItem: FilterItem, areaBean: AreaBean, businessBean: BCBean) -> Unit)? = null

    /**
     * Both adapters keep references to these exact list instances, so the lists are refilled in
     * place and never reassigned.
     */
    private val areaList = mutableListOf<AreaBean>()
    private val bcList = mutableListOf<BCBean>()

    private val areaRecyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // LinearLayout is horizontal by default, so the two half-screen-wide lists sit side by
        // side.
        layoutParams = LinearLayout.LayoutParams(DM.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter = object : RecyclerViewSimpleAdapter<AreaBean>(areaList, R.layout.dropdownview_filterview_item) {
            override fun bindItem(holder: RecyclerViewSimpleAdapter.ItemView, itemData: AreaBean, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.textTv)!!.text = itemData.name
                holder.itemView.isSelected = itemData.isSelected
                holder.itemView.setOnClickListener { view ->
                    dataList.forEach {
                        // Selection is single-choice by id: a matching id sets true and every
                        // other id sets false. Duplicate ids would all end up selected.
                        it.isSelected = it.id == itemData.id
                    }
                    notifyDataSetChanged()
                    // The BCBean objects are shared rather than copied, so their isSelected flags
                    // from an earlier visit to this area still show.
                    refreshBcList(itemData.allBC)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return super.onCreateViewHolder(parent, viewType).apply {
                    // Rows are forced to span the column width, whatever the inflated layout
                    // declared.
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
    }

    private val bcRecyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutParams = LinearLayout.LayoutParams(DM.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
        adapter = object : RecyclerViewSimpleAdapter<BCBean>(bcList, R.layout.shop_filter_area_item) {
            override fun bindItem(holder: RecyclerViewSimpleAdapter.ItemView, itemData: BCBean, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.tv_area_name)!!.text = itemData.name
                holder.itemView.isSelected = itemData.isSelected
                // The label's visibility is set in both branches because rows are recycled. A
                // label hidden for a zero count would otherwise stay hidden when the row is
                // reused.
                if (itemData.mallNums == 0) {
                    holder.itemView.findViewById<TextView>(R.id.tv_area_num)!!.hide()
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_area_num)!!.text = "${itemData.mallNums}家商场"
                    holder.itemView.findViewById<TextView>(R.id.tv_area_num)!!.show()
                }
                holder.itemView.setOnClickListener { view ->
                    dataList.forEach {
                        it.isSelected = it.id == itemData.id
                    }
                    notifyDataSetChanged()
                    // The BC list only fills after an area tap, so a selected area normally
                    // exists. If none does, the listener is skipped.
                    areaList.firstOrNull {
                        it.isSelected
                    }?.also { areaBean ->
                        selectedListener?.invoke(item, areaBean, itemData)
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return super.onCreateViewHolder(parent, viewType).apply {
                    itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        }
    }

    /**
     * The area list is added first, so it appears on the left.
     */
    constructor(context: Context?) : super(context) {
        addView(areaRecyclerView)
        addView(bcRecyclerView)
        // Opaque light gray, given as an ARGB int.
        setBackgroundColor(0xfff0f0f0.toInt())
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addView(areaRecyclerView)
        addView(bcRecyclerView)
        setBackgroundColor(0xfff0f0f0.toInt())
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(areaRecyclerView)
        addView(bcRecyclerView)
        setBackgroundColor(0xfff0f0f0.toInt())
    }

    // Height follows the area count, capped at 60% of the usable screen height.
    private fun updateLayoutHeight() {
        // Example: screen 2000 px, status bar 100 px, so the cap is 1140. With 40 dp at 3x density
        // (120 px per row), 8 areas give 960 and 12 areas are capped at 1140. The BC count never
        // affects the height.
        val realH = ((DM.getScreenHeight() - DM.getStatusBarHeight()) * 0.6f).toInt()
        val listH = (DM.dp2px(40f) * areaList.size).toInt()
        val h = if (realH < listH) {
            realH
        } else {
            listH
        }
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
    }

    private fun refreshBcList(bcList: List<BCBean>) {
        this.bcList.clear()
        this.bcList.addAll(bcList)
        this.bcRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The caller's list is copied, so later changes to it are not seen. bcList is not cleared, so
     * the right column keeps the old entries until an area is tapped.
     */
    fun setData(list: List<AreaBean>) {
        areaList.clear()
        areaList.addAll(list)
        // The height is set before the refresh, and an empty list gives a height of 0.
        updateLayoutHeight()
        areaRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * The item is returned unchanged as the first argument of selectedListener.
     */
    override fun setFilterItem(item: FilterItem) {
        this.item = item
    }
}
