/*
 * Shows filter options as a vertical list and reports which one the user picks. The RecyclerView's
 * adapter is built over the same `items` list that setData clears and refills. Because the list is
 * refilled rather than replaced, the adapter always reads the current data, and setData then
 * resizes the view and notifies the adapter. A tap marks the tapped option as checked and unchecks
 * the others, then refreshes the rows. It then passes the tapped option, along with the FilterItem
 * given by setFilterItem, to selectedListener. setFilterItem must be called before any tap, since
 * `item` is lateinit and reading it earlier throws.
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
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.util.DM
import com.fenterel.client.widget.dropmenu.DropView
import com.fenterel.client.widget.dropmenu.FilterItem
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter

class StyleCookingDropView : LinearLayout, DropView<FilterItem> {

  private lateinit var item: FilterItem
  private val recyclerView: RecyclerView
  /**
   * Declared above the init block so it is already initialized when the adapter is built over it.
   */
  private val items: MutableList<ShopFilterCommonbean> = mutableListOf()
  var selectedListener: ((FilterItem, ShopFilterCommonbean) -> Unit)? = null

  private fun updateHeight() {
    // The height is the smaller of DM.dp2px(40f) per row and 70% of the screen height minus the
    // status bar. For example, if DM.dp2px(40f) gives 120 and there are 5 items, the rows need
    // 600. With a cap of 1330, 600 is used.
    val maxHeight = (0.7f * (DM.getScreenHeight() - DM.getStatusBarHeight())).toInt()
    // 所有选项的总高度
    var minHeight = (DM.dp2px(40f) * items.size).toInt()
    val realHeight = if (maxHeight >= minHeight) {
      minHeight
    } else {
      maxHeight
    }
    // The width is kept full while the height is fixed to the computed value, so a long list
    // scrolls inside the cap.
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight)
  }

  fun setData(styleCookings: List<ShopFilterCommonbean>) {
    items.clear()
    items.addAll(styleCookings)
    updateHeight()
    recyclerView.adapter?.notifyDataSetChanged()
  }

  init {
    recyclerView = RecyclerView(context).apply {
      layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
      layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      adapter = object : RecyclerViewSimpleAdapter<ShopFilterCommonbean>(
        items,
        R.layout.dropdownview_filterview_item
      ) {
        override fun onBindItem(holder: ItemView, itemData: ShopFilterCommonbean, position: Int) {
          holder.itemView.findViewById<TextView>(R.id.textTv)!!.text = itemData.name
          holder.itemView.isSelected = itemData.isChecked
          holder.itemView.setOnClickListener {
            items.forEach {
              // Matching is by id, so every option sharing the tapped id becomes checked.
              it.isChecked = it.id == itemData.id
            }
            notifyDataSetChanged()
            selectedListener?.invoke(item, itemData)
          }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
          return super.onCreateViewHolder(parent, viewType).apply {
            // Forces each row to full width whatever params the inflated row layout carried.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          }
        }
      }
    }
    addView(recyclerView)
  }

  override fun setFilterItem(item: FilterItem) {
    this.item = item
  }

  constructor(context: Context?) : super(context)
  constructor(
    context: Context?,
    attrs: AttributeSet?
  ) : super(context, attrs)

  constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(
    context, attrs, defStyleAttr
  )

  override fun getSelf(): View {
    return this
  }
}
