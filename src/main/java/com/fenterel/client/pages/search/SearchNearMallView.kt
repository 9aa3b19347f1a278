/*
 * Shows nearby malls as a horizontal strip in which exactly three cards fit across the screen,
 * each with its name and, when known, its distance. setData refills the shared list mList and
 * redraws the RecyclerView's adapter, which binds each card from that list. The view hides itself
 * when the list is empty. Tapping a card opens the mall's business area through
 * FlutterRouteManager and sends two track events carrying the card's position.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.databinding.SearchNearMallLayoutBinding
import com.fenterel.client.entity.SearchBaseEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import java.text.DecimalFormat

class SearchNearMallView : LinearLayout {

    /**
     * Gap between cards in pixels; it is used both in the item decoration and in the card width,
     * so that three cards fill the width.
     */
    private val ITEM_SPACE = DM.dpToPx(6f).toInt()

    private lateinit var binding: SearchNearMallLayoutBinding
    private val mList: MutableList<SearchBaseEntity.MallInfoBean> = mutableListOf()

    /**
     * Sent as refer_pageid in the card-click track event; it stays an empty string unless a caller
     * sets it.
     */
    var mReferPageId: String = "";

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding = SearchNearMallLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        val mallRecyclerView = binding.mallRecyclerView
        mallRecyclerView.layoutManager = LinearLayoutManager(mallRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        mallRecyclerView.addItemDecoration(CommonItemDecoration(CommonItemDecoration.LinearSpace(DM.dpToPx(15f).toInt(), DM.dpToPx(5f).toInt(), DM.dpToPx(15f).toInt(), 0, ITEM_SPACE)))
        mallRecyclerView.adapter = object: RecyclerViewSimpleAdapter<SearchBaseEntity.MallInfoBean>(mList, R.layout.search_near_mall_item_layout) {
            override fun getItemLayoutParams(parent: ViewGroup?, viewType: Int): RecyclerView.LayoutParams {
                // Screen width minus two 15dp edges and two gaps, split in three. For example, at
                // density 3 on a 1080px screen: (1080 - 90 - 36) / 3 = 318px wide.
                val itemWidth = (DM.getWidthPixels() - DM.dpToPx(15f).toInt() * 2 - ITEM_SPACE * 2) / 3
                // Height keeps a 90:222 ratio to width: 318 * 90 / 222 = 128.9, which is truncated
                // to 128px.
                return RecyclerView.LayoutParams(itemWidth, ((itemWidth.toFloat()) * 90f / 222f).toInt() )
            }

            override fun onBindItemView(holder: ItemView, itemData: SearchBaseEntity.MallInfoBean, position: Int) {
                (holder.get(R.id.mallNameTv) as TextView).text = itemData.mallName
                val distance = formatDistance(itemData.distance)
                val distanceTv = holder.get(R.id.distanceTv) as TextView
                distanceTv.text = distance
                // The distance label is hidden whenever formatDistance returns an empty string,
                // that is, for distances of zero or less.
                distanceTv.visible(distance.isNotEmpty())

                holder.itemView.setOnClickListener {
                    FlutterRouteManager.launchBusinessArea(itemData.mallid)

                    // position is the adapter position captured at bind time, sent as index here
                    // and as shop_num below.
                    MTrack.withAction().setView(holder.itemView).setName("search-nearby-mall")
                        .addProperties("index", position)
                        .addProperties("mallid", itemData.mallid)
                        .addProperties("mallName", itemData.mallName)
                        .addProperties("distance", itemData.distance)
                        .track()

                    MTrack.withAction().setName("mw.app.homesearch.near")
                        .addProperties("event_key", "mw.app.homesearch.near")
                        .addProperties("refer_pageid", mReferPageId)
                        .addProperties("pageid", "03000002")
                        .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                        .addProperties("shop_num", position)
                        .addProperties("shop_id", itemData.mallid)
                        .addProperties("shop_name", itemData.mallName)
                        .track()
                }
            }
        }
    }

    fun setData(list: List<SearchBaseEntity.MallInfoBean>?) {
        // mList is a val that is cleared and refilled in place, so a null or empty list leaves it
        // empty rather than keeping the old malls.
        mList.clear()
        if (!list.isNullOrEmpty()) {
            mList.addAll(list)
        }
        // The adapter is told the whole list changed; the view is then shown only if at least one
        // mall remains.
        binding.mallRecyclerView.adapter?.notifyDataSetChanged()
        this.visible(mList.isNotEmpty())
    }

    /**
     * Gives kilometres with two decimals, so 1.5 becomes "1.50km". DecimalFormat follows the
     * default locale, so the decimal separator can differ between devices.
     */
    private fun formatDistance(dis: Double): String {
        if (dis <= 0) {
            return ""
        }
        return DecimalFormat("0.00").format(dis) + "km"
    }
}
