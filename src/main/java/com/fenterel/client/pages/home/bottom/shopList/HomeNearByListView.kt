/*
 * Shows a home bottom tab as a two-column staggered list of nearby shops, with a collapsing
 * header, a filter bar and a map button. setData takes a HomeBottomTabModel and turns its status
 * into adapter states: loading, items with load-more or no-more, empty, or error. Filter changes,
 * paging and retry never fetch here; they write into the shared model's reqParams or status and
 * post EventBus events, and the next data arrives as a HomeBottomPageDataUpateEvent that calls
 * setData again. The view listens on EventBus only while attached to a window. verticalOffset
 * records the app bar position, which canScrollUp and onAttachedToWindow both read.
 */
package com.fenterel.client.pages.home.bottom.shopList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.raldelor.library.track.MTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.adapter.EmptyAdatperDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.adapter.LoadingAdapterDelegate
import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.evnet.HomeBottomPageDataUpateEvent
import com.fenterel.client.evnet.HomeBottomTabPageReqParamsChangedEvent
import com.fenterel.client.evnet.HomeBottomTabSelectedEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.pages.home.HomeItemModel
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.pages.home.bottom.HomeBottomTabModel
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.pages.home.bottom.IHomeBottomPager
import com.fenterel.client.pages.home.bottom.findParentRecyclerView
import com.fenterel.client.util.DM
import com.fenterel.client.util.hideView
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.showView
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_bottom_nearby_list_layout.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view keeps a reference to the model passed to setData and changes its reqParams, status,
 * items and nextPage directly, so whoever supplies the model sees those changes.
 */
class HomeNearByListView(context: Context) : LinearLayout(context), IHomeBottomPager {
    private val adapter = MultiTypeAdpater.create()
    /**
     * Rebuilt from the model's items on every setData call and then handed to the adapter.
     */
    private val shopItems = ArrayList<HomeItemModel>()
    /**
     * Stays null until the first setData call; each handler that reads it does nothing before
     * then.
     */
    private var tabModel: HomeBottomTabModel? = null

