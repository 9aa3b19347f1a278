/*
 * Hosts a tabbed pager inside a parent scrolling list, with one list page per tab of a
 * HomeBottomModel. setData stores the model, and refreshTabs copies its tabs into the list that
 * the pager adapter shares once the view is attached. A settled page change updates the model's
 * current index, then either posts a HomeBottomTabSelectedEvent or rebinds the page shown. While
 * attached, a touch listener on the parent list lets this view take touches on the tab bar once
 * the parent cannot scroll further down.
 */
package com.fenterel.client.pages.home.bottom

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenterel.client.R
import com.fenterel.client.evnet.HomeBottomTabSelectedEvent
import com.fenterel.client.pages.home.bottom.featured.HomeFeaturedListView
import com.fenterel.client.pages.home.bottom.shopList.HomeNearByListView
import com.fenterel.client.pages.home.bottom.shopList.HomeSceneListView
import com.fenterel.client.util.DM
import org.apache.commons.lang3.reflect.FieldUtils
import org.greenrobot.eventbus.EventBus

class HomeBottomView : LinearLayout {

    companion object {
        fun getSmallPadding(): Int = smallPadding
        fun getLargePadding(): Int = largePadding

        @JvmField
        val largePadding = DM.dpToPx(15f).toInt()

        @JvmField
        val smallPadding = DM.dpToPx(6f).toInt()
    }

    private var model: HomeBottomModel? = null

