/*
 * Lays out recommended areas as a three-column grid in search. While collapsed it shows at most
 * six slots, with the last one turned into a "more" placeholder. Tapping the placeholder sets
 * expand and redraws the grid with every area. Tapping any other area opens ShangchangListActivity
 * for that area and sends two tracking events. The adapter reads mList, DEFAULT_COUNT and expand
 * from the enclosing view, and setData refills mList and notifies the adapter.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.activity.ShangchangListActivity
import com.fenterel.client.databinding.SearchRecommendAreaLayoutBinding
import com.fenterel.client.entity.SearchBaseEntity
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration

class SearchRecommendAreaView : LinearLayout {
    private lateinit var binding: SearchRecommendAreaLayoutBinding

    /**
     * Every constructor inflates the binding before initData, because initData reads
     * binding.recommendRecyclerView.
     */
    constructor(context: Context?) : super(context) {
        binding = SearchRecommendAreaLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        initData()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = SearchRecommendAreaLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        initData()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SearchRecommendAreaLayoutBinding.inflate(LayoutInflater.from(this.context), this, true)
        initData()
    }

    private fun initData() {
        val recommendRecyclerView = binding.recommendRecyclerView
        recommendRecyclerView.layoutManager = GridLayoutManager(
            recommendRecyclerView.context, 3, GridLayoutManager.VERTICAL, false
        )
        // The 15dp edge spacing and the 8dp gap here match the values used in getItemLayoutParams
        // to size the cells.
        val spaceItemDecoration = CommonItemDecoration.LinearSpace(
            DM.dpToPx(15.0f).toInt(),
            0,
            DM.dpToPx(15.0f).toInt(),
            0,
            DM.dpToPx(8.0f).toInt()
        )
        recommendRecyclerView.addItemDecoration(CommonItemDecoration(spaceItemDecoration))

        recommendRecyclerView.adapter = object :
            RecyclerViewSimpleAdapter<SearchBaseEntity.AreaBean>(mList, R.layout.search_recommend_area_item_layout) {

            // If dpToPx(15) is 45 px, dpToPx(8) is 24 px and the screen is 1080 px wide, each cell
            // is (1080 − 90 − 48) / 3 = 314 px wide and 30dp tall.
            override fun getItemLayoutParams(parent: ViewGroup, viewType: Int): RecyclerView.LayoutParams {
                // Three columns across the screen, minus the side and gap spacing
                val width =
                    (DM.getWidthPixels() - (DM.dpToPx(15.0f).toInt() * 2) - (DM.dpToPx(8.0f).toInt() * 2)) / 3
                return RecyclerView.LayoutParams(width, DM.dpToPx(30.0f).toInt())
            }

            override fun onBindItemView(
                holder: ItemView,
                itemData: SearchBaseEntity.AreaBean,
                position: Int
            ) {
                val tv = holder.get<TextView>(R.id.itemTv)
                tv.text = itemData.name
                // The position captured at bind time is checked when the tap happens, so a tap on
                // the collapsed last slot expands the grid instead of launching.
                holder.itemView.setOnClickListener {
                    if (isMoreItem(position)) {
                        expand = true
                        notifyDataSetChanged()
                    } else {
                        ShangchangListActivity.launch(
                            recommendRecyclerView.context,
                            itemData.mallBcId,
                            itemData.name
                        )
                        // Two separate events are sent for one tap, each with its own name and
                        // property set, and both use the adapter position as the index.
                        MTrack.withAction()
                            .setName("search-recommend-area")
                            .setView(it)
                            .addProperties("index", position)
                            .addProperties("area_name", itemData.name)
                            .addProperties("area_id", itemData.mallBcId)
                            .addProperties("city_id", CityManager.get().cityId)
                            .track()

                        MTrack.withAction()
                            .setName("mw.app.homesearch.bc")
                            .addProperties("event_key", "mw.app.homesearch.bc")
                            .addProperties("refer_pageid", mReferPageId)
                            .addProperties("pageid", "03000002")
                            .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                            .addProperties("shop_num", position)
                            .addProperties("shop_id", itemData.mallBcId)
                            .addProperties("shop_name", itemData.name)
                            .track()
                    }
                }
            }

            // With 10 areas, collapsed, this returns 6. Slots 0–4 show real areas and slot 5 shows
            // the placeholder. After expand it returns all 10.
            override fun getItemCount(): Int {
                if (enableShowMore()) {
                    return DEFAULT_COUNT
                }
                return super.getItemCount()
            }

            override fun getItem(position: Int): SearchBaseEntity.AreaBean {
                if (isMoreItem(position)) {
                    return getMoreItem()
                }
                return super.getItem(position)
            }

            // Collapsing only happens when there are more than DEFAULT_COUNT areas, so exactly 6
            // or fewer areas are all shown, with no placeholder.
            private fun enableShowMore(): Boolean {
                return super.getItemCount() > DEFAULT_COUNT && !expand
            }

            // The last visible slot becomes the "more" entry while collapsed
            private fun isMoreItem(position: Int): Boolean {
                if (enableShowMore()) {
                    return position == itemCount - 1
                }
                return false
            }
        }
    }

    var mReferPageId = ""

    private val DEFAULT_COUNT = 6

    private val mList: MutableList<SearchBaseEntity.AreaBean> = mutableListOf()

    /**
     * expand is set by tapping the placeholder, and nothing in this view sets it back to false.
     */
    private var expand = false

    /**
     * A null or empty list hides the view.
     */
    fun setData(list: MutableList<SearchBaseEntity.AreaBean>?) {
        if (list == null || list.isEmpty()) {
            gone()
            return
        }

        // This removes blank-named areas from the caller's own list as well as from the copy. If
        // every entry is blank, the view stays visible with an empty grid.
        list.removeAll(list.filter { it.name.isNullOrBlank() })

        mList.clear()
        mList.addAll(list)

        visible()
        binding.recommendRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * A new placeholder is built on each call. Its name is the label shown in the last collapsed
     * slot, and it is never passed to the activity because taps on that slot only expand the grid.
     */
    private fun getMoreItem(): SearchBaseEntity.AreaBean {
        return SearchBaseEntity.AreaBean(-1,0,"更多")
    }
}
