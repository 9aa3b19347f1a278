/*
 * Shows navigation entries as a white horizontal RecyclerView of HomeBusNavItemView tiles. setData
 * copies the entries into a list the adapter shares by reference, picks the tile mode from the
 * entry count, then requests a full rebind. Binding writes that mode into each model, sizes the
 * tile from the companion's precomputed cells, and wires a click that opens the entry's viewUrl in
 * HybridActivity and sends two tracking events.
 */
package com.fenterel.client.pages.home.busnav

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeChildItemDecoration
import com.fenterel.client.util.DM
import com.fenterel.client.util.loc.CityManager

class HomeBusNavView(context: Context?): LinearLayout(context) {

    companion object {
        private val sideMargin = DM.dp2px(15f).toInt()
        private val verticalSpacing = DM.dp2px(0f).toInt()
        private val itemGap = DM.dp2px(7.5f).toInt()
        // Two entries per row
        private val smallItemWidth = ((DM.getScreenWidth() - sideMargin * 2 - itemGap) / 2)
        private val smallItemHeight = (smallItemWidth * 134f / 339).toInt()
        // Three entries per row
        private val largeItemWidth = ((DM.getScreenWidth() - sideMargin * 2 - itemGap * 2) / 3)
        private val largeItemHeight = (largeItemWidth * 134f / 222).toInt()

        /**
         * Public read-only access to the private sizes, used by HomeBusNavItemView and the adapter
         * to size each tile and its background.
         */
        val smallItemHeight1: Int
            get() = smallItemHeight
        val smallItemWidth1: Int
            get() = smallItemWidth
        val largeItemHeight1: Int
            get() = largeItemHeight
        val largeItemWidth1: Int
            get() = largeItemWidth
    }

    private val items = ArrayList<HomeBusNavItemModel>()
    private var recyclerView = RecyclerView(getContext())

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The decoration receives the side margins, zero vertical spacing and the tile gap, the
        // same values subtracted from the screen width when the cell sizes were computed.
        recyclerView.addItemDecoration(HomeChildItemDecoration(
            sideMargin,
            verticalSpacing,
            sideMargin,
            verticalSpacing,
            itemGap
        ))

        recyclerView.adapter = ItemListAdapter(
            items
        )
    }

    /**
     * Two entries select the two-per-row cells and three select the three-per-row ones. Any other
     * count keeps the current mode, which starts out true.
     */
    private fun updateItemStyle() {
        val adapter = recyclerView.adapter as ItemListAdapter
        when(items.size) {
            2 -> {
                adapter.setSmallMode(false)
            }

            3 -> {
                adapter.setSmallMode(true)
            }
        }
    }

    /**
     * The adapter holds this same list object, so clearing and refilling it changes what the
     * adapter shows. The mode is set before notifyDataSetChanged so the rebind uses it.
     */
    fun setData(itemModel: HomeBusNavModel) {
        this.items.clear()
        this.items.addAll(itemModel.data)
        updateItemStyle()

        recyclerView.adapter?.notifyDataSetChanged()
    }

    class ItemListAdapter(
        private val list: ArrayList<HomeBusNavItemModel>
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var _smallMode = true

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = HomeBusNavItemView(parent.context)
            return object : RecyclerView.ViewHolder(itemView){}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemModel = list.get(position)
            val itemView = (holder.itemView as HomeBusNavItemView)
            // The mode is written into the shared model because HomeBusNavItemView.setData
            // branches on isSmall. Small mode gets the three-per-row largeItem size; the other
            // mode gets the two-per-row smallItem size.
            itemModel.isSmall = _smallMode
            itemView.layoutParams = if(_smallMode)
                RecyclerView.LayoutParams(largeItemWidth1, largeItemHeight1)
            else
                RecyclerView.LayoutParams(smallItemWidth1, smallItemHeight1)

            itemView.setData(itemModel)

            // Set on every bind, replacing the listener left from the holder's previous position.
            itemView.setOnClickListener {
                openUrl(itemView.context, itemModel.data.viewUrl)
                trackItemClick(itemModel, itemView.context)
            }
        }

        private fun openUrl(context: Context, url: String) {
            HybridActivity.start(context, url, false)
        }

        private fun trackItemClick(itemModel: HomeBusNavItemModel, context: Context) {
            // QUEUE and BOOK have their own keys; every other type is reported with the youpu key.
            var eventKey =  if(itemModel.type == HomeBusNavType.QUEUE) {
                "home_bus_queue"
            } else if(itemModel.type == HomeBusNavType.BOOK){
                "home_bus_book"
            } else {
                "home_bus_youpu"
            }

            MTrack
                .actionEvent()
                .event(eventKey)
                .put("city_id", CityManager.get().getCityId())
                .send()

            var tileTitle =  if(itemModel.type == HomeBusNavType.QUEUE) {
                "排队取号"
            } else if(itemModel.type == HomeBusNavType.BOOK){
                "预约订座"
            } else {
                "美味有谱"
            }

            // The cast requires the tile's context to be a MainActivity, and currCity!! requires a
            // current city; if either does not hold, the click handler throws.
            MTrack
                .actionEvent()
                .event("mw.app.home.function")
                .put("event_key", "mw.app.home.function")
                .put("refer_pageid", (context as MainActivity).getPageId())
                .put("pageid", "03000001")
                .put("selectedCityId", CityManager.get().currCity!!.id)
                .put("title_num", tileTitle)
                .send()
        }

        override fun getItemCount(): Int {
            return list.size
        }

        fun setSmallMode(smallMode: Boolean) {
            this._smallMode = smallMode
        }
    }

}
