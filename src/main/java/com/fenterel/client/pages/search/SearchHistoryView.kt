/*
 * Shows the search history as a single row of chips and persists it through HistoryCache under a
 * key for each type; this view always uses type 1. The stored list runs oldest first, so both
 * addToHistory and refreshHistory reverse it to show the newest entry first. Tapping a chip passes
 * the entry to excuteSearch with TYPE_HISTORY and records several analytics events. The delete
 * button clears the cache and hides the view. Callers set excuteSearch and mReferPageId before the
 * user can tap, since clicks read both.
 */
package com.fenterel.client.pages.search

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.transition.TransitionManager
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.SearchSmartBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.SearchHistoryLayoutBinding
import com.fenterel.client.util.Cache
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.mwflowlayout.MFlowLayout
import com.umeng.analytics.MobclickAgent

class SearchHistoryView : LinearLayout {

    /**
     * Holds the entries currently shown, newest first; it is refilled from the cache on each add
     * or refresh.
     */
    private val mList: MutableList<SearchSmartBean> = ArrayList()

    /**
     * Stays null until a caller assigns it, and while it is null a tap only records analytics.
     */
    var excuteSearch: ((searchType: SearchActivity.SearchType, searchSmartBean: SearchSmartBean) -> Unit)? =
        null
    private lateinit var binding: SearchHistoryLayoutBinding

    var mReferPageId: String = ""


