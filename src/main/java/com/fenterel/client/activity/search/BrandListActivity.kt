/*
 * Shows a paged, pull-to-refresh list of brands that match a keyword passed in through ARouter.
 * initData injects the keyword, initView sets up the list and asks the view model for page 1, and
 * initEvent wires up pull-to-refresh, load-more and item clicks. Every request goes through
 * refreshBrandList. initObserve receives each result from brandLiveData, where pageIndex decides
 * whether the adapter's data is replaced or appended, and isRefreshLock blocks further load-more
 * requests until a response shows more items remain.
 */
package com.fenterel.client.activity.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.activity.search.adapter.BrandAdapter
import com.fenterel.client.activity.search.viewmodel.BrandListViewModel
import com.fenterel.client.base.BaseVMActivity
import com.fenterel.client.databinding.ActivityBrandListBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.widget.adapter.addLoadMoreListener
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

@Route(path = "/main/search/brandList")
class BrandListActivity : BaseVMActivity<BrandListViewModel>() {

    /**
     * Stays empty unless the intent carries a "keyword" extra, and it must be injected before
     * refreshBrandList reads it for the first request.
     */
    @JvmField
    @Autowired(name = "keyword")
    var keyword = ""

    private var pageIndex = 1

    /**
     * Set when a load-more request starts and cleared by the observer only while items are still
     * missing, so scrolling keeps at most one page request pending.
     */
    private var isRefreshLock = false

    private var mAdapter: BrandAdapter? = null

    private lateinit var binding: ActivityBrandListBinding

    override fun getViewModel() = BrandListViewModel::class.java

    override fun getLayoutBinding(): View {
        binding = ActivityBrandListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        binding.run {
            mRefreshLayout.setHeaderView(DefaultRefreshHeader(this@BrandListActivity))
            mRefreshLayout.setRefreshEnable(true)

            mRvBrand.run {
                layoutManager = LinearLayoutManager(this@BrandListActivity)
                addItemDecoration(
                    SimpleLineDecoration(
                        this@BrandListActivity,
                        leftMargin = 15f,
                        rightMargin = 15f
                    )
                )
                mAdapter = BrandAdapter().also { adapter = it }
            }
        }
        refreshBrandList()
    }

    override fun initEvent() {
        binding.run {
            // Pull-to-refresh leaves isRefreshLock as it is; the response to this page-1 request
            // sets it again.
            mRefreshLayout.setOnRefreshListener {
                pageIndex = 1
                refreshBrandList()
            }
            mRvBrand.addLoadMoreListener {
                if (!isRefreshLock) {
                    isRefreshLock = true
                    pageIndex++
                    refreshBrandList()
                }
            }
            mAdapter?.setOnItemClickListener {
                HybridActivity.launch(this@BrandListActivity, it, false)
            }
            mToolBar.setNavigationOnClickListener { finish() }
        }
    }

    override fun initObserve() {
        mViewModel.brandLiveData.observe(this) {
            binding.run {
                mRefreshLayout.refreshComplete()

                // A null response is treated as the end of the list.
                var isLoadFinish = it == null

                if (it != null) {
                    if (pageIndex == 1) {
                        mAdapter?.setData(it.list)
                    } else {
                        mAdapter?.addData(it.list)
                    }

                    // Example: with total 25 and pages of 10, the adapter holds 10, 20 and then 25
                    // items, so only the third response finishes loading. A null adapter counts as
                    // 0 items.
                    isLoadFinish = mAdapter?.initItemCount() ?: 0 >= it.total
                }
                mAdapter?.cancelLoadMore(isLoadFinish)
                // After the last page or a null response the lock stays set, so load-more ignores
                // scrolling until a later response, such as a pull-to-refresh, finds items still
                // missing.
                isRefreshLock = isLoadFinish
            }
        }
    }

    private fun refreshBrandList() {
        mViewModel.getBrandList(keyword, pageIndex)
    }
}
