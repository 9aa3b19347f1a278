/*
 * Lists shop search results with pull-to-refresh and page-by-page loading. Each request passes
 * keyword, page and sortIds to the view model's search. Results flow back through resultLiveData
 * into handleResult. Refresh resets page to 1 and load-more increments it, while the loading flag
 * stops overlapping or useless page requests. The first search is started from the first onResume
 * rather than from view setup.
 */
package com.fenterel.client.activity.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout
import com.fenterel.client.R
import com.fenterel.client.activity.search.adapter.ShopListAdapter
import com.fenterel.client.activity.search.viewmodel.SearchResultViewModel
import com.fenterel.client.base.BaseVMFragment
import com.fenterel.client.entity.SearchResultEntity
import com.fenterel.client.entity.ShopListEntity
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.widget.adapter.setOnLoadMoreListener
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

class ResultShopFragment : BaseVMFragment<SearchResultViewModel>() {

    private var page = 1
    /**
     * While true, load-more triggers are dropped; handleResult keeps it true once every item is
     * shown.
     */
    private var loading = false
    private var adapter: ShopListAdapter? = null

    private val keyword by lazy { arguments?.getString("keyword") ?: "" }
    private val sortIds by lazy { arguments?.getString("sortIds") ?: "" }
    /**
     * Makes onResume issue the initial request only once for this instance.
     */
    private var pendingFirstLoad = true

    companion object {
        fun newInstance(keyword: String, sortIds: String): ResultShopFragment {
            val fragment = ResultShopFragment()
            val args = Bundle()
            args.putString("keyword", keyword)
            args.putString("sortIds", sortIds)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_search_result_shop, container, false)

    override fun initView() {
        val refreshLayout = requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!
        refreshLayout.setHeaderView(DefaultRefreshHeader(requireActivity()))
        refreshLayout.setRefreshEnable(true)

        val rv = requireView().findViewById<RecyclerView>(R.id.mRvShop)!!
        rv.layoutManager = LinearLayoutManager(requireActivity())
        adapter = ShopListAdapter()
        rv.adapter = adapter
    }

    /**
     * The item click listener attaches to the adapter built in initView and is skipped if that
     * adapter is null.
     */
    override fun initEvent() {
        // 刷新
        requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!.setOnRefreshListener {
            onRefresh()
        }
        // 加载更多
        requireView().findViewById<RecyclerView>(R.id.mRvShop)!!.setOnLoadMoreListener {
            // Raising page before requestData means the request and the later handleResult both
            // see the new page number.
            if (!loading) {
                loading = true
                page++
                requestData()
            }
        }
        // 点击
        adapter?.setOnItemClickListener { shopId ->
            ARouterManager.enterShopDetailActivity(shopId.toInt())
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingFirstLoad) {
            pendingFirstLoad = false
            requestData()
        }
    }

    private fun onRefresh() {
        // Page 1 tells handleResult to replace the current items rather than add to them.
        page = 1
        requestData()
    }

    private fun requestData() {
        mViewModel.search(keyword, 1, page, sortIds)
    }

    private fun handleResult(entity: SearchResultEntity?) {
        // Called for every result so a pending pull-to-refresh always finishes.
        requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()

        // Defaults to true, so a null result ends paging and leaves loading set.
        var noMore = true
        if (entity != null) {
            // The cast fails with ClassCastException if the result is not a ShopListEntity.
            val result = entity as ShopListEntity
            if (page == 1) {
                adapter?.setData(result.list)
            } else {
                adapter?.addData(result.list)
            }
            // For example, 10 shown of a total of 30 gives false and allows another page; 30 shown
            // of 30 gives true.
            noMore = (adapter?.initItemCount() ?: 0) >= result.total
        }
        adapter?.cancelLoadMore(noMore)
        // 没有更多时保持加载标记，阻止继续加载
        loading = noMore
    }

    override fun getViewModel() = SearchResultViewModel::class.java

    override fun initObserve() {
        mViewModel.apply {
            resultLiveData.observe(this@ResultShopFragment, { handleResult(it) })
        }
    }

}