    constructor(context: Context?) : super(context) {
        binding = SearchHistoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = SearchHistoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = SearchHistoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    /**
     * Saves the item first and then redraws from the list that was saved, so the view always
     * matches the cache. The parent must be a ViewGroup, or the cast for the transition throws.
     */
    fun addToHistory(item: SearchSmartBean) {
        binding.historyFlowLayout.clearAllViewsMethod()
        mList.clear()
        // addHotList returns the list oldest first; reversing it puts the item just added at the
        // front.
        mList.addAll(HistoryCache.addHotList(item, 1).reversed())
        if (mList.size == 0) {
            gone()
        } else {
            visible()
            setData()
            TransitionManager.beginDelayedTransition(parent as ViewGroup)
        }
    }

    /**
     * Redraws from the cache without adding anything, and hides the view when the history is
     * empty.
     */
    fun refreshHistory() {
        mList.clear()
        mList.addAll(HistoryCache.readHotList(1).reversed())
        if (mList.size == 0) {
            gone()
        } else {
            visible()
            setData()
        }
    }

    private fun init() {
        binding.historyFlowLayout.setTextColor(R.color.cor7_646464)
        binding.historyFlowLayout.setTextSize(13)
        binding.historyFlowLayout.setRowAndColumnWidth(10, 10)
        // Limits the chips to one row.
        binding.historyFlowLayout.setMaxRow(1)


        binding.historyFlowLayout.setOnKeyClickLister(object :
            MFlowLayout.OnKeyClickLister<SearchSmartBean> {
            override fun onClick(view: View, searchSmartBean: SearchSmartBean, position: Int) {
                excuteSearch?.invoke(SearchActivity.SearchType.TYPE_HISTORY, searchSmartBean)
                MobclickAgent.onEvent(
                    context,
                    UMEvent.EVENT_SEAR_CONT_HIS_CLICK.key,
                    UMEvent.EVENT_SEAR_CONT_HIS_CLICK.name_
                )
                val eventVo = EventVo()
                eventVo.page = "search_normal"
                eventVo.area = "history"
                eventVo.index = position
                eventVo.etype = 1
                eventVo.event = "click_item"
                eventVo.keyword = searchSmartBean.key
                val keytype = searchSmartBean.keytype
                // A negative keytype is reported as ctype 0; for example, keytype -1 gives ctype
                // 0.
                eventVo.ctype = if (keytype < 0) 0 else keytype
                // The URL is reported only for keytype 7.
                if (searchSmartBean.keytype == 7) {
                    eventVo.url = searchSmartBean.url
                }
                eventVo.click = searchSmartBean.content_id.toString()
                BigdataUtils.save(eventVo)

                MTrack.withAction()
                    .setView(view)
                    .setName("search-history")
                    .addProperties("index", position)
                    .addProperties("key", searchSmartBean.key)
                    .addProperties("url", searchSmartBean.url)
                    .addProperties("city_id", CityManager.get().cityId)
                    .track()


                MTrack.withAction()
                    .setName("mw.app.homesearch.history")
                    .addProperties("event_key", "mw.app.homesearch.history")
                    .addProperties("refer_pageid", mReferPageId)
                    .addProperties("pageid", "03000002")
                    .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                    .addProperties("search_key", searchSmartBean.key)
                    .addProperties("title_num", position)
                    .track()
            }
        })
        binding.historyDeleteBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The views are cleared and the cache entry removed before the view is hidden, so
                // a later refreshHistory finds nothing and stays hidden.
                binding.historyFlowLayout.clearAllViewsMethod()
                HistoryCache.clearHistory(1)
                MTrack.withAction()
                    .setName("mw.app.homesearch.hisdelete")
                    .addProperties("event_key", "mw.app.homesearch.hisdelete")
                    .addProperties("refer_pageid", mReferPageId)
                    .addProperties("pageid", "03000002")
                    .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                    .track()
                this@SearchHistoryView.gone()
                val group = this@SearchHistoryView.parent as ViewGroup
                TransitionManager.beginDelayedTransition(group)
            }
        })
    }

    private fun setData() {
        (binding.historyFlowLayout as MFlowLayout<SearchSmartBean>)
            .setData(mList, R.drawable.selector_search_flow_item_bg)
    }

    object HistoryCache {

        /**
         * For type 1 the key is "search_historyList.cache_1".
         */
        private fun getCacheKey(type: Int): String {
            return "search_historyList.cache_$type"
        }

        /**
         * Returns an empty list when nothing is cached or when reading or casting throws, so
         * callers never get null.
         */
        fun readHotList(type: Int): List<SearchSmartBean> {
            return try {
                val tempList = Cache.getAsObject(getCacheKey(type), ReadHotListType().type)
                        as MutableList<SearchSmartBean>? ?: return ArrayList()
                tempList
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList()
            }
        }

        /**
         * Applies the rules in this order: skip, cap, remove duplicate, append, save. When the key
         * is empty, it returns the stored list without saving. Otherwise the list stays at no more
         * than 10 entries, oldest first.
         */
        fun addHotList(
            searchSmartBean: SearchSmartBean,
            type: Int
        ): List<SearchSmartBean> {
            var tempList = readHotList(type) as MutableList<SearchSmartBean>?
            if (tempList == null) {
                tempList = ArrayList()
            }
            if (TextUtils.isEmpty(searchSmartBean.key)) {
                return tempList
            }
            // The oldest entry is dropped before duplicates are checked. So with 10 stored
            // entries, one of which matches, the oldest and the match are both removed and the new
            // item is appended, which leaves 9.
            if (tempList.size == 10) {
                tempList.removeAt(0)
            }
            var repSmartBean: SearchSmartBean? = null
            for (ssb in tempList) {
                // An entry is a duplicate when content_id and keytype both match and neither value
                // is -1 in either bean, or when the keys are equal.
                if ((ssb.content_id == searchSmartBean.content_id && ssb.content_id != -1 && searchSmartBean.content_id != -1 && ssb.keytype == searchSmartBean.keytype && ssb.keytype != -1 && searchSmartBean.keytype != -1)
                    || TextUtils.equals(ssb.key, searchSmartBean.key)
                ) {
                    // If several entries match, only the last one found is removed.
                    repSmartBean = ssb
                }
            }
            if (repSmartBean != null) {
                tempList.remove(repSmartBean)
            }
            // New and repeated searches move to the end, the newest position.
            tempList.add(searchSmartBean)
            Cache.put(getCacheKey(type), tempList)
            return tempList
        }

        /**
         * Removes the whole list stored for that type.
         */
        fun clearHistory(type: Int) {
            Cache.remove(
                getCacheKey(type)
            )
        }
    }

    object HistoryType
}