    private val tabModels = ArrayList<HomeBottomTabModel>()
    /**
     * The adapter holds this same list rather than a copy, so refreshTabs only has to refill it
     * and notify the adapter.
     */
    private val pagerAdapter = ViewPagerAdapter(tabModels)

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.home_bottom_layout, this)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)!!
        viewPager.adapter = pagerAdapter
        // The callback reports only the page a scroll comes to rest on, so pages passed through
        // mid-swipe never reach onPageChanged.
        viewPager.registerOnPageChangeCallback(object : PageSelectedCallback() {
            override fun onPageSettled(selection: Int) {
                onPageChanged(selection)
            }
        })
        // The pager's internal list is cached here, so onPageChanged can find the page view for a
        // position.
        innerRecyclerView = findInnerRecyclerView()


        findViewById<TabLayout>(R.id.tabLayout)!!
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabTextSize(tab)
                    val pageView = pagerAdapter.getPageView(tab.position)
                    // Pages that do not implement IHomeBottomPager are skipped, and so is a
                    // position with no laid-out holder, where getPageView returns null.
                    if (pageView is IHomeBottomPager) {
                        pageView.onSelected()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabTextSize(tab)
                    val pageView = pagerAdapter.getPageView(tab.position)
                    if (pageView is IHomeBottomPager) {
                        pageView.onUnselected()
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout)!!,
            findViewById<ViewPager2>(R.id.viewPager2)!!
        ) { tab, position ->
            model?.run {
                tab.customView = TextView(context).apply {
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER
                    text = tabs[position].getHomeTab().name
                }
            }


        }.attach()

    }

    private fun refreshTabs() {
        // With no model yet, the tabs stay as they are.
        val model = model ?: return

        tabModels.clear()
        if (!model.tabs.isNullOrEmpty()) {
            tabModels.addAll(model.tabs)
        }
        pagerAdapter.notifyDataSetChanged()
        // Moving to the saved index can settle a page and call onPageChanged, which stops early
        // when the index already matches.
        findViewById<ViewPager2>(R.id.viewPager2)!!.currentItem = model.getCurrentTabIndex()
    }

    private var innerRecyclerView: RecyclerView? = null
    /**
     * Stores the newly settled index in the model. A tab still in INIT gets an event for other
     * code to handle, and any other tab has its visible page re-bound with its data. For example,
     * with the current index at 0, settling on 2 sets the index to 2, and if tab 2 is INIT the
     * event is posted.
     */
    private fun onPageChanged(position: Int) {
        val model = model ?: return
        if (model.getCurrentTabIndex() == position) {
            return
        }
        model.setCurrentTabIndex(position)
        if (model.tabs[position].status == HomeBottomTabModel.Status.INIT) {
            EventBus.getDefault().post(HomeBottomTabSelectedEvent())
        } else {
            // This finds nothing when the page at this position has no holder, so then no rebind
            // happens.
            innerRecyclerView?.findViewHolderForAdapterPosition(position)?.itemView?.run {
                if (this is HomeNearByListView) {
                    setData(model.tabs[position])
                }
                if (this is HomeSceneListView) {
                    setData(model.tabs[position])
                }
                if (this is HomeFeaturedListView) {
                    setData(model.tabs[position])
                }
            }
        }

    }


    private fun setTabTextSize(tab: TabLayout.Tab) {
        // Selected tabs get 16sp text and unselected tabs 15sp, each with its own colour.
        val textSize = if (tab.isSelected) 16F else 15f
        val color = if (tab.isSelected) 0xffe8443d.toInt() else 0xff000000.toInt()
        (tab.customView as TextView).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setTextColor(color)
        }
    }

    // Lets the parent list hand touches on the tab bar to this view once it can no longer scroll down
    private val interceptTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // While the parent can still scroll down, it keeps the gesture for itself.
            if (rv.canScrollVertically(1)) {
                return false
            }
            val tabRect = Rect().apply {
                findViewById<TabLayout>(R.id.tabLayout)!!.getGlobalVisibleRect(this)
            }
            // The raw touch point is compared with the tab bar's global visible rect. Even inside
            // it, the current page must agree through shouldInterceptTouch.
            if (tabRect.contains(e.rawX.toInt(), e.rawY.toInt())) {
                val pageView =
                    pagerAdapter.getPageView(findViewById<ViewPager2>(R.id.viewPager2)!!.currentItem)
                        ?: return false
                if (pageView is IHomeBottomPager && pageView.shouldInterceptTouch()) {
                    return true
                }
            }

            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            // Once the parent has intercepted, each later event of the gesture is dispatched to
            // this view.
            dispatchTouchEvent(e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on every attach and removed on every detach, so it is never
        // registered twice. The tab refresh held back by setData runs here.
        findParentRecyclerView(this)?.addOnItemTouchListener(interceptTouchListener)
        refreshTabs()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        findParentRecyclerView(this)?.removeOnItemTouchListener(interceptTouchListener)

    }

    fun setData(itemModel: HomeBottomModel) {
        model = itemModel
        // While detached, the refresh is put off until onAttachedToWindow.
        if (isAttachedToWindow) {
            refreshTabs()
        }
    }

    // ViewPager2 keeps its RecyclerView private, so it is read via reflection
    private fun findInnerRecyclerView(): RecyclerView {
        val viewPager = findViewById<ViewPager2>(R.id.viewPager2)!!
        return FieldUtils.readField(viewPager, "mRecyclerView", true)
                as RecyclerView
    }

    /**
     * Chooses one of three page views for each tab from the tab's type and binds the tab model to
     * it.
     */
    class ViewPagerAdapter(
        private val tabList: List<HomeBottomTabModel>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The adapter keeps the list it is attached to, so getPageView can look up a bound page by
         * position.
         */
        private var recyclerView: RecyclerView? = null
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
        }

        private var nearByViewType = 0
        private var featuredViewType = 1
        private var sceneViewType = 2


        override fun getItemViewType(position: Int): Int {
            // Type 0 maps to the nearby page and 1 to the featured page. Every other value falls
            // back to the scene page.
            return when (tabList[position].getHomeTab().getType()) {
                0 -> nearByViewType
                1 -> featuredViewType
                else -> sceneViewType
            }
        }

        fun getPageView(position: Int): View? {
            return recyclerView?.findViewHolderForAdapterPosition(position)?.itemView
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = tabList[position]
            val viewType = getItemViewType(position)
            // The casts hold because onCreateViewHolder built the view class that matches each
            // view type.
            if (viewType == nearByViewType) {
                (holder.itemView as HomeNearByListView).setData(model)
            } else if (viewType == featuredViewType) {
                (holder.itemView as HomeFeaturedListView).setData(model)
            } else {
                (holder.itemView as HomeSceneListView).setData(model)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val holder = if (viewType == nearByViewType) {
                object : RecyclerView.ViewHolder(HomeNearByListView(parent.context)) {}
            } else if (viewType == featuredViewType) {
                object : RecyclerView.ViewHolder(HomeFeaturedListView(parent.context)) {}
            } else {
                object : RecyclerView.ViewHolder(HomeSceneListView(parent.context)) {}
            }
            // ViewPager2 requires every page to fill the pager, so each one is given MATCH_PARENT
            // in both directions.
            holder.itemView.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
            return holder
        }

        override fun getItemCount(): Int {
            return tabList.size
        }

        override fun getItemId(position: Int): Long {
            // The id comes from the tab's string form, so two tabs whose strings are equal get the
            // same id.
            return tabList[position].toString().hashCode().toLong()
        }
    }

    abstract class PageSelectedCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * Starts at 0, so an idle state seen before any selection reports page 0.
         */
        private var selectedPosition: Int = 0
        override fun onPageScrollStateChanged(state: Int) {

            // The page is reported each time scrolling comes to rest, even when the selection has
            // not changed, and receivers must allow for that.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                onPageSettled(selectedPosition)
            }
        }

        override fun onPageSelected(position: Int) {
            selectedPosition = position
        }


        abstract fun onPageSettled(selection: Int)

    }

    fun setSelection(position: Int) {
        // A position with no tab is ignored. Otherwise the mediator moves the pager to follow the
        // selected tab.
        findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(position)?.select()

    }


}
