/*
 * Shows one status tab of the order list in a refreshable, nested-scrolling layout, with a
 * two-column recommendation grid below it once the orders run out. refreshData asks OrderViewModel
 * for order pages, and they arrive through mOrderLiveData. When the last order page is reached,
 * formatRecommendUI switches scroll-to-bottom loading to recommendation pages, which arrive
 * through mRecommendLiveData. The listeners and observers share pageIndex, recommendPageIndex,
 * refreshMode and refreshLock to decide which list to page next and to block overlapping requests.
 * A main-thread runnable ticks each second while the adapter reports pending check-in orders, and
 * EventBus events from OrderActivity reload only the fragment whose status matches the selected
 * tab.
 */
package com.fenterel.client.activity.order.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.activity.order.OrderActivity
import com.fenterel.client.activity.order.adapter.OrderAdapter
import com.fenterel.client.activity.order.viewmodel.OrderViewModel
import com.fenterel.client.activity.recommend.SimilarRecommendAdapter
import com.fenterel.client.base.BaseVMFragment
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.FragmentOrderBinding
import com.fenterel.client.evnet.NotifyOrderRefreshEvent
import com.fenterel.client.evnet.RefreshEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.adapter.addLoadMoreListener
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.loading.LoadingDialogFragment
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单列表的自定义fragment
 */
class OrderFragment : BaseVMFragment<OrderViewModel>() {

    companion object {
        /**
         * 进入的订单列表状态，未传时为 -1
         */
        fun newInstance(enterStatus: Int): OrderFragment {
            // The status is stored in the arguments Bundle, so it survives the fragment being
            // recreated by the system.
            val frg = OrderFragment()
            val bundle = Bundle()
            bundle.putInt("enterStatus", enterStatus)
            frg.arguments = bundle
            return frg
        }

    }

    private val enterStatus by lazy {
        // Read on first use; -1 only when there are no arguments at all, since Bundle.getInt
        // returns 0 for a missing key in a present bundle.
        arguments?.getInt("enterStatus") ?: -1
    }

    private lateinit var binding: FragmentOrderBinding
    /**
     * The filter type and sort values are copied from OrderActivity when an order_list_refresh
     * event arrives, and are read by refreshData.
     */
    private var nowSelectType: Int = 0
    private var nowSelectOrderBy: Int = 0
    private var pageIndex: Int = 1
    private var mAdapter: OrderAdapter? = null
    private var mRecommendAdapter: SimilarRecommendAdapter? = null
    private var recommendPageIndex: Int = 1
    /**
     * Blocks new load-more requests while one is in flight; cleared when order data arrives, and
     * kept set after a recommendation page that has no more data.
     */
    private var refreshLock: Boolean = false
    /**
     * 0 pages orders on scroll-to-bottom, 1 pages recommendations; set by formatRecommendUI.
     */
    private var refreshMode: Int = 0
    private var seed: Int = refreshSeed()
    private var isShowLike = true
    private var mLoadingDialog: LoadingDialogFragment? = null

