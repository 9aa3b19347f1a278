/*
 * Shows one home-page bottom tab as a two-column staggered shop list beneath a collapsible header
 * that holds a filter bar. setData takes a HomeBottomTabModel, keeps it in tabModel and turns its
 * status into the adapter's loading, empty, error or load-more state. The filter callback, the
 * load-more listener and the retry delegate change that model's request parameters and post
 * EventBus events. New data comes back through HomeBottomPageDataUpateEvent, which runs setData
 * again on the stored model. EventBus delivery works only while the view is attached, and
 * scrollOffset records how far the header has collapsed.
 */
package com.fenterel.client.pages.home.bottom.shopList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.adapter.EmptyAdatperDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.adapter.LoadingAdapterDelegate
import com.fenterel.client.evnet.HomeBottomPageDataUpateEvent
import com.fenterel.client.evnet.HomeBottomTabPageReqParamsChangedEvent
import com.fenterel.client.evnet.HomeBottomTabSelectedEvent
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.pages.home.HomeItemModel
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.pages.home.bottom.HomeBottomTabModel
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.pages.home.bottom.IHomeBottomPager
import com.fenterel.client.pages.home.bottom.findParentRecyclerView
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.home_bottom_scene_list_layout.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页底部tab之一的场景列表
 * 顶部是Header部分，下方是列表
 */
class HomeSceneListView : LinearLayout, IHomeBottomPager {

    /**
     * Assigned only in setData, so until the first setData call, filtering, retry, load-more and
     * the event handler all do nothing.
     */
    private var tabModel: HomeBottomTabModel? = null
    /**
     * Latest app-bar offset: 0 when the header is fully expanded and nonzero once it has collapsed
     * at all; read by isNotAtTop and onAttachedToWindow.
     */
    private var scrollOffset = 0

