/*
 * Shows a paged, pull-to-refresh list of favourited shops, where the user can remove a favourite
 * or open a shop. The list type comes from the arguments set by setListType and is read in
 * onViewCreated. It sets the request's type parameter and decides which screen an item click
 * opens. Refresh resets the page to 1 and load-more advances it, and both call requestShopList,
 * whose callbacks fill shopList and switch the adapter between content, empty, error and load-more
 * states. The cancel-favourite callback also edits shopList, removing the item and resubmitting
 * the list.
 */
package com.fenterel.client.fragment.favorite

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.FavoriteShopListDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.bean2.FaveBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.bean2.ShopListBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.FavoriteShoplistFragmentBinding
import com.fenterel.client.imp.OnShopCollectListListener
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.Live
import com.fenterel.client.widget.PJLoadingView
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteShopListFragment : BaseFragment() {
    protected lateinit var binding: FavoriteShoplistFragmentBinding

    protected lateinit var mainAdapter: MultiTypeAdpater
    protected lateinit var shopListDelegate: FavoriteShopListDelegate
    protected lateinit var emptyDelegate: SimpleAdapterDelegate
    protected lateinit var errorDelegate: SimpleAdapterDelegate

    /**
     * Holds every page loaded so far; it is cleared only when a page-1 response arrives, so later
     * pages are appended to it.
     */
    private val shopList: ArrayList<ShopItemBean> = arrayListOf()
    /**
     * Stays 1 when the fragment has no arguments.
     */
    private var type: Int = 1
    /**
     * Page currently being requested. Load-more increments it before the request, and the failure
     * paths decrement it again, so the next attempt asks for the same page.
     */
    private var mNextPage: Int = 1

    fun getShopList():ArrayList<ShopItemBean>{
        return shopList
    }

    fun getMNextPage():Int{
        return mNextPage;
    }
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FavoriteShoplistFragmentBinding.inflate(inflater,null,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initArgs()
        initView()
    }

    /**
     * Replaces the whole arguments bundle, so it must be called before the view is created,
     * because initArgs reads the arguments only in onViewCreated.
     */
    fun setListType(type:Int){
        val bundle = Bundle();
        bundle.putInt("type",type)
        this.arguments = bundle;
    }

    fun initArgs() {
        // If arguments exist but lack the key, Bundle.getInt returns 0, so type becomes 0 rather
        // than keeping the default of 1.
        val type: Int? = arguments?.getInt("type")
        if (type != null) {
            this.type = type
        }
    }

    fun initView() {
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.setRefreshEnable(true)
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(activity))
        binding.refreshLayout.setOnRefreshListener {
            mNextPage = 1
            requestShopList()
        }
        mainAdapter = MultiTypeAdpater.create()
        // The delegate receives type as it stands now, so a later change to type does not reach
        // it.
        shopListDelegate = FavoriteShopListDelegate(type)
        shopListDelegate.mOnShopCollectListListener = object : OnShopCollectListListener{
            override fun onItemDelete(bean: ShopItemBean?, position: Int) {
                if (bean != null) {
                    requestCancelFave(bean)
                }
            }
            override fun onItemClick(bean: ShopItemBean?, position: Int) {
                // Type 1 opens shop detail by shopId. Type 2 routes by isBrandHall. Any other type
                // ignores the click.
                if (type == 1){
                    ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withString("shopName", bean?.shopName)
                        .withInt("shopId", bean!!.shopId!!.toInt())
                        .navigation(activity)
                }else if (type == 2){
                    // When isBrandHall is "1", the brand detail screen opens with manageShopId.
                    // Otherwise the shop list opens with manageShopId, or -1 when it is missing.
                    if (TextUtils.equals(bean?.isBrandHall,"1")) {
                        ARouter.getInstance()
                            .build("/brand/detail")
                            .withInt("brandId", bean?.manageShopId!!)
                            .withString("brandName", bean?.shopName)
                            .navigation(activity)
                    }else{
                        ARouterManager.enterShopListActivity(
                            bean?.manageShopId ?: -1,
                            title = bean?.shopName ?: ""
                        )
                    }
                }
            }
        }
        mainAdapter.addContent(0, shopListDelegate)

        emptyDelegate = FavoriteEmptyDelegate()
        mainAdapter.setEmpty(emptyDelegate)
        // Retry from the error row starts an auto refresh, which runs the refresh listener, so the
        // reload starts again from page 1.
        errorDelegate = LoadErrorAdapterDelegate {
            binding.refreshLayout.startAutoRefresh()
        }
        mainAdapter.setError(errorDelegate)

        mainAdapter.setEnableLoadMore(true)
        mainAdapter.setFooter(AutoLoadMoreDelegate())
        // The page is advanced before the request; a failure rolls it back in onFailed or onError.
        mainAdapter.setOnLoadMoreListener {
            mNextPage++
            requestShopList()
        }

        binding.recyclerView.layoutManager =
            (LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
        binding.recyclerView.adapter = mainAdapter
    }

    fun requestShopList() {
        val params = mutableMapOf<String, Any>()
        // 20 items are requested per page.
        params["page"] = mNextPage
        params["pagesize"] = 20
        params["type"] = type

        Rest.api()
            .getCollectShopList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<ShopListBean>() {
                override fun onSuccess(data: ShopListBean?, message: String?) {
                    // Example: page 1 returns 20 shops with nextPage 2, so 1 < 2 and
                    // loadMoreSuccess is called. Page 2 then returns nextPage 2, and 2 < 2 is
                    // false, so loadMoreEnd stops further loading.
                    if (mNextPage == 1) shopList.clear()
                    // When shops is null, neither load-more state is set and the list is
                    // resubmitted as is. On page 1 that list is empty.
                    data?.shops?.let {
                        shopList.addAll(it)
                        if (mNextPage < data.nextPage) mainAdapter.loadMoreSuccess()
                        else mainAdapter.loadMoreEnd()
                    }
                    mainAdapter.submitContent(shopList)
                }

                override fun onFailed(response: Response<*>?) {
                    if (mNextPage == 1) {
                        shopList.clear()
                        // On page 1, errno 35 shows the empty state and every other failure shows
                        // the error state.
                        if (response?.errno == 35) {
                            mainAdapter.showEmpty()
                        } else {
                            mainAdapter.showError()
                        }
                    } else {
                        // For later pages, the rendered items stay in place; only the footer shows
                        // a failure, and a toast shows the server message.
                        mNextPage--
                        mainAdapter.loadMoreFailed()
                        Toast.makeText(activity, response?.errmsg, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onError(throwable: Throwable) {
                    // The refresh indicator is stopped here as well as in onComplete, so it also
                    // ends on the error path.
                    binding.refreshLayout.refreshComplete()
                    if (mNextPage == 1) {
                        shopList.clear()
                        mainAdapter.showError()
                    } else {
                        mNextPage--
                        mainAdapter.loadMoreFailed()
                        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onComplete() {
                    binding.refreshLayout.refreshComplete()
                }
            })
    }

    fun requestCancelFave(shopItemBean: ShopItemBean) {
        val params: MutableMap<String, Any?> = mutableMapOf()
        // The shop is identified by shopId, with set 0 and the current list type.
        params["shopid"] =shopItemBean.shopId.toInt()
        params["set"] = 0
        params["type"] = type

        Rest.api()
            .executeCancelCollection(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<FaveBean>() {
                override fun onStart() {
                    // The loading view shown here is dismissed in onError and onComplete.
                    showLoading("正在取消关注...")
                }
                override fun onSuccess(data: FaveBean?, message: String?) {
                    Toast.makeText(activity, data?.msg, Toast.LENGTH_SHORT).show()
                    // The item is removed by equality. When the last one is gone, the empty state
                    // is shown before the now-empty list is resubmitted.
                    shopList.remove(shopItemBean)
                    if (shopList.isEmpty()) {
                        mainAdapter.showEmpty()
                    }
                    mainAdapter.submitContent(shopList)
                }

                override fun onFailed(response: Response<*>?) {
                    Toast.makeText(activity, response?.errmsg, Toast.LENGTH_SHORT).show()
                }

                override fun onError(throwable: Throwable) {
                    cancelLoading()
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show()
                }

                override fun onComplete() {
                    cancelLoading()
                }
            })
    }

    /**
     * Returns false, so touch events are never consumed here.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // An analytics event is saved every time the fragment becomes visible.
        val eventVo = EventVo()
        eventVo.page = "list_shops_fave"
        eventVo.event = "controller_init"
        BigdataUtils.save(eventVo)
        // Loads automatically only while nothing is shown, for example on first visibility or
        // after every favourite was removed.
        if (shopList.isEmpty()) binding.refreshLayout.startAutoRefresh()
    }

    /**
     * Supplies the binding's loading widget to the base class that runs showLoading and
     * cancelLoading.
     */
    override fun getLoadingView(): PJLoadingView {
        return binding.loading
    }
}
