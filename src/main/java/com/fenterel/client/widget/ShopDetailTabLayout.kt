/*
 * Keeps a tab bar and a list of shop detail rows in step with each other. Picking a tab maps the
 * tab to an adapter position and smooth-scrolls that row to just below the bar. When a scroll
 * comes to rest, the row under the bar's bottom edge is mapped back to a tab index, and that tab
 * is selected. Each side's listener is detached while the other side is being changed in code, so
 * neither change feeds back into the other. setRecyclerView must be called before a tab pick can
 * scroll anything, and setData builds the tabs.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.fenterel.client.databinding.ShopdetailTabLayoutBinding
import com.fenterel.client.pages.shopdetail.ShopDetailTabModel
import com.fenterel.client.util.DM

class ShopDetailTabLayout : FrameLayout {
    /**
     * Inflated and attached in the only constructor, so it is set before any other member runs.
     */
    private lateinit var binding: ShopdetailTabLayoutBinding

    /**
     * The model whose tabs list holds one entry per tab, in tab order; each entry's position is
     * the adapter position where that tab's rows begin.
     */
    private var mData: ShopDetailTabModel? = null
    private var mRecyclerView: RecyclerView? = null
    private lateinit var mOnTabSelectedListener: TabLayout.OnTabSelectedListener
    /**
     * Registered on the list by setRecyclerView, and removed and re-added around each tab-driven
     * smooth scroll.
     */
    internal lateinit var mOnScrollListener: RecyclerView.OnScrollListener

    constructor(context: Context) : super(context) {
        binding =
            ShopdetailTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Sets a fixed 50dp bar height, which later serves as both the probe line and the scroll
        // offset.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            DM.dpToPx(50f).toInt()
        )
        // Pinned under the toolbar, the rows scroll beneath the bar: it has its own white ground.
        setBackgroundColor(Color.WHITE)

        mOnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Nothing is scrolled until setData has supplied a model.
                val number = findAdapterPosition(tab)
                if (number != null) {
                    performScrollPosition(number)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        }
        binding.tabLayout.addOnTabSelectedListener(mOnTabSelectedListener)

        mOnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The tab is only re-synced once scrolling stops, not on every frame.
                    val number = findFirstVisibleItemPosition(recyclerView)
                    if (number != null) {
                        val index = findTabIndex(number)
                        val currTab =
                            binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)

                        // Only switches tabs when the probed position's tab differs from the
                        // selected tab.
                        if (currTab != null && index == currTab.position) {

                        } else {
                            performSelectedTab(index)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        }
    }

    /**
     * Removing the listener before adding it keeps it registered only once when the same list is
     * passed again.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(mOnScrollListener)
        recyclerView.addOnScrollListener(mOnScrollListener)

        mRecyclerView = recyclerView
    }

    fun setData(data: ShopDetailTabModel) {
        // An equal model is ignored, so passing the same data again does not rebuild the tabs or
        // reset the selection.
        if (mData == null || mData != data) {
            mData = data

            fillDataForTabLayout()
        }
    }

    private fun fillDataForTabLayout() {
        val data = mData ?: return

        // Adding the first tab selects it: detached meanwhile, so building the tabs doesn't scroll the list to a tab.
        binding.tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener)
        binding.tabLayout.removeAllTabs()
        for (i in data.tabs) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().also {
                it.text = i.name
            })
        }
        // Past four tabs the bar scrolls, and each tab is at least screen width divided by tab
        // count wide; for example, 1080px across 6 tabs gives 180px.
        if (data.tabs.size > 4) {
            binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            val width = DM.getWidthPixels() / data.tabs.size
            for (i in 0 until binding.tabLayout.tabCount) {
                binding.tabLayout.getTabAt(i)?.view?.minimumWidth = width
            }
        } else {
            binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        }
        // Restores the model's current tab while the listener is still detached, so the list stays
        // where it is.
        binding.tabLayout.getTabAt(data.currItem)?.select()
        binding.tabLayout.addOnTabSelectedListener(mOnTabSelectedListener)
    }

    /**
     * Only an exact match with a tab's starting position changes the tab; any other position, or a
     * missing model, yields index 0.
     */
    private fun findTabIndex(adpaterPosition: Int): Int {
        val data = mData ?: return 0
        val tabs = data.tabs ?: return 0
        val targetTab = tabs.firstOrNull { it.position == adpaterPosition } ?: return 0
        val index = tabs.indexOf(targetTab)
        return if (index >= 0) index else 0
    }

    private fun findAdapterPosition(tab: TabLayout.Tab): Int? {
        val data = mData ?: return null
        val tabs = data.tabs ?: return null
        // Uses the tab's index directly into the model list, so the list must have at least as
        // many entries as there are tabs.
        return tabs[tab.position].position
    }

    /**
     * Probes the list at its horizontal centre, at a depth equal to this bar's height, which is
     * where the bar's bottom edge sits over the list.
     */
    private fun findFirstVisibleItemPosition(recyclerView: RecyclerView): Int? {
        val child = recyclerView.findChildViewUnder(
            (recyclerView.width / 2).toFloat(),
            height.toFloat()
        ) ?: return null

        // With a 150px bar, a row spanning 100 to 200 crosses the edge, so its own position is
        // used; a row ending exactly at 150 hands over to the next position.
        return if (child.bottom > height) {
            recyclerView.getChildAdapterPosition(child)
        } else {
            recyclerView.getChildAdapterPosition(child) + 1
        }
    }

    /**
     * A smooth scroller that puts its target row's top at the list's top padding plus offset,
     * rather than at the list's very top.
     */
    class MyLinearSmoothScroller(
        private val context: Context,
        private val position: Int,
        private val offset: Int,
        private val onStart: () -> Unit = {},
        private val onStop: () -> Unit = {}
    ) : LinearSmoothScroller(context) {
        // The target is fixed at construction, so each scroll needs a new instance.
        init {
            targetPosition = position
        }

        override fun onStart() {
            super.onStart()
            onStart.invoke()
        }

        override fun onStop() {
            super.onStop()
            onStop.invoke()
        }

        // Returns milliseconds per pixel; at density 3 that is 0.15ms, so a 1000px scroll takes
        // about 150ms.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 0.05f * displayMetrics.density
        }

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        // Measures the row with its margins and aligns it to a box that starts offset pixels
        // lower; with no padding, a 150 offset and a row top at 900, the snap-to-start result is
        // 150 − 900 = −750.
        override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
            val layoutManager = layoutManager
            return if (layoutManager == null || !layoutManager.canScrollVertically()) {
                0
            } else {
                val param = view!!.layoutParams as RecyclerView.LayoutParams
                val top = layoutManager.getDecoratedTop(view) - param.topMargin
                val bottom = layoutManager.getDecoratedBottom(view) + param.bottomMargin

                val start = layoutManager.paddingTop + offset
                val end = layoutManager.height - layoutManager.paddingBottom
                calculateDtToFit(top, bottom, start, end, snapPreference)
            }
        }
    }

    private fun performScrollPosition(position: Int) {
        // The bar's current height is passed as the offset, so the target row lands just below the
        // pinned bar.
        val recyclerView = (mRecyclerView ?: return)
        // The scroll listener is detached while scrolling to a tab so the scroll doesn't reselect tabs
        val linear: LinearSmoothScroller =
            MyLinearSmoothScroller(recyclerView.context, position, height, onStart = {
                recyclerView.removeOnScrollListener(mOnScrollListener)
            }, onStop = {
                recyclerView.addOnScrollListener(mOnScrollListener)
            })

        (recyclerView.layoutManager as LinearLayoutManager).startSmoothScroll(linear)
    }

    /**
     * Selects a tab with the selection listener detached, so a scroll-driven tab change does not
     * start a smooth scroll of its own.
     */
    private fun performSelectedTab(index: Int) {
        binding.tabLayout.removeOnTabSelectedListener(mOnTabSelectedListener)
        binding.tabLayout.getTabAt(index)?.select()
        binding.tabLayout.addOnTabSelectedListener(mOnTabSelectedListener)
    }
}