    private var isLazyLoad: Boolean = true
    /**
     * Ensures an expired check-in order triggers only one reload, instead of one reload per tick,
     * until the next order data restarts the tick.
     */
    private var checkInExpiredRefreshTriggered: Boolean = false
    private val checkInTickHandler = Handler(Looper.getMainLooper())
    private val checkInTickRunnable = object : Runnable {
        override fun run() {
            // The runnable may still be queued after the view is gone, so it exits without
            // touching binding.
            if (!isAdded || view == null) {
                return
            }
            val currentAdapter = mAdapter ?: return
            try {
                when {
                    currentAdapter.hasExpiredPendingCheckInQueueOrder() -> {
                        if (!checkInExpiredRefreshTriggered) {
                            checkInExpiredRefreshTriggered = true
                            pageIndex = 1
                            // Reloads page one once; the new data calls startCheckInTickIfNeeded,
                            // which resets the flag.
                            refreshData()
                        }
                    }

                    currentAdapter.hasPendingCheckInQueueOrder() -> {
                        checkInExpiredRefreshTriggered = false
                        // The countdown update is deferred to the RecyclerView's queue, so the
                        // fragment and adapter are checked again when it runs.
                        binding.mRvOrder.post {
                            if (!isAdded || mAdapter == null) {
                                return@post
                            }
                            mAdapter?.refreshVisibleCheckInCountdowns(binding.mRvOrder)
                        }
                    }
                }
                // Reschedules itself every 1000 ms only while a pending or expired check-in order
                // remains, so the loop ends on its own otherwise.
                if (currentAdapter.hasPendingCheckInQueueOrder() || currentAdapter.hasExpiredPendingCheckInQueueOrder()) {
                    checkInTickHandler.postDelayed(this, 1000L)
                }
            } catch (_: Exception) {
                // Any failure ends the ticking rather than letting the runnable repeat the error
                // every second.
                stopCheckInTick()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getViewModel(): Class<OrderViewModel> {
        return OrderViewModel::class.java
    }

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.run {
            mRefreshLayout.setHeaderView(DefaultRefreshHeader(requireActivity()))
            mRefreshLayout.setRefreshEnable(true)

            mRvOrder.layoutManager = LinearLayoutManager(requireActivity())
            mRvOrder.addItemDecoration(
                SimpleLineDecoration(
                    requireActivity(),
                    8f, R.color.transparent
                )
            )
            mAdapter = OrderAdapter(enterStatus)
            mRvOrder.adapter = mAdapter

            // Item size for the two-column grid below: half of the first DM result minus the 37f
            // conversion.
            mRecommendAdapter = SimilarRecommendAdapter((DM.getWidthPixels() - DM.dpToPx(37f)) / 2)
            mRvRecommend.adapter = mRecommendAdapter
            val manager = GridLayoutManager(requireActivity(), 2)
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View type -1 spans both columns, for example a footer row, while every other
                    // item takes one of the two columns.
                    return if (mRecommendAdapter?.getItemViewType(position) == -1) 2 else 1
                }

            }
            mRvRecommend.layoutManager = manager
        }
    }

