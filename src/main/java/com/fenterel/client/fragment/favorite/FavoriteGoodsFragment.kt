/*
 * Shows the user's favorited goods as a paged, pull-to-refresh list and lets them unfavorite an
 * item, open it, or view similar goods. A multi-type adapter wraps the goods adapter and adds
 * empty, error and auto-load-more footer states. The refresh and load-more listeners both call
 * requestGoodsList and differ only in how they set page. Every page that arrives is appended to
 * goodsList, and the whole list is resubmitted each time; deletes remove from that same list. A
 * failed load-more puts page back, so the next attempt asks for the same page again.
 */
package com.fenterel.client.fragment.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.adapter.shopdetail.FavoriteGoodsAdapter
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopListBean
import com.fenterel.client.databinding.FragmentFavoriteGoodsBinding
import com.fenterel.client.entity.CollectInfoEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.widget.PJLoadingView
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

/**
 * 收藏商品
 */
class FavoriteGoodsFragment: BaseFragment() {

    private lateinit var binding: FragmentFavoriteGoodsBinding

    /**
     * Holds every page loaded so far. It is cleared only when a page-1 request succeeds or fails,
     * and it is always submitted whole.
     */
    val goodsList = ArrayList<CollectInfoEntity>()

    private var mGoodsAdapter : FavoriteGoodsAdapter? = null
    private var mMainAdapter: MultiTypeAdpater?= null

