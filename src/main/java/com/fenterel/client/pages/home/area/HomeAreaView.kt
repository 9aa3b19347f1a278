/*
 * Displays the home trade area section as two horizontal lists, nearby malls and recommended
 * areas, plus a link to the full list. The view owns two ArrayLists that it hands to NearbyAdapter
 * and RecommedAdapter at construction. setData clears and refills those same lists from the model
 * and then notifies each adapter, so the adapters always read what setData last wrote. Each
 * adapter sizes its items so that, after the negative overlap, they span the screen width.
 */
package com.fenterel.client.pages.home.area

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.library.track.MTrack

import com.fenterel.client.R
import com.fenterel.client.activity.HotBCListActivity
import com.fenterel.client.bean2.HotTradeAreaBean
import com.fenterel.client.pages.home.HomeChildItemDecoration
import com.fenterel.client.util.DM

class HomeAreaView : LinearLayout {
    /**
     * itemSpacing resolves to 0 from 0dp, so the width formula subtracts nothing for edges; both
     * values feed the item decorations and the adapters' width formula.
     */
    companion object {
        // item左右间距（边距）
        val itemSpacing = DM.dp2px(0f).toInt()

        // item之间的间距（负值时重叠）
        public val itemOverlap = DM.dp2px(-24f).toInt()
    }

    /**
     * Passed by reference to the adapters, which read them directly, so every change needs a
     * notifyDataSetChanged afterwards, as setData does.
     */
    private val nearbyList = ArrayList<HotTradeAreaBean>()
    private val recommendList = ArrayList<HotTradeAreaBean>()

    constructor(context: Context?) : super(context) {
        inflate(getContext(), R.layout.home_area_layout, this)

        // Both rows get the same horizontal manager and decoration, and their adapters are
        // attached once here; setData only refreshes them.
        findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.layoutManager =
                LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.addItemDecoration(
                HomeChildItemDecoration(itemSpacing, 0, itemSpacing, 0, itemOverlap))
        findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.adapter = NearbyAdapter(nearbyList)

        findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.layoutManager =
                LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.addItemDecoration(
                HomeChildItemDecoration(itemSpacing, 0, itemSpacing, 0, itemOverlap))
        findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.adapter = RecommedAdapter(recommendList)
    }

    private fun onAllAreaClick(view: HomeAreaView, v: View) {
        HotBCListActivity.start(view.context)
        MTrack.getInstance()
            .event("home-allmall")
            .commit()
    }

    fun setData(itemModel: HomeAreaItemModel) {
        findViewById<TextView>(R.id.allAreaTv)!!.setOnClickListener { onAllAreaClick(this, it) }

        nearbyList.clear()
        itemModel.data.mallInfo.let {
            // Null or empty mallInfo hides the nearby row and sets the recommend row's top margin
            // to -15dp; otherwise the nearby row is shown and that margin becomes -33dp.
            if (it == null || it.isEmpty()) {
                findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.visibility = View.GONE
                val layoutParams = findViewById<RecyclerView>(R.id.recommendRecyclerView)!!
                        .layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DM.dp2px(-15f).toInt()
            } else {
                findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.visibility = View.VISIBLE
                val layoutParams = findViewById<RecyclerView>(R.id.recommendRecyclerView)!!
                        .layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.topMargin = DM.dp2px(-33f).toInt()
                nearbyList.addAll(itemModel.data.mallInfo)
            }
        }
        // Notified after the clear and refill even when nothing was added, so items from an
        // earlier bind do not stay on screen.
        findViewById<RecyclerView>(R.id.nearbyRecyclerView)!!.adapter?.notifyDataSetChanged()

        recommendList.clear()
        itemModel.data.recommends.let {
            // Null or empty recommends hides only the recommend row; the nearby row keeps the
            // visibility set above.
            if (it == null || it.isEmpty()) {
                findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.visibility = View.VISIBLE
                recommendList.addAll(itemModel.data.recommends)
            }
        }
        findViewById<RecyclerView>(R.id.recommendRecyclerView)!!.adapter?.notifyDataSetChanged()
    }

    class RecommedAdapter(private val items: ArrayList<HotTradeAreaBean>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(HomeAreaRecommendItemView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = items[position]
            val itemView = holder.itemView as HomeAreaRecommendItemView

            // Item width such that n items minus n-1 overlaps fill the screen. For example, a
            // 1080px screen at density 3 gives itemOverlap -72, and with 3 items (1080 + 72*2)/3 =
            // 408, since 3*408 - 2*72 = 1080. RecyclerView binds only when itemCount is at least
            // 1, so the divisor is never zero here.
            val itemWidth = (DM.getScreenWidth() - itemSpacing * 2 - itemOverlap * (itemCount - 1)) / itemCount
            itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            itemView.bindMall(bean, position, itemCount)
        }
    }

    class NearbyAdapter(private val items: ArrayList<HotTradeAreaBean>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(HomeAreaNearbyItemView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = items[position]
            val itemView = holder.itemView as HomeAreaNearbyItemView

            // Same width formula as RecommedAdapter but from this adapter's own item count, so
            // each row divides the screen independently.
            val itemWidth = (DM.getScreenWidth() - itemSpacing * 2 - itemOverlap * (itemCount - 1)) / itemCount
            itemView.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            itemView.bindData(bean, position, itemCount)
        }
    }
}
