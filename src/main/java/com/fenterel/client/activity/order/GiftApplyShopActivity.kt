/*
 * Shows a paged, pull-to-refresh list of shops for the gift item given by goodsId and
 * goodsExtendId, which arrive as route extras. onCreate injects those extras first, then initView
 * wires the list adapter, its delegates and the refresh and load-more callbacks, and initData
 * makes the first request. Every load goes through requestGiftShopList, which reads and then
 * advances the shared pageIndex and fills the accumulated list.
 */
package com.fenterel.client.activity.order

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.adapter.EmptyAdatperDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.adapter.UsableShopAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.databinding.ActivityOrderGiftApplyShopBinding
import com.fenterel.client.entity.GiftShopEntity
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.RxKtSchedulers
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import kotlin.jvm.JvmField

@Route(path = "/main/gift/shopList")
class GiftApplyShopActivity : BaseActivity() {
    private var mAdapter: MultiTypeAdpater? = null
    @Autowired
    @JvmField
    var goodsId = ""
    @Autowired
    @JvmField
    var goodsExtendId = ""
    /**
     * Page to request next. Refresh, retry and any failure reset it to 1, and each successful load
     * overwrites it with the server's nextpage.
     */
    private var pageIndex = 1
    /**
     * Holds rows from every page loaded so far; it is cleared only when page 1 arrives, so
     * load-more appends to it.
     */
    private val list:MutableList<ShopItemBean> = mutableListOf()
    @Autowired
    @JvmField
    var isNeedBack = false

    private lateinit var binding:ActivityOrderGiftApplyShopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderGiftApplyShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection has to run before initView, because initView copies isNeedBack into the shop
        // delegate; if it ran later, the delegate would keep the default false.
        ARouter.getInstance().inject(this)
        initView()
        initData()
    }

    private fun initView() {
        binding.mToolBar.setNavigationOnClickListener {
            this.finish()
        }
        val linearLayoutManager = LinearLayoutManager(this)
        binding.mRvGiftShop.layoutManager = linearLayoutManager
        mAdapter = MultiTypeAdpater.create()
        mAdapter?.setEmpty(EmptyAdatperDelegate())
        // Retry from the error row resets paging and starts the refresh header, whose listener
        // then requests page 1.
        mAdapter?.setError(LoadErrorAdapterDelegate {
            pageIndex = 1
            binding.mRefreshLayout.startAutoRefresh()
        })
        binding.mRvGiftShop.adapter = mAdapter

        val usableShopAdapterDelegate = UsableShopAdapterDelegate()
        usableShopAdapterDelegate.isNeedBack = isNeedBack
        usableShopAdapterDelegate.onBookClickListener = {
            usableShopAdapterDelegate.loadBookBaseInfo(this, it)
        }
        usableShopAdapterDelegate.onFinishPageListener = { this.finish() }
        mAdapter?.addContent(0,usableShopAdapterDelegate)

        //loadmore
        mAdapter?.setFooter(AutoLoadMoreDelegate())
        // Load-more asks for the current pageIndex, which holds the nextpage value from the
        // previous response.
        mAdapter?.setOnLoadMoreListener {
            requestGiftShopList()
        }
        binding.mRefreshLayout.setHeaderView(DefaultRefreshHeader(this))

        binding.mRefreshLayout.setRefreshEnable(true)
        binding.mRefreshLayout.setOnRefreshListener {
            pageIndex = 1
            requestGiftShopList()
        }
    }

    private fun initData() {
        showLoading()
        requestGiftShopList()

    }

    private fun requestGiftShopList() {
        val hashMap = hashMapOf<String, Any>()
        hashMap["gid"] = goodsId
        hashMap["goodsExtendId"] = goodsExtendId
        hashMap["pageNo"] = pageIndex
        hashMap["pageSize"] = 20
        Rest.api()
            .giftShopList(hashMap)
            .compose(RxKtSchedulers.transform(this))
            .doFinally {
                this@GiftApplyShopActivity.cancelLoading()
                binding.mRefreshLayout.refreshComplete()
            }
            .subscribe(object : RestObserver<GiftShopEntity>() {
                override fun onSuccess(data: GiftShopEntity?, message: String?) {
                    if (data == null) return
                    // A page-1 response replaces all rows, so a refresh never duplicates entries.
                    if (pageIndex == 1)list.clear()
                    list.addAll(data.dataList)
                    list.forEach {
                        it.settLogo(it.logo)
                    }
                    // For example, requesting page 1 and getting nextpage 2 keeps load-more active
                    // and sets pageIndex to 2; requesting page 3 and getting nextpage 3 ends
                    // loading.
                    if (pageIndex < data.nextpage) {
                        mAdapter?.loadMoreSuccess()
                    } else {
                        mAdapter?.loadMoreEnd()
                    }
                    pageIndex = data.nextpage
                    // Submits the whole accumulated list, not just the page that just arrived.
                    mAdapter?.submitContent(list)
                }

                override fun onFailed(response: Response<*>?) {
                    // Error number 35 shows the empty state and any other failure shows the retry
                    // row; both paths reset paging to page 1.
                    if (response?.errno == 35){
                        mAdapter?.showEmpty()
                        pageIndex = 1
                    }else{
                        mAdapter?.showError()
                        pageIndex = 1
                    }
                }
            })
    }

}
