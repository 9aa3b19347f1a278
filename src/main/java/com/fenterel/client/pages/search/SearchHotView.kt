/*
 * Shows one row of hot search keywords in a flow layout and opens the chosen keyword's page when
 * it is tapped. setData copies the keywords into mList and passes that list to the flow layout.
 * The layout then reports how many rows the keywords need, and a more button appears only when
 * they overflow the one allowed row. Tapping more lifts the row cap and hides the button. Tapping
 * a keyword launches HybridActivity with its viewUrl and sends one analytics event and two track
 * events.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.databinding.SearchHotLayoutBinding
import com.fenterel.client.entity.SearchBaseEntity
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.mwflowlayout.MFlowLayout
import com.umeng.analytics.MobclickAgent

class SearchHotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init, before any listener can run; every later step reaches the flow layout
     * and the more button through it.
     */
    private lateinit var binding: SearchHotLayoutBinding

    private val mList: MutableList<SearchBaseEntity.SearchHotBean> = mutableListOf()

    /**
     * Sent as refer_pageid in the keyword-click track event; it stays an empty string unless a
     * caller sets it first.
     */
    var mReferPageId: String = "";

    init {
        binding = SearchHotLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts capped at one row; the more button's click later sets the cap to 0, and from then
        // on the row check below always hides the button.
        binding.hotFlowLayout.setMaxRow(1)
        binding.hotFlowLayout.setTextColor(R.color.cor7_646464)
        binding.hotFlowLayout.setTextSize(13)
        binding.hotFlowLayout.setRowAndColumnWidth(10, 10)
        binding.hotFlowLayout.setOnKeyClickLister(object :
            MFlowLayout.OnKeyClickLister<SearchBaseEntity.SearchHotBean> {
            override fun onClick(view: View, hotSearchBean: SearchBaseEntity.SearchHotBean, position: Int) {
                HybridActivity.launch(context, hotSearchBean.viewUrl, false)
                MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_HOT_SEARCH_CLICK.key,
                    UMEvent.EVENT_HOT_SEARCH_CLICK.name_
                )

                // position is the keyword's index in the flow layout, sent here as index and below
                // as title_num.
                MTrack.withAction().setView(view).setName("search-hot")
                    .addProperties("index", position)
                    .addProperties("key", hotSearchBean.hotName)
                    .addProperties("city_id", CityManager.get().cityId)
                    .addProperties("shop_id", hotSearchBean.hotId)
                    .track()

                MTrack.withAction().setName("mw.app.homesearch.hot")
                    .addProperties("event_key", "mw.app.homesearch.hot")
                    .addProperties("refer_pageid", mReferPageId)
                    .addProperties("pageid", "03000002")
                    .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                    .addProperties("search_key", hotSearchBean.hotName)
                    .addProperties("title_num", position)
                    .track()
            }
        })

        // it is the number of rows the keywords actually need. The check waits for the next global
        // layout so it runs after the rows are placed, and it removes itself so each report is
        // handled once.
        binding.hotFlowLayout.setRealRowLinesListener {
            binding.hotFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    binding.hotFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // For example, 3 real rows under a cap of 1 shows more; 1 real row, or any row
                    // count once the cap is 0, hides it.
                    binding.mTvHotMore.visibility = if (it <= 1 || binding.hotFlowLayout.getMaxRow() <= 0) View.GONE else View.VISIBLE
                }
            })
        }

        binding.mTvHotMore.setOnClickListener {
            binding.mTvHotMore.visibility = View.GONE
            binding.hotFlowLayout.setMaxRow(0)
            binding.hotFlowLayout.refreshLayout()
        }
    }

    fun setData(list: List<SearchBaseEntity.SearchHotBean>?) {
        // A null or empty list hides the whole view but leaves the previous keywords in mList and
        // in the layout.
        if (list.isNullOrEmpty()) {
            gone()
            return
        }

        visible()

        mList.clear()
        mList.addAll(list)

        // Old keyword views are cleared before the new list goes in, so repeated calls do not
        // stack entries.
        binding.hotFlowLayout.clearAllViewsMethod()
        binding.hotFlowLayout.setHotImageVisible(true)
        //填充热词
        (binding.hotFlowLayout as MFlowLayout<SearchBaseEntity.SearchHotBean>).setData(mList, R.drawable.selector_search_flow_item_bg)
    }
}
