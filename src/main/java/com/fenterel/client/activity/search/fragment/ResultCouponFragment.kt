/*
 * Shows coupon search results as a paged list with pull-to-refresh and load-more. Requests go
 * through the view model's search with the keyword and sortIds from the arguments. Results return
 * via resultLiveData to handleResult, which replaces the list on page 1 and appends otherwise. The
 * page and loading fields are shared by the refresh, load-more and result paths, and the first
 * request waits for the first onResume.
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
import com.fenterel.client.activity.search.adapter.ResultCouponAdapter
import com.fenterel.client.activity.search.viewmodel.SearchResultViewModel
import com.fenterel.client.base.BaseVMFragment
import com.fenterel.client.entity.CouponListEntity
import com.fenterel.client.entity.SearchResultEntity
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.widget.adapter.setOnLoadMoreListener
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

class ResultCouponFragment : BaseVMFragment<SearchResultViewModel>() {

    /**
     * Sent with every request; handleResult reads it to choose between replacing and appending, so
     * it must be set before requestData runs.
     */
    private var page = 1
    /**
     * Set when a next page is requested and cleared in handleResult only while more items remain.
     */
    private var loading = false
    private var adapter: ResultCouponAdapter? = null

    private val keyword by lazy { arguments?.getString("keyword") ?: "" }
    private val sortIds by lazy { arguments?.getString("sortIds") ?: "" }
    /**
     * Cleared on the first onResume so the initial search runs once per instance, not on every
     * return to the screen.
     */
    private var pendingFirstLoad = true

    companion object {
        fun newInstance(keyword: String, sortIds: String): ResultCouponFragment {
            val fragment = ResultCouponFragment()
            val args = Bundle()
            args.putString("keyword", keyword)
            args.putString("sortIds", sortIds)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(R.layout.fragment_search_result_coupon, container, false)

    override fun initView() {
        val refreshLayout = requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!
        refreshLayout.setHeaderView(DefaultRefreshHeader(requireActivity()))
        refreshLayout.setRefreshEnable(true)

        val rv = requireView().findViewById<RecyclerView>(R.id.mRvCoupon)!!
        rv.layoutManager = LinearLayoutManager(requireActivity())
        rv.addItemDecoration(SimpleLineDecoration(requireActivity(), leftMargin = 15f, rightMargin = 15f))
        adapter = ResultCouponAdapter()
        rv.adapter = adapter
    }

    /**
     * Relies on the adapter created in initView; if adapter is still null, the click listener is
     * not registered.
     */
    override fun initEvent() {
        // 刷新
        requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!.setOnRefreshListener {
            onRefresh()
        }
        // 加载更多
        requireView().findViewById<RecyclerView>(R.id.mRvCoupon)!!.setOnLoadMoreListener {
            // A trigger while a page is in flight, or after the last page, is ignored.
            if (!loading) {
                loading = true
                page++
                requestData()
            }
        }
        // 点击
        adapter?.setOnActionUrlClickListener { actionUrl ->
            HybridActivity.start(requireActivity(), actionUrl, false)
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
        // Resetting to page 1 makes handleResult replace the list instead of appending.
        page = 1
        requestData()
    }

    private fun requestData() {
        mViewModel.search(keyword, 2, page, sortIds)
    }

    private fun handleResult(entity: SearchResultEntity?) {
        // Ends the refresh animation on every result, including null and load-more results.
        requireView().findViewById<DefaultRefreshLayout>(R.id.mRefreshLayout)!!.finishRefresh()

        // A null result counts as no more data, so load-more stays blocked until a later non-null
        // result arrives.
        var noMore = true
        if (entity != null) {
            // Assumes a CouponListEntity arrives here; any other subtype throws
            // ClassCastException.
            val result = entity as CouponListEntity
            if (page == 1) {
                adapter?.setData(result.list)
            } else {
                adapter?.appendData(result.list)
            }
            // For example, 20 items shown of a total of 25 gives false and leaves load-more open;
            // the next page bringing the count to 25 gives true.
            noMore = (adapter?.initItemCount() ?: 0) >= result.total
        }
        adapter?.cancelLoadMore(noMore)
        // 没有更多时保持加载标记，阻止继续加载
        loading = noMore
    }

    override fun getViewModel() = SearchResultViewModel::class.java

    override fun initObserve() {
        mViewModel.apply {
            // The fragment itself is the lifecycle owner, so results are delivered only while it
            // is active.
            resultLiveData.observe(this@ResultCouponFragment, { handleResult(it) })
        }
    }

}