    init {
        inflate(context, R.layout.home_bottom_nearby_list_layout, this)
        // With GAP_HANDLING_NONE the layout manager does not move items to close gaps between
        // columns, which is why the scroll listener below forces a rebind.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        Util.setupRecyclerView(recyclerView)
        recyclerView.addItemDecoration(
            HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(
                    left = 0
                ),
                HomeMainItemDecoration.WaterfallSpace(
                    left = HomeBottomView.largePadding,
                    top = DM.dpToPx(10f).toInt(),
                    right = HomeBottomView.largePadding,
                    bottom = DM.dpToPx(15f).toInt(),
                    space = HomeBottomView.smallPadding,
                    itemViews = listOf(HomeShopListItemView::class.java),
                    showShadow = true,
                )
            )
        )
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Back at the top: refresh so the staggered items line up again
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) == 0) {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
        recyclerView.setAdapter(adapter)
        adapter.setLoading(LoadingAdapterDelegate())
        adapter.setLoadErrorDelegate(
            LoadErrorAdapterDelegate(LoadErrorAdapterDelegate.OnClickRetryListener {
                onRetryClick()
            })
        )
        adapter.setEmpty(EmptyAdatperDelegate())
        // Shop rows use view type 1; the click listener is set again on every bind so that it
        // captures the current item and position.
        adapter.addDelegate(1, object : BaseSimpleAdapterDelegate<HomeShopListItemModel>() {
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: HomeShopListItemModel, position: Int) {
                val view = viewHolder.itemView as HomeShopListItemView
                view.setData(itemData)
                view.setOnClickListener {
                    onItemClick(itemData, context, position, it)
                }
            }

            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return HomeShopListItemView(parent.context)
            }
        })
        adapter.setLoadMoreDelegate(
            AutoLoadMoreDelegate().setEndText(" 已经到底了 ")
        )


        // Fires when the auto load-more row is reached and hands off to onLoadMore.
        adapter.setOnLoadMoreListener {
            onLoadMore()
        }

        ViewCompat.setNestedScrollingEnabled(coordinatorLayout, true)
        // AppBarLayout reports 0 when fully expanded and a negative offset as it collapses, so any
        // nonzero value means the header is partly hidden.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            verticalOffset = offset
        })

        mapBtn.setOnClickListener(::onMapBtnClick)

        filterBar.setup(recyclerView, appBarLayout, filterBarLayout_1, filterBarLayout_2)
        // The callback supplies minPrice before maxPrice, but the call passes them in the order
        // applyShopListParams declares, which is maxprice then minprice.
        filterBar.filterCallback = {
                areaId,
                bcId,
                cookingStyleId,
                orderId,
                serviceIds,
                tag,
                minPrice,
                maxPrice,
                typeIds,
            ->
            applyShopListParams(areaId, bcId, cookingStyleId, orderId, maxPrice, minPrice, serviceIds, tag, typeIds)
        }

    }

    private fun updateFilterBar() {
        tabModel?.let { tab->
            filterBar.bindTabModel(tab)
        }
    }

    /**
     * Assumes reqParams is a ShopListReqParams, so the cast throws for any other params type; bcId
     * and cookingstyleid are stored as strings.
     */
    private fun applyShopListParams(arearId: Int, bcId: Int, cookingstyleid: Int, ordersortids: Int, maxprice: String, minprice: String, serviceids: String, tag: String, typeids: String?){
        tabModel?.let {
            val tabParams = it.reqParams as HomeBottomTabModel.ShopListReqParams
            tabParams.apply {
                this.areaid = arearId
                this.bcid = bcId.toString()
                this.cookingstyleid = cookingstyleid.toString()
                this.maxprice = maxprice
                this.minprice = minprice
                this.ordersortids = ordersortids
                this.serviceids = serviceids
                this.tag = tag
                this.typeids = typeids
                // Any filter change restarts paging from the first page.
                this.page = 1
            }
            it.reqParams = tabParams
        }
        // Resetting to INIT with no items and nextPage 1 makes setData show only the loading row
        // until new data arrives.
        tabModel?.let {
            it.status = HomeBottomTabModel.Status.INIT
            it.items.clear()
            it.nextPage = 1
            setData(it)
        }
        // Posted even when no model is set, so listeners may request data for the current params.
        EventBus.getDefault().post(HomeBottomTabPageReqParamsChangedEvent())
    }

    /**
     * Returns true while the list has rows above, a filter dropdown is open, or the header is not
     * fully expanded; the caller can then tell that this pager still has something to scroll back
     * before the top is reached.
     */
    override fun canScrollUp(): Boolean {
        return if (recyclerView.canScrollVertically(-1)) {
            true
        } else {
            filterBar.isDropDownShowing() || verticalOffset != 0
        }
    }

    override fun resetFilterBar() {
        filterBar.closeDropDown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)


        val parentRecyclerView = findParentRecyclerView(this)
        // When the view is attached again while the header is collapsed and the parent list can
        // still scroll down, the inner list jumps to the top and the header expands, so the page
        // starts from a consistent position.
        if (parentRecyclerView != null && parentRecyclerView.canScrollVertically(1) && verticalOffset != 0) {
            recyclerView.scrollToPosition(0)

            appBarLayout.setExpanded(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and only rebinds a model that was already set; the event carries no
     * data of its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeBottomPageDataUpateEvent) {
        tabModel?.let {
            setData(it)
        }
    }

    fun setData(data: HomeBottomTabModel) {
        this.tabModel = data

        this.shopItems.clear()

        val items = data.items
        val params = data.reqParams
        if (items?.isNotEmpty() == true) {
            shopItems.addAll(items)
        }
        // A status that is none of the four handled values leaves the adapter's state row
        // unchanged.
        if (data.status == HomeBottomTabModel.Status.INIT) {
            adapter.showLoading()
        } else if (data.status == HomeBottomTabModel.Status.SUUCESS) {
            // nextPage is the page to request next and page is the one last asked for. For
            // example, nextPage 3 and page 2 leave more to load, while nextPage 2 and page 2 show
            // the end text.
            if (data.nextPage > params.page) {
                adapter.showLoadMore()
            } else {
                adapter.showNoMore()
            }
            adapter.setItems(shopItems)
        } else if (data.status == HomeBottomTabModel.Status.EMPTY) {
            adapter.showEmpty()
        } else if (data.status == HomeBottomTabModel.Status.ERROR) {
            // An error on page 1 replaces the list with the error row. On later pages, page rolls
            // back to nextPage - 1 (for example nextPage 3 gives page 2), the loaded items stay,
            // and a load-more error row is shown.
            if (params.page == 1) {
                adapter.showLoadError()
            } else {
                params.page = data.nextPage - 1
                adapter.showLoadMoreError()
                adapter.setItems(shopItems)
            }
        }


        // 地图模式入口：仅在城市配置开启地图时显示
        val cityConfigBean = CityConfigBean.onReadCache()
        val mapView = cityConfigBean?.mapView
        // A missing cached config or mapView hides the button as well.
        if (mapView?.isOpen == true){
            mapBtn.showView()
        } else {
            mapBtn.hideView()
        }


        // Runs after the model is stored, so the filter bar always binds the current tab.
        updateFilterBar()
    }

    /**
     * Shows loading at once and posts a tab-selected event so that listeners reload; nothing
     * happens before a model is set.
     */
    private fun onRetryClick() {
        tabModel?.let {
            adapter.showLoading()
            EventBus.getDefault().post(HomeBottomTabSelectedEvent())
        }
    }

    /**
     * Copies nextPage into reqParams.page, for example nextPage 3 requests page 3; setData later
     * compares these two values.
     */
    private fun onLoadMore() {
        tabModel?.let { tab->
            tab.reqParams.page = tab.nextPage
            EventBus.getDefault().post(HomeBottomTabPageReqParamsChangedEvent())
        }
    }

    /**
     * Takes a View so that it fits OnClickListener as a function reference.
     */
    private fun onMapBtnClick(view: View){
        FlutterRouteManager.launchMapShopList(1)
    }

    /**
     * URLs that are not hybrid open the native shop detail route, with shopId converted to Int,
     * and log a UMeng event; hybrid URLs open HybridActivity instead.
     */
    private fun onItemClick(itemData: HomeShopListItemModel, context: Context, location: Int, view: View) {
        val item = itemData.shopItem
        val shopName = item.getShopName()
        val shopId = item.getShopId()
        val viewUrl = item.getViewUrl()

        if(!SchemeHelper.isHybridUrl(viewUrl)){
            ARouter.getInstance().build("/shop/shop_detail")
                .withInt("shopId", shopId.toInt()) //店铺id
                .withString("shopName", shopName) //店铺名称
                .navigation(context)
            MobclickAgent.onEvent(context, UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.key, UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL.name_)

        }else{
            HybridActivity.start(context, viewUrl, false)
        }
        // Sent for both kinds of URL. It requires context to be a MainActivity and a current city
        // to be set; shop_num is the adapter position passed from bind.
        MTrack.actionEvent().eventName("mw.app.home.shop")
            .param("event_key","mw.app.home.shop")
            .param("refer_pageid", (context as MainActivity).currentPageId())
            .param("pageid","03000001")
            .param("selectedCityId", CityManager.get().currCity!!.id)
            .param("shop_num", location)
            .param("shop_id", itemData.shopItem.shopId)
            .param("shop_name",itemData.shopItem.shopName)
            .param("column_name","附近")
            .send()
        }
    /**
     * Its initializer runs after the init block, because Kotlin runs initializers in declaration
     * order, but only the later offset callbacks write to it, so it starts at 0, meaning expanded.
     */
    private var verticalOffset = 0

    /**
     * Hiding the pager keeps the list, filters and header position as they are.
     */
    override fun onPageHidden() {

    }
}
