/*
 * Shows a horizontal strip of "guess you like" shops, with a trailing load-more footer when the
 * list is non-empty. setData refills the list that the nested adapter shares, then rebinds it. The
 * header, the pull-to-load gesture and the footer all call openMoreAndTrack. That method opens the
 * more page when a URL is present and records the click with three trackers.
 */
package com.fenterel.client.pages.home.youlike

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.HomeGuessYouLikeBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeChildItemDecoration
import com.fenterel.client.util.DM
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_youlike_layout.view.*

class HomeYouLikeView(context: Context?) : LinearLayout(context) {

    // The adapter keeps this same list instance, so setData changes it in place rather than
    // replacing it.
    private val shops = arrayListOf<HomeGuessYouLikeBean>()

    init {
        View.inflate(getContext(), R.layout.home_youlike_layout, this)
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()
        // Spacing is converted from dp to pixels once, when the view is built.
        recyclerView.addItemDecoration(
            HomeChildItemDecoration(
                DM.dpToPx(15f).toInt(),
                DM.dpToPx(0f).toInt(),
                DM.dpToPx(15f).toInt(),
                DM.dpToPx(0f).toInt(),
                DM.dpToPx(10f).toInt()
            )
        )
        // The adapter is created once with the shared list, and setData later finds it again by
        // casting recyclerView.adapter.
        val adapter = HomeYouLikeAdapter(shops)
        recyclerView.adapter = adapter
    }

    fun setData(itemModel: HomeYouLikeItemModel) {
        // Clearing and refilling keeps the adapter's reference valid, so any earlier shops are
        // dropped.
        shops.clear()
        shops.addAll(itemModel.data.shops)

        val adapter = recyclerView.adapter as HomeYouLikeAdapter
        // The footer uses the same moreUrl as the header and pull-to-load listeners.
        adapter.moreUrl = itemModel.data.moreUrl ?: ""
        // The list and moreUrl are both updated before this notify, so the rebinding footer sees
        // the new URL.
        adapter.notifyDataSetChanged()

        // The listeners are replaced on every setData and capture the current itemModel.
        youLikeMoreLayout.setOnClickListener {
            openMoreAndTrack(context, itemModel.data.moreUrl)
        }
        loadMore.setOnLoadMoreLister {
            openMoreAndTrack(context, itemModel.data.moreUrl)
        }
    }

    class HomeYouLikeAdapter(private val items: ArrayList<HomeGuessYouLikeBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var moreUrl: String = ""
        private val footerType: Int = 1
        private val itemType: Int = 2

        override fun getItemCount(): Int {
            // A non-empty list gets one extra slot for the load-more footer
            if (items.isNullOrEmpty()) return items.size
            // For example, 3 shops give a count of 4: positions 0 to 2 are shops and 3 is the
            // footer.
            return items.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == itemType) {
                // Only the last position is the footer, so here position is always below
                // items.size.
                val bean = items[position]
                (holder.itemView as HomeYouLikeItemView).bind(bean, position, itemCount)
            } else {
                (holder.itemView as HomeYouLikeLoadMoreFooterView).let {
                    // The lambda reads the adapter's moreUrl when clicked, not when bound, so it
                    // follows later setData calls.
                    it.setOnClickListener {
                        openMoreAndTrack(it.context, moreUrl)
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == itemType) {
                return object :
                    RecyclerView.ViewHolder(HomeYouLikeItemView(parent.context)) {
                }
            }
            return object :
                RecyclerView.ViewHolder(HomeYouLikeLoadMoreFooterView(parent.context)) {
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is always the footer. With an empty list the count is 0, so this
            // is never asked.
            if (getItemCount() - 1 == position) {
                return footerType
            }
            return itemType
        }
    }

    companion object {
        /**
         * Navigation is skipped for an empty URL, but all three tracking events still fire.
         */
        private fun openMoreAndTrack(context: Context, url: String) {
            if (!TextUtils.isEmpty(url)) {
                HybridActivity.launch(context, url, false)
            }
            MobclickAgent.onEvent(
                context,
                UMEvent.EVENT_HOME_GUEES_YOU_LIKE.key,
                UMEvent.EVENT_HOME_GUEES_YOU_LIKE.name_
            )
            // Builds one analytics record for the "more" click, carrying the URL that was passed
            // in, empty or not.
            EventVo().let {
                it.page = "tb_home"
                it.area = "guess_you_like"
                it.event = "click_btn_more"
                it.etype = 1
                it.url = url
                BigdataUtils.save(it)
            }
            MTrack.create().event("home-guessshop-more").commit()
        }
    }
}
