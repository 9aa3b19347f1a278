/*
 * Shows scene items as a horizontal scrolling row of icon-and-title cells, with an optional
 * indicator whose cursor follows the scroll position. setData refills the shared sceneItems list,
 * picks a cell width from the screen width, shows or hides the indicator, and tells JinGangAdapter
 * to rebind. A scroll listener moves the cursor on every scroll. On a click, JinGangAdapter opens
 * the item URL in HybridActivity and reports the click to several analytics sinks.
 */
package com.fenterel.client.pages.home.jingang

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.bean2.home.HomeSceneBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeChildItemDecoration
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.glide.loadImage
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.normalizeUrl
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_jingang_layout.view.*

class HomeJinGangView(context: Context)
    : LinearLayout(context){
    // All three spacings come from DM.dp(0f). They feed the item decoration, and setData also
    // subtracts horizontalSpacing twice from the screen width.
    private val horizontalSpacing = DM.dp(0f).toInt()
    private val verticalSpacing = DM.dp(0f).toInt()
    private val bottomSpacing = DM.dp(0f).toInt()
    // This list is handed to the adapter in init. setData clears and refills this same instance
    // rather than replacing it, then notifies the adapter.
    private val sceneItems = ArrayList<HomeSceneBean.SceneItemBean>()

    init {
        inflate(context, R.layout.home_jingang_layout, this)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(HomeChildItemDecoration(
            horizontalSpacing, verticalSpacing,
            horizontalSpacing, verticalSpacing, bottomSpacing)
        )
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateIndicator()
            }
        })
        recyclerView.adapter = JinGangAdapter(sceneItems, R.layout.home_jingang_item)
    }

    // moves the indicator cursor in proportion to the horizontal scroll position
    private fun updateIndicator(){
        if(indicator.visibility == View.VISIBLE){
            val offsetX = recyclerView.computeHorizontalScrollOffset()
            val rangeX = recyclerView.computeHorizontalScrollRange()
            val extentX = recyclerView.computeHorizontalScrollExtent()
            // The cursor's travel (indicator width minus cursor width) is scaled by how far the
            // list has scrolled out of its scrollable distance (range minus extent). For example,
            // offset 150, range 1500, extent 1080, indicator 100 and cursor 40 give 150*60/420 =
            // 21.4, truncated to 21.
            val scrollX = ((offsetX * (
                    indicator.width -
                    indicatorCursor.width) * 1f /(rangeX - extentX)).toInt())
            // The negated value makes scrollTo shift the cursor rightwards as the list scrolls
            // forward.
            indicator.scrollTo(-scrollX, 0)
        }
    }

    fun setData(list: List<HomeSceneBean.SceneItemBean>) {
        sceneItems.clear()
        sceneItems.addAll(list)
        // With 5 or more items, each cell takes a fifth of the usable width; with fewer, a
        // quarter. For example, on a 1080 px screen with horizontalSpacing 0, six items are 216 px
        // each and three items are 270 px each.
        var itemWidth = (DM.getScreenWidthPixels() - horizontalSpacing * 2) / 5
        //如果碎片小于5个,宽度按4个碎片平分
        if(sceneItems.size < 5){
            itemWidth = (DM.getScreenWidthPixels() - horizontalSpacing * 2) / 4
        }
        // The indicator appears only above five items, so exactly five items show without it.
        if(sceneItems.size > 5){
            indicator.visibility = View.VISIBLE
        }else{
            indicator.visibility = View.GONE
        }
        val adapter = recyclerView.adapter
        if(null != adapter){
            (adapter as JinGangAdapter).setItemWidth(itemWidth)
            adapter.notifyDataSetChanged()
        }
    }

    class JinGangAdapter(list: List<HomeSceneBean.SceneItemBean>, layoutId: Int): RecyclerViewSimpleAdapter<HomeSceneBean.SceneItemBean>(list, layoutId){
        /**
         * Stays 0 until setData calls setItemWidth.
         */
        private var itemWidth: Int = 0

        override fun onBindItemView(holder: ItemView,
                              itemData: HomeSceneBean.SceneItemBean,
                              position: Int
        ) {
            // Layout params are replaced on every bind, so recycled cells pick up the current
            // width. The height wraps the content.
            holder.itemView.layoutParams = ViewGroup.LayoutParams(itemWidth,  ViewGroup.LayoutParams.WRAP_CONTENT)
            val itemIcon = holder.itemView.findViewById<ImageView>(R.id.img)!!
            val itemTitle = holder.itemView.findViewById<TextView>(R.id.title)!!
            // Clearing first cancels any Glide load still pending on this recycled ImageView, so
            // an earlier item's icon cannot arrive after the new one.
            GlideApp.with(holder.itemView)
                .clear(itemIcon)
            // One default drawable covers loading, failure and a null URL, and the icon is decoded
            // at 50 by 50 dp.
            loadImage(
                GlideApp.with(holder.itemView),
                itemData.icon.normalizeUrl()
            )
                .placeholder(R.drawable.icon_default_scene_small_img)
                .error(R.drawable.icon_default_scene_small_img)
                .fallback(R.drawable.icon_default_scene_small_img)
                .override(DM.dp(50f).toInt(),DM.dp(50f).toInt())
                .into(itemIcon)
            itemTitle.text = itemData.title
            // The listener captures the position as bound; it is not read again at click time.
            holder.itemView.setOnClickListener {
                trackItemClick(holder.itemView.context, itemData, position)
            }
        }

        /**
         * Opens the item URL first, then reports the click to UMeng (first four positions only),
         * BigdataUtils and two MTrack actions, in that order.
         */
        private fun trackItemClick(context: Context, itemData: HomeSceneBean.SceneItemBean, position: Int){
            HybridActivity.open(context, itemData.url, false)

            reportHomeShopEvent(context, position)

            val eventVo = EventVo()
            eventVo.page = "tb_home"
            eventVo.area = "action"
            eventVo.index = position
            eventVo.etype = 1
            eventVo.event = "click_item"
            eventVo.url = itemData.url
            eventVo.click = itemData.title.toString()
            BigdataUtils.save(eventVo)

            MTrack.newAction().event("home-goldsite")
                .put("index", position)
                .put("url", itemData.url)
                .put("title", itemData.title)
                .send()

            // The context must be a MainActivity and a current city must be set, or the cast or
            // the !! throws.
            MTrack.newAction().event("mw.app.home.position")
                .put("event_key", "mw.app.home.position")
                .put("refer_pageid", (context as MainActivity).currentPageId())
                .put("pageid", "03000001")
                .put("selectedCityId", CityManager.get().currCity!!.id)
                .put("title_num",position)
                .put("title_name", itemData.title)
                .send()
        }

        private fun reportHomeShopEvent(context: Context, position: Int){
            // Positions 0 to 3 map to the four EVENT_HOME_SHOP_TYPE entries; any later position
            // sends no UMeng event.
            when(position){
                0 -> {
                    val umEvent = UMEvent.EVENT_HOME_SHOP_TYPE_1
                    MobclickAgent.onEvent(context, umEvent.key, umEvent.name_)
                }
                1 -> {
                    val umEvent = UMEvent.EVENT_HOME_SHOP_TYPE_2
                    MobclickAgent.onEvent(context, umEvent.key, umEvent.name_)
                }
                2 -> {
                    val umEvent = UMEvent.EVENT_HOME_SHOP_TYPE_3
                    MobclickAgent.onEvent(context, umEvent.key, umEvent.name_)
                }
                3 -> {
                    val umEvent = UMEvent.EVENT_HOME_SHOP_TYPE_4
                    MobclickAgent.onEvent(context, umEvent.key, umEvent.name_)
                }
            }
        }

        fun setItemWidth(itemWidth: Int){
            this.itemWidth = itemWidth
        }
    }
}