    override fun initEvent() {
        binding.run {
            mRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                refreshData()
                // The tracking event is sent only for pull-to-refresh, not for the other page-one
                // reloads.
                refreshEmbeddingPoint()
            }

            //订单点击
            mAdapter?.setOnItemClickListener { orderNo, orderStatus, orderType, parentSn ->
                if (orderType == 1) {
                    // Orders of type 1 open the cart order detail, which also needs parentSn; all
                    // other types open by order number alone.
                    FlutterRouteManager.launchCartOrderDetail(orderNo, parentSn)
                } else {
                    FlutterRouteManager.launchOrderDetail(orderNo)
                }
            }

            //取消订单
            mAdapter?.setOnPayCancelListener { position, orderSn, orderType, parentSn ->
                mViewModel.showCancelDialog(
                    position,
                    orderSn,
                    orderType,
                    childFragmentManager,
                    parentSn
                )
            }

            //继续支付
            mAdapter?.setOnPayImmediatelyListener { orderSn, orderType, parentSn ->
                if (orderType == 1) {
                    FlutterRouteManager.launchCartOrderDetail(orderSn, parentSn)
                } else {
                    FlutterRouteManager.launchOrderDetail(orderSn)
                }
            }

            //删除订单
            mAdapter?.setOnDeleteClickListener { orderNo, position ->
                mViewModel.showDeleteOrderDialog(orderNo, position, childFragmentManager)
            }

            //确认收货
            mAdapter?.setOnReceiptClickListener {
                mViewModel.showOrderConfirmDialog(it, childFragmentManager)
            }

            //商品点击
            mRecommendAdapter?.setOnItemClickListener {
                FlutterRouteManager.launchGoodsDetail(requireActivity(), it)
            }

            //recommendScrollView
            mRvRecommend.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Image loading is paused while the grid scrolls and resumed once it is
                        // idle.
                        GlideApp.with(requireActivity()).resumeRequests()
                    } else {
                        GlideApp.with(requireActivity()).pauseRequests()
                    }
                }
            })

            //nestedScrollView滑到底部加载更多
            mNestedScrollView.addLoadMoreListener {
                // Returns early while a request is pending; after a recommendation page with no
                // more data the lock stays true, so scrolling does nothing further.
                if (refreshLock) {
                    return@addLoadMoreListener
                }
                refreshLock = true
                if (refreshMode == 0) {
                    pageIndex += 1
                    refreshData()
                } else {
                    recommendPageIndex += 1
                    refreshRecommendData()
                }
            }
        }

    }


    override fun initObserve() {
        //订单数据
        mViewModel.mOrderLiveData.observe(this) {
            // Closes the loading dialog opened by an order_list_refresh event, if there is one.
            mLoadingDialog?.dismissAllowingStateLoss()
            mLoadingDialog = null
            binding.mRefreshLayout.refreshComplete()
            // Evaluates as (list empty, or no data) OR pageIndex >= totalPage. For example, page 2
            // of 3 with items gives false, page 3 of 3 gives true, and null data gives true.
            var noMore = it?.list?.isEmpty() ?: true || pageIndex >= (it?.totalPage ?: 0)
            mAdapter?.cancelLoadMore(noMore)
            if (it != null) {
                if (pageIndex == 1) {
                    mAdapter?.setData(it.list)
                    showEmptyView(it.list.isEmpty())

                    // A first page restarts recommendations with a new seed and an empty grid, so
                    // recommendation paging begins again from page one.
                    recommendPageIndex = 1
                    seed = refreshSeed()
                    mRecommendAdapter?.clean()
                } else {
                    mAdapter?.addData(it.list)
                }
            }

            // Runs even for null data, so the UI switches to recommendations when nothing more can
            // be loaded.
            formatRecommendUI(noMore)
            refreshLock = false
            startCheckInTickIfNeeded()
        }

        //推荐数据
        mViewModel.mRecommendLiveData.observe(this) {
            //对列表进行处理，如果单数需要把最后一个移除
            if (((it?.size ?: 0) % 2) != 0) {
                // Drops one item from an odd-sized page so the two-column grid fills evenly; a
                // page of 21 becomes 20.
                it?.removeLast()
            }
            //是否全部加载完成?没有更多了
            var noMore = !(it?.isNotEmpty() ?: false) || (it?.size ?: 0) < 20

            mRecommendAdapter?.cancelLoadMore(noMore)
            if (it != null) {
                if (recommendPageIndex == 1) {
                    mRecommendAdapter?.setData(it)
                    if (it.size == 0) {
                        // When the first recommendation page is empty, the end text is shown only
                        // if the order list is also empty.
                        mRecommendAdapter?.changeEndTextVisible((mAdapter?.initItemCount() ?: 0) == 0)
                    }

                    binding.mTvRecommendTitle.visibility =
                        if (!isShowLike || it.size == 0) View.GONE else View.VISIBLE
                } else {
                    mRecommendAdapter?.addData(it)
                }
            }
            // Keeps load-more locked once recommendations are exhausted; the next order data
            // clears the lock.
            refreshLock = noMore
        }


        //取消订单
        mViewModel.mCancelPayLiveData.observe(this) {
            //重新刷新订单列表
            pageIndex = 1
            refreshData()
        }

        //删除
        mViewModel.mDeleteOrderLiveData.observe(this) {
            if (it != null) {
                // Removes the item using the value posted by the delete call, not by reloading.
                mAdapter?.remove(it)
            }
        }

        //确认订单
        mViewModel.orderConfirmLiveData.observe(this) {
            pageIndex = 1
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume clears the flag, which lets refresh events act from then on.
        if (isLazyLoad) {
            isLazyLoad = false
        }

        // Every resume reloads page one, for example after returning from an order detail screen.
        pageIndex = 1
        refreshData()
        startCheckInTickIfNeeded()
    }

    override fun onPause() {
        super.onPause()
        stopCheckInTick()
    }

    private fun startCheckInTickIfNeeded() {
        // Removes any queued run first, so only one tick chain exists. The tick starts only when a
        // pending check-in order is present.
        stopCheckInTick()
        checkInExpiredRefreshTriggered = false
        if (mAdapter?.hasPendingCheckInQueueOrder() == true) {
            checkInTickHandler.post(checkInTickRunnable)
        }
    }

    private fun stopCheckInTick() {
        checkInTickHandler.removeCallbacks(checkInTickRunnable)
    }

    /**
     * 刷新数据，获取订单列表
     */
    private fun refreshData() {
        // The sort value is sent only for filter type 3 under status 2; every other combination
        // sends 0.
        val isExcludeSelf = if (nowSelectType == 3 && enterStatus == 2) {
            nowSelectOrderBy
        } else {
            0
        }

        //刷新数据
        mViewModel.searchOrderList(
            status = enterStatus, type = nowSelectType, pageNo = pageIndex,
            orderBy = isExcludeSelf
        )
    }

    /**
     * 刷新推荐数据
     */
    private fun refreshRecommendData() {
        val isOpenUserSwitch = UserUtil2.getPersonalize() == 1
        // Recommendations are requested only when personalization equals 1 and the order list
        // holds at most 50 items; the same rule is in formatRecommendUI.
        val isLessDemand = (mAdapter?.initItemCount() ?: 0) <= 50
        if (isOpenUserSwitch && isLessDemand) {
            mViewModel.getOrderRecommend(recommendPageIndex, seed)
        }
    }

    /**
     * 格式化推荐UI
     */
    private fun formatRecommendUI(isNoMore: Boolean) {
        //控制refreshMode
        refreshMode = if (isNoMore) 1 else 0
        //判断是否显示推荐
        val isOpenUserSwitch = UserUtil2.getPersonalize() == 1
        val isLessDemand = (mAdapter?.initItemCount() ?: 0) <= 50
        // Recommendations show only when orders are exhausted, personalization is on and at most
        // 50 orders are listed.
        isShowLike = isNoMore && isOpenUserSwitch && isLessDemand
        //进行UI显示操作
        binding.run {
            // The title stays hidden here; the recommendation observer shows it once a non-empty
            // first page arrives.
            mTvRecommendTitle.visibility = View.GONE
            mRvRecommend.visibility = if (isShowLike) View.VISIBLE else View.GONE
        }
        //如果显示，判断adapter是否加载了
        if (isNoMore && recommendPageIndex == 1) {
            // The order end text is hidden only when recommendations are off and orders exist; in
            // every other case it is shown.
            mAdapter?.changeEndTextVisible(if (!isShowLike && (mAdapter?.initItemCount() ?: 0) != 0) false else true)
            // The first recommendation page is requested once, when orders run out; later pages
            // come from scroll-to-bottom with refreshMode 1.
            refreshRecommendData()
        }
    }

    /**
     * Math.random() is in [0, 1), so the result is in 100000..999999; for example, 0.5 gives 5.5 ×
     * 100000 = 550000.
     */
    private fun refreshSeed() = ((Math.random() * 9 + 1) * 100000).toInt()


    private fun showEmptyView(isShow: Boolean) {
        binding.mClEmpty.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: RefreshEvent) {
        if (refreshEvent.type == "order_list_refresh") {
            //判断是否在这个orderFragment内
            with(requireActivity() as OrderActivity) {
                nowSelectType = this.selectType
                nowSelectOrderBy = this.selectOrderBy

                val currentPosition = this.selectStatus
                // Only the fragment for the selected status reloads, and only after its first
                // resume.
                if (enterStatus == currentPosition && !isLazyLoad) {
                    changListTopMargin()
                    binding.mNestedScrollView.scrollTo(0, 0)
                    // The map value, when present, must be a Boolean, or the cast below throws.
                    val isShowLoading = refreshEvent.map?.get("isShowLoading") ?: false
                    //显示菊花
                    if (isShowLoading as Boolean) {
                        mLoadingDialog = LoadingDialogFragment.newInstance()
                        mLoadingDialog?.isCancelable = false
                        mLoadingDialog?.show(childFragmentManager, "simple_loading_dialog")
                    }

                    //刷新数据
                    pageIndex = 1
                    refreshData()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(refreshEvent: NotifyOrderRefreshEvent) {
        with(requireActivity() as OrderActivity) {
            val currentPosition = this.selectStatus
            //排队单的数据
            if (refreshEvent.isRefresQueueOrder && nowSelectType == 1 && enterStatus == currentPosition) {
                binding.mNestedScrollView.scrollTo(0, 0)
                pageIndex = 1
                refreshData()
            }

            //预约单的数据
            if (refreshEvent.isRefresYuyueOrder && nowSelectType == 2 && enterStatus == currentPosition) {
                binding.mNestedScrollView.scrollTo(0, 0)
                pageIndex = 1
                refreshData()
            }
        }

    }

    private fun changListTopMargin() {
        // Hidden for the same type 3 under status 2 combination in which refreshData sends the
        // sort value.
        binding.mViewPlaceholder.visibility =
            if (nowSelectType == 3 && enterStatus == 2) (View.GONE) else (View.VISIBLE)
    }

    private fun refreshEmbeddingPoint() {
        val eventVo = EventVo()
        eventVo.page = "list_orders_usable"
        eventVo.event = "refresh_user"
        eventVo.etype = 2
        // Builds a tracking record for the pull-to-refresh action and hands it to BigdataUtils.
        BigdataUtils.save(eventVo)
    }

    override fun onDestroyView() {
        // Stops the tick before the view is torn down, so no queued run reaches the destroyed
        // binding.
        stopCheckInTick()
        super.onDestroyView()
    }

}