    /**
     * The 1-based page of the latest request. It is incremented before a load-more request and
     * decremented when that request fails or errors.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentFavoriteGoodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMainAdapter = MultiTypeAdpater.create()
        mGoodsAdapter = FavoriteGoodsAdapter()
        // The goods adapter is the content at index 0. The main adapter draws the empty, error and
        // footer states around it.
        mMainAdapter?.addContent(0, mGoodsAdapter)

        mMainAdapter?.setEmpty(FavoriteEmptyDelegate())
        mMainAdapter?.setError(LoadErrorAdapterDelegate(object : LoadErrorAdapterDelegate.OnClickRetryListener{
            override fun onClickRetry() {
                // Retrying goes through the refresh layout, so the refresh listener resets page to
                // 1 and the first page is requested again.
                binding.mRefreshLayout.startAutoRefresh()
            }
        }))

        mMainAdapter?.setEnableLoadMore(true)
        mMainAdapter?.setFooter(AutoLoadMoreDelegate())

        mMainAdapter?.setOnLoadMoreListener {
            // The page is advanced before the request is sent, which is why onFailed and onError
            // undo it.
            page++
            requestGoodsList()
        }

        binding.mRefreshLayout.setRefreshEnable(true)
        binding.mRefreshLayout.setHeaderView(DefaultRefreshHeader(requireActivity()))
        binding.mRefreshLayout.setOnRefreshListener {
            page = 1
            requestGoodsList()
        }

        val layoutManager = LinearLayoutManager(requireActivity(),RecyclerView.VERTICAL,false)
        binding.mRvGoods.let {
            with(it){
                this.layoutManager = layoutManager
                addItemDecoration(
                    SimpleLineDecoration(requireActivity(),
                        9f, R.color.color_f7f6f9_gray))
                adapter = mMainAdapter
            }
        }

        // Triggers the refresh listener, which makes the first page-1 request. The adapter is
        // already attached by this point.
        binding.mRefreshLayout.startAutoRefresh()

        mGoodsAdapter?.setOnItemClickListener {
            HybridActivity.launch(requireActivity(), it, false)
        }

        mGoodsAdapter?.setOnDeleteListener {
            //取消收藏
            requestDelete(it)
        }

        mGoodsAdapter?.setOnRecommendListener { goodId, categoryId ->
            //跳转查看同款
            FlutterRouteManager.launchSimilarRecommend(goodId.toString(), categoryId)
        }

    }

    private fun requestGoodsList() {
        // Every request sends the current page, a fixed page size of 20 and a fixed type value.
        val params: MutableMap<String, Any> = HashMap()
        params["page"] = page
        params["pagesize"] = 20
        params["type"] = 4
        Rest.api().getCollectShopList(params)
            .compose(RxKtSchedulers.transform(this))
            .subscribe(object : RestObserver<ShopListBean>() {
                override fun onSuccess(data: ShopListBean?, message: String?) {
                    // Page 1 means a refresh, so the earlier pages are dropped before the new data
                    // is added.
                    if(page == 1){
                        //首页清空列表数据
                        goodsList.clear()
                    }
                    data?.collectList?.let {
                        // An empty first page shows the empty view; an empty later page ends
                        // load-more under the goods already shown. Null data or a null list
                        // changes nothing beyond the first-page clear.
                        if(it.size == 0){
                            if(page == 1) mMainAdapter?.showEmpty() else mMainAdapter?.loadMoreEnd()
                        }else{
                            goodsList.addAll(it)
                            // More pages are offered only while page is below nextPage. For
                            // example, page 2 with nextPage 3 keeps load-more on, while page 3
                            // with nextPage 3 ends it.
                            if(page < data.nextPage){
                                mMainAdapter?.loadMoreSuccess()
                            }else{
                                mMainAdapter?.loadMoreEnd()
                            }
                            // The whole accumulated list is submitted, not only the new page.
                            mMainAdapter?.submitContent(goodsList)
                        }
                    }
                }

                // Ends the pull-to-refresh indicator after a normal completion. The error path
                // ends it separately in onError.
                override fun onComplete() {
                    binding.mRefreshLayout.refreshComplete()
                }

                override fun onFailed(response: Response<*>?) {
                    if(page == 1){
                        goodsList.clear()
                        // On the first page, errno 35 is shown as the empty view. Any other
                        // failure shows the error view with its retry button.
                        if(response?.errno == 35){
                            mMainAdapter?.showEmpty()
                        }else{
                            mMainAdapter?.showError()
                        }
                    }else{
                        // Puts page back so the next load-more requests the same page again.
                        page--
                        mMainAdapter?.loadMoreFailed()
                        showToast(response?.errmsg)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.mRefreshLayout.refreshComplete()
                    // Uses the same split as onFailed, except that every first-page error shows
                    // the error view.
                    if (page == 1) {
                        goodsList.clear()
                        mMainAdapter?.showError()
                    } else {
                        page--
                        mMainAdapter?.loadMoreFailed()
                        showToast("网络异常")
                    }
                }
            })

    }

    /**
     * Sends only the goodId. The page number and the other loaded pages are left untouched.
     */
    private fun requestDelete(entity: CollectInfoEntity) {
        val params: MutableMap<String, Any> = HashMap()
        params["goodId"] = entity.goodId
        Rest.api().deleteCollect(params)
            .compose(RxKtSchedulers.transform(this))
            .subscribe(object : RestObserver<Any?>() {

                override fun onStart() {
                    // The loading overlay stays up until onComplete or onError cancels it.
                    showLoading("正在取消收藏...")
                }

                override fun onSuccess(data: Any?, message: String?) {
                    showToast("取消成功")
                    // Removes the first element that is equal to entity, then resubmits the list.
                    // Removing the last item switches the list to the empty view.
                    goodsList.remove(entity)
                    mMainAdapter?.submitContent(goodsList)
                    if(goodsList.isEmpty()){
                        mMainAdapter?.showEmpty()
                    }
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    // Only the server message is shown, and goodsList is unchanged.
                    showToast(response?.errmsg)
                }

                // RxJava never calls onComplete after onError, so the loading is cancelled here
                // as well.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                    showToast("网络异常")
                }
            })

    }

    /**
     * Reads from the lateinit binding, so this must not be called before onCreateView.
     */
    override fun getLoadingView(): PJLoadingView = binding.mLoadingView
}
