/*
 * Hosts a horizontal ViewPager of order cards on the home screen, backed by a local orders list
 * that setData refills. The pager is set up once during construction, and a map caches view
 * lookups by id. On detach the current card is remembered, and on attach the pager returns to the
 * card with the same order id and type, so a rebuilt list keeps the user's place.
 */
package com.fenterel.client.pages.home.orders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.fenterel.client.R
import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.util.DM

class HomeOrdersView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var selectedOrder: HomeCardEntity? = null

    private val orders = arrayListOf<HomeCardEntity>()

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        init()
    }

    private fun init(){
        View.inflate(getContext(), R.layout.home_orders_layout, this)
        val mOrderViewPager = findCachedView(R.id.homeOrderViewPager) as ViewPager
        mOrderViewPager.layoutParams =
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                DM.dpToPx(80f).toInt()
            )
        // This check passes because LinearLayout.LayoutParams extends MarginLayoutParams, which
        // gives the 80dp-high pager 15dp side margins.
        val marginParams = (findCachedView(R.id.homeOrderViewPager) as ViewPager).layoutParams
        if (marginParams is ViewGroup.MarginLayoutParams) {
            marginParams.leftMargin = DM.dpToPx(15f).toInt()
            marginParams.rightMargin = DM.dpToPx(15f).toInt()
        }
        (findCachedView(R.id.homeOrderViewPager) as ViewPager).clipChildren = false
        (findCachedView(R.id.homeOrderViewPager) as ViewPager).parent.let {
            (it as ViewGroup).clipChildren = false
        }

        // Clipping is turned off on the pager and its parent above so that pages can draw outside
        // the pager into the side margins. Up to three pages are kept on each side of the current
        // one.
        mOrderViewPager.offscreenPageLimit = 3
        (findCachedView(R.id.homeOrderViewPager) as ViewPager).pageMargin = DM.dpToPx(5f).toInt()
        (findCachedView(R.id.homeOrderViewPager) as ViewPager).adapter = HomeOrderPagerAdapter(context, orders)
    }

    private fun saveSelection() {
        val pos = (findCachedView(R.id.homeOrderViewPager) as ViewPager).currentItem
        // An empty list saves nothing, so any earlier selection is kept.
        if (pos < 0 || orders.isEmpty()) {
            return
        }
        selectedOrder = orders[pos]
    }

    private fun restoreSelection() {
        if (orders.isEmpty()) {
            return
        }
        val reference = selectedOrder
        // Example: with card B saved and the list [X, B], position 1 is chosen; if no card matches
        // or nothing was saved, the pager goes to 0.
        var position = 0
        if (reference != null) {
            var index = 0
            for (item in orders) {
                if (item.getCompatOrderId() == reference.getCompatOrderId() && item.getOrderType() == reference.getOrderType()) {
                    position = index
                    break
                }
                index++
            }
        }
        (findCachedView(R.id.homeOrderViewPager) as ViewPager).currentItem = position
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restoreSelection()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        saveSelection()
    }

    /**
     * Misses are not cached, so an id that is not found is looked up again on every call.
     */
    fun findCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            if (view == null) {
                return null
            }
            viewCache[i] = view
        }
        return view
    }

    fun setData(list:List<HomeCardEntity>){
        orders.clear()
        orders.addAll(list)
        findCachedView(R.id.homeOrderViewPager)?.let {
            (it as ViewPager).adapter?.notifyDataSetChanged()
        }
    }
}
