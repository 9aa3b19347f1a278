/*
 * Shows a paged, pull-to-refresh list of shops, filtered by ids, a type and flags injected through
 * ARouter, with an empty view and enter/leave tracking. initView sets the title and adapter and
 * requests page 1. Pull-to-refresh resets pageIndex and load-more increments it, and both go
 * through refreshShopList. initObserve handles each shopLiveData result: page 1 replaces the
 * adapter data, later pages append, a failed later page rolls pageIndex back, and isRefreshLock
 * blocks new load-more requests until a response shows more items remain.
 */
package com.fenterel.client.activity.search

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.activity.search.adapter.ShopListAdapter
import com.fenterel.client.activity.search.viewmodel.ShopListViewModel
import com.fenterel.client.base.BaseVMActivity
import com.fenterel.client.databinding.ActivityShopListBinding
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.adapter.addLoadMoreListener
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

@Route(path = "/main/search/shop_list")
class ShopListActivity : BaseVMActivity<ShopListViewModel>() {

    private var pageIndex = 1

    /**
     * Set when a load-more request starts, and cleared only by a response that leaves items still
     * to load.
     */
    private var isRefreshLock = false

    private var mAdapter: ShopListAdapter? = null

    private lateinit var binding: ActivityShopListBinding

    /**
     * -1 is kept when the intent has no such extra. These values are passed unchanged to
     * getShopList on every request.
     */
    @JvmField
    @Autowired(name = "manageShopId")
    var manageShopId = -1

    /**
     * 分店类型
     */
    @JvmField
    @Autowired(name = "shopType")
    var shopType = -1

    @JvmField
    @Autowired(name = "mallId")
    var mallId = -1

    @JvmField
    @Autowired(name = "bcId")
    var bcId = -1

    /**
     * 是否是品牌
     */
    @JvmField
    @Autowired(name = "isBlocBrand")
    var isBlocBrand = false

    /**
     * 页面title
     */
    @JvmField
    @Autowired(name = "title")
    var title = ""

    /**
     * 分店ids
     */
    @JvmField
    @Autowired(name = "partialShopIds")
    var partialShopIds: String? = ""

    override fun getViewModel() = ShopListViewModel::class.java

    override fun getLayoutBinding(): View {
        binding = ActivityShopListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        binding.run {
            // Uses the built-in title text when the injected title is empty.
            mTvTitle.text = if (!TextUtils.isEmpty(title)) title else "分店列表"
            mRefreshLayout.setHeaderView(DefaultRefreshHeader(this@ShopListActivity))
            mRefreshLayout.setRefreshEnable(true)

            mRvShop.run {
                layoutManager = LinearLayoutManager(this@ShopListActivity)
                mAdapter = ShopListAdapter().also { adapter = it }
            }
        }
        refreshShopList()
    }

    override fun initEvent() {
        binding.run {
            mRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                refreshShopList()
            }
            mRvShop.addLoadMoreListener {
                if (!isRefreshLock) {
                    isRefreshLock = true
                    pageIndex++
                    refreshShopList()
                }
            }
            mAdapter?.setOnItemClickListener {
                ARouterManager.enterShopDetailActivity(it.toInt())
            }
            mToolBar.setNavigationOnClickListener { finish() }
        }
    }

    override fun initObserve() {
        mViewModel.shopLiveData.observe(this) {
            binding.run {
                mRefreshLayout.refreshComplete()

                // A null response for a page after the first counts as a failed load-more, not as
                // the end of the list.
                val isLoadMoreFailed = it == null && pageIndex > 1
                var isLoadFinish = it == null && !isLoadMoreFailed
                // This is taken from the current response only. A null first-page response or an
                // empty list shows the empty view.
                val isNoEmpty = isLoadMoreFailed || !(it?.list.isNullOrEmpty())
                // Rolling back lets the next load-more ask for the same page again. For example, a
                // null response at page 3 sets pageIndex to 2, isLoadFinish stays false and the
                // lock is released, so the next scroll requests page 3 again.
                if (isLoadMoreFailed) pageIndex--
                if (it != null) {
                    if (pageIndex == 1) {
                        mAdapter?.setData(it.list)
                    } else {
                        mAdapter?.addData(it.list)
                    }
                    // Loading ends once the adapter holds at least total items. For example, with
                    // total 12 and pages of 10, the adapter holds 10 and then 12 items, so the
                    // second response finishes. A null adapter counts as 0.
                    isLoadFinish = mAdapter?.initItemCount() ?: 0 >= it.total
                }
                mAdapter?.cancelLoadMore(isLoadFinish)
                // The lock stays set after the last page or a null first-page response, and
                // load-more ignores further scrolling.
                isRefreshLock = isLoadFinish
                mClEmpty.visibility = if (isNoEmpty) View.GONE else View.VISIBLE
            }
        }
    }

    private fun refreshShopList() {
        mViewModel.getShopList(
            manageShopId,
            shopType,
            mallId,
            bcId,
            pageIndex,
            isBlocBrand,
            partialShopIds
        )
    }

    override fun onResume() {
        super.onResume()
        // Enter and leave share one event id and are sent on every onResume and onStop, so each
        // return to the page records another pair.
        MTrackUtil.track("mw.app.default.enter", "03000009")
    }

    override fun onStop() {
        super.onStop()
        MTrackUtil.track("mw.app.default.leave", "03000009")
    }
}