    private val adpater = MultiTypeAdpater.create()
    /**
     * Rebuilt from the model's dataList on every setData call rather than appended to.
     */
    private val items = ArrayList<HomeItemModel>()

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.home_bottom_scene_list_layout, this)
        sceneRecyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                // GAP_HANDLING_NONE stops the grid from moving items between columns to close
                // gaps.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            Util.closeDefaultAnimator(this)

            addItemDecoration(HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(
                    0, 0, 0, 0, 0
                ),
                HomeMainItemDecoration.WaterfallSpace(
                    HomeBottomView.largePadding, DM.dpToPx(0f).toInt(),
                    HomeBottomView.largePadding, DM.dpToPx(15f).toInt(),
                    HomeBottomView.smallPadding,
                    itemViews = listOf(HomeShopListItemView::class.java),
                    showShadow = true
                )
            ))

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 停止滚动且回到顶部时刷新列表
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildLayoutPosition(
                            recyclerView.getChildAt(
                                0
                            )
                        ) == 0
                    ) {
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            })
            adapter = adpater
        }

        adpater.apply {
            setLoading(LoadingAdapterDelegate())
            // View type 1 binds HomeShopListItemModel rows to HomeShopListItemView.
            addDelegate(1, object : BaseSimpleAdapterDelegate<HomeShopListItemModel>() {
                override fun onCreateView(parent: ViewGroup, viewType: Int) = HomeShopListItemView(parent.context)

                override fun onBindData(
                    viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                    itemData: HomeShopListItemModel,
                    position: Int
                ) {
                    (viewHolder.itemView as HomeShopListItemView).apply {
                        setData(itemData)
                        // The listener is reset on every bind, so a recycled view opens the item
                        // it currently shows.
                        setOnClickListener {
                            openShopDetail(itemData, context, it)
                        }
                    }
                }

                private fun openShopDetail(itemData: HomeShopListItemModel, context: Context, view: View) {
                    val shop = itemData.shopItem
                    // Hybrid URLs open in HybridActivity. Any other shop goes through the ARouter
                    // shop-detail route with its id and name, and only that branch logs the
                    // analytics event.
                    if (SchemeHelper.isHybridUrl(shop.viewUrl)) {
                        HybridActivity.start(context, shop.viewUrl, false)
                    } else {
                        ARouter.getInstance().build("/shop/shop_detail")
                            .withInt("shopId", shop.shopId.toInt())
                            .withString("shopName", shop.shopName)
                            .navigation(context)
                        val event = UMEvent.EVENT_NEARLIST_TO_SHOPDETAIL
                        MobclickAgent.onEvent(context, event.key, event.name_)
                    }
                }
            })

            setLoadErrorDelegate(
                LoadErrorAdapterDelegate {
                    // Retry from the full-screen error view; see retryLoad.
                    retryLoad()
                }
            )
            setEmpty(EmptyAdatperDelegate())
            setLoadMoreDelegate(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
            // Fired by the auto load-more footer; the footer shows the end text once loadMoreEnd
            // has been called.
            setOnLoadMoreListener {
                loadNextPage()
            }
        }

        coordinatorLayout.apply {
            ViewCompat.setNestedScrollingEnabled(this, true)
        }
        sceneAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // verticalOffset is 0 when the header is expanded and grows more negative as it
                // collapses.
                scrollOffset = verticalOffset
            }
        })

        filterBar.setup(
            sceneRecyclerView,
            sceneAppBarLayout,
            filterBarLayout,
            filterBarFloatingBar
        )
        // The callback passes minPrice and maxPrice after the tag, but updateRequestParams takes
        // them before serviceIds, so the arguments are reordered here by name.
        filterBar.filterCallback = { arearId, bcId, cookingstyleId, ordersortId, serviceIds, tag, minPrice, maxPrice, typeIds ->
            updateRequestParams(arearId, bcId, cookingstyleId, ordersortId, minPrice, maxPrice, serviceIds, tag, typeIds)
        }
    }

    private fun syncFilterBar() {
        val model = tabModel ?: return
        filterBar.bindTabModel(model)
    }

    /**
     * Overwrites every filter field, restarts paging, clears the list and shows loading, then
     * posts an event so a new first-page request is made. The cast means this view expects the
     * tab's reqParams to be ShopListReqParams.
     */
    private fun updateRequestParams(
        arearId: Int,
        bcId: Int,
        cookingstyleId: Int,
        ordersortId: Int,
        minPrice: String?,
        maxPrice: String?,
        serviceIds: String?,
        tag: String?,
        typeIds: String?
    ) {
        tabModel?.apply {
            val shopListParams = reqParams as HomeBottomTabModel.ShopListReqParams
            shopListParams.areaid = arearId
            shopListParams.bcid = bcId.toString()
            shopListParams.cookingstyleid = cookingstyleId.toString()
            shopListParams.minprice = minPrice
            shopListParams.maxprice = maxPrice
            shopListParams.ordersortids = ordersortId
            shopListParams.serviceids = serviceIds
            shopListParams.tag = tag
            shopListParams.typeids = typeIds
            // Page 1 means an error in the next response shows the full-screen error view rather
            // than a load-more failure.
            shopListParams.page = 1

            reqParams = shopListParams
        }

        tabModel?.apply {
            status = HomeBottomTabModel.Status.INIT
            dataList.clear()
            nextPage = 1
            // Status INIT makes setData show the loading view while the new request runs.
            setData(this)
        }

        EventBus.getDefault().post(HomeBottomTabPageReqParamsChangedEvent())
    }

    /**
     * 当前显示的是否不是第一个item(即滚动高度不是顶部)
     */
    override fun isNotAtTop(): Boolean {
        // 列表没有在顶部
        if (sceneRecyclerView.canScrollVertically(-1)) {
            return true
        }
        // 顶部筛选条没有就位
        if (filterBar.isDropDownShowing() || scrollOffset != 0) {
            // An open drop-down, or a header collapsed by even one pixel, also counts as not at
            // top.
            return true
        }
        return false
    }

    override fun resetFilters() {
        filterBar.closeDropDown()
    }

    override fun onPageHidden() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here and unregistering on detach means model updates reach this view only
        // while it is on screen.
        EventBus.getDefault().register(this)

        val parentRecyclerView = findParentRecyclerView(this)
        // When re-attached with the header collapsed while the enclosing list can still scroll
        // down, the inner list goes back to item 0 and the header is expanded, so the filter bar
        // starts in place.
        if (parentRecyclerView?.canScrollVertically(1) == true
            && scrollOffset != 0
        ) {
            sceneRecyclerView.scrollToPosition(0)
            sceneAppBarLayout.setExpanded(true)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because setData touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeBottomPageDataUpateEvent) {
        tabModel?.run {
            setData(this)
        }
    }

    /**
     * Example: status SUUCESS with reqParams.page 2 and nextPage 3 calls loadMoreSuccess; with
     * nextPage 2 it calls loadMoreEnd, which marks the last page.
     */
    fun setData(data: HomeBottomTabModel) {
        tabModel = data

        items.clear()
        val dataList = data.dataList
        val requestPage = data.reqParams.page
        if (dataList != null && !dataList.isEmpty()) {
            items.addAll(dataList)
        }

        if (data.status == HomeBottomTabModel.Status.INIT) {
            adpater.showLoading()
        } else if (data.status == HomeBottomTabModel.Status.SUUCESS) {
            if (data.nextPage > requestPage) {
                adpater.loadMoreSuccess()
            } else {
                adpater.loadMoreEnd()
            }
            adpater.setItems(items)
        } else if (data.status == HomeBottomTabModel.Status.EMPTY) {
            adpater.showEmpty()
        } else if (data.status == HomeBottomTabModel.Status.ERROR) {
            // An error on the first page replaces the list with the error view. On a later page
            // the page number is rolled back, for example from 3 to 2 when nextPage is 3, and the
            // loaded items stay under a failed footer.
            if (requestPage == 1) {
                adpater.showLoadError()
            } else {
                data.reqParams.page = data.nextPage - 1
                adpater.loadMoreFailed()
                adpater.setItems(items)
            }
        }

        // Runs after every update so the filter bar always reflects the current model.
        syncFilterBar()
    }

    /**
     * 失败后重新加载数据
     */
    private fun retryLoad() {
        tabModel?.run {
            status
            // Keeps reqParams as they are and shows loading, then asks for the tab to be loaded
            // again through HomeBottomTabSelectedEvent.
            adpater.showLoading()
            EventBus.getDefault().post(HomeBottomTabSelectedEvent())
        }
    }

    /**
     * 加载下一页数据
     */
    private fun loadNextPage() {
        tabModel?.run {
            // Requests the page recorded in nextPage; the result returns through
            // HomeBottomPageDataUpateEvent and setData.
            reqParams.page = nextPage
            EventBus.getDefault().post(HomeBottomTabPageReqParamsChangedEvent())
        }
    }

}
