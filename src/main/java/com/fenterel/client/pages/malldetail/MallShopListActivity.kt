/*
 * Shows a paged list of the shops in one mall, under a collapsing header that holds a filter bar
 * and a banner. loadData merges up to three requests: the banner, the filter options and one page
 * of shops. Once all of them end, it rebuilds the adapter from the state that requestShopList left
 * in shopListModel. Filter changes, pull-to-refresh and load-more each reset or advance mPage
 * before calling loadData, and a failed later page steps mPage back so a retry asks for the same
 * page. The AppBarLayout offset listener moves filterBarView between two containers and stores the
 * offset that the filter menu interceptor reads.
 */
package com.fenterel.client.pages.malldetail

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.AdvanceBean
import com.fenterel.client.bean2.MallDetailBean
import com.fenterel.client.bean2.NearShopListBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopFilterCommonbean
import com.fenterel.client.bean2.ShopFilterContentBean
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.databinding.MallShoplistActivityBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.gone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.visible
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.ShopListItemBaseView
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.addItemView
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmField
import kotlin.math.abs

/**
 * 商场详情(mall)，店铺列表
 */
@Route(path = "/mall/shop_list")
class MallShopListActivity : BaseActivity() {
    /**
     * Inflated in onCreate before initView runs; every view access and request callback goes
     * through it.
     */
    private lateinit var binding: MallShoplistActivityBinding

    /**
     * Filled from the "mallId" extra and sent as "mallid" in the shop list, category and extended
     * filter requests.
     */
    @Autowired(name = "mallId", desc = "必传，商场id", required = true)
    @JvmField
    var mMallId: Int = 0

    @Autowired(name = "title", desc = "必传，页面标题", required = true)
    @JvmField
    var mTitle: String = ""

    /**
     * Selects behaviour. 14 hides the filter bar, skips filter requests and uses
     * FavoriteEmptyDelegate for the empty view. 7, the default, also loads the banner on the first
     * page. 2 or 3 remove two service options from the extra filters.
     */
    @Autowired(name = "fromWay", desc = "可选，餐厅列表类型，请参考[ShopListFrowWay.java]", required = false)
    @JvmField
    var mFromWay: Int = 7

    /**
     * 可选，菜系id
     */
    @Autowired(name = "styleCookingId", desc = "可选，菜系id", required = false)
    @JvmField
    var mCookingstyleid: Int = 0

    /**
     * 可选，餐厅
     * 足迹列表数据
     */
    @Autowired(name = "shopSpoor", desc = "可选，餐厅足迹列表所需的数据，由商场详情页面[MallDetailActivity]传来, 注：spoorCount=0时不会发起获取餐厅足迹列表的请求", required = false)
    @JvmField
    var mShopSpoor: MallDetailBean.ShopSpoor? = null

    /**
     * Not reassigned in this class, so each shop request sends 0 as areaid and bcid.
     */
    private var mAreaId: Int = 0
    private var mBCId: Int = 0

    private var mOrderid: Int = 0 // 排序规则
    /**
     * 1-based page of the shop list. Page 1 means a fresh list: requestShopList clears the
     * accumulated shops, and loadData also asks for banner and filter data.
     */
    private var mPage = 1
    private val mPageSize = 10
    /**
     * Sent to the server as given. The filter bar supplies these values, comma-separated when
     * several are chosen.
     */
    private var mServiceids = "" // 服务项Id，多选按逗号分隔
    private var mTypeids = "" // 分类Id，多选按逗号分隔
    private var mTag = ""
    private var mMinPrice = ""
    private var mMaxPrice = ""
    
    private val mainAdapter = MultiTypeAdpater.create()
    /**
     * Rebuilt from shopListModel.shopList after every load, so it holds every page loaded so far,
     * not only the newest one.
     */
    private val mainList = mutableListOf<ItemModel>()
    /**
     * Last AppBarLayout offset: 0 when fully expanded and minus totalScrollRange when fully
     * collapsed. The offset listener writes it and the filter menu interceptor reads it.
     */
    internal var mVerticalOffset: Int = 0
    /**
     * Holds the accumulated shops and the outcome of the latest shop request; loadData reads both
     * once the merged requests end.
     */
    private val shopListModel = MallShopListModel()
    /**
     * Cached filter lists. loadFilterData requests a source again only while its list is still
     * empty.
     */
    private val filterStyleCookingData = mutableListOf<ShopFilterCommonbean>() // 菜系
    private val filterSortData = mutableListOf<ShopFilterCommonbean>() // 排序方式
    private val filterOptionData = mutableListOf<AdvanceBean>() // 更多筛选(选项)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before initView and loadData, since both read mTitle, mFromWay and
        // the other injected fields.
        ARouter.getInstance().inject(this)
        binding = MallShoplistActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityCompat.finishAfterTransition(this)
    }

    private fun initView() {
        StatusBarCompat.changeToLightStatusBar(this)
        binding.mallShopListtoolbar.apply {
            navigationIcon = getDrawable(R.drawable.ic_inn_back_2)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        binding.toolbarTitleTv.text = mTitle
        initRefreshLayout()
        initFilterView()
        initRecyclerView()
    }

    private fun initRefreshLayout() {
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(this))
        binding.refreshLayout.setRefreshEnable(true)
        // Pull-to-refresh restarts at page 1 and passes refresh = true so loadData skips the
        // loading view; loadData closes the header with refreshComplete.
        binding.refreshLayout.setOnRefreshListener {
            mPage = 1
            loadData(true)
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        bottom = DM.dpToPx(5f).toInt()
                    )
                )
            )
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Refresh is enabled only while item 0 is completely visible, that is, while
                    // the list is at its top; reaching the top also expands the app bar with
                    // animation.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val flag = 0 == first
                    if (flag) binding.appBarLayout.setExpanded(true, true)
                    binding.refreshLayout.isEnabled = flag
                }
            })
            // Each row is a ShopListItemBaseView. Its layout params are set only when missing, so
            // every row fills the list width.
            mainAdapter.addContent(0, addItemView(R.layout.shoplist_item_base_view,
                onBindViewBlock = { viewHolder, shopItemBean: ShopItemBean, _ ->
                    val itemView = viewHolder.itemView as ShopListItemBaseView
                    if (itemView.layoutParams == null)
                        itemView.layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    itemView.setData(shopItemBean, false, 0)

                    itemView.setOnClickListener {
                        // A shop whose viewUrl SchemeHelper rejects opens the native shop detail
                        // route; any other shop opens its viewUrl in HybridActivity. Either way
                        // the tap is reported to MobclickAgent.
                        val valid = SchemeHelper.isValid(shopItemBean.viewUrl)
                        if (!valid) {
                            ARouter.getInstance().build("/shop/shop_detail")
                                .withString("shopName", shopItemBean.shopNameAndBranchName)
                                .withInt("shopId", shopItemBean.shopId.toInt())
                                .navigation(itemView.context)
                        } else {
                            HybridActivity.launch(this@MallShopListActivity,
                                shopItemBean.viewUrl, false)
                        }
                        MobclickAgent.onEvent(
                            this@MallShopListActivity,
                            UMEvent.EVENT_SHANGCHANG_TO_SHOPDETAIL.key,
                            UMEvent.EVENT_SHANGCHANG_TO_SHOPDETAIL.name_
                        )
                    }
                }))
            mainAdapter.setEmpty(getEmptyAdapterDelegate())
            // Retrying from the error view starts an auto refresh, which runs the refresh listener
            // and reloads page 1.
            mainAdapter.setError(
                LoadErrorAdapterDelegate { binding.refreshLayout.startAutoRefresh() }.setLayoutInCenter(
                    true
                )
            )
            mainAdapter.setFooter(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
            mainAdapter.setOnLoadMoreListener {
                // Load-more advances the page before loading; requestShopList steps it back if
                // that page fails.
                mPage++
                loadData()
            }
            adapter = mainAdapter
        }
    }

    private fun initFilterView() {
        binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                mVerticalOffset = verticalOffset
                if (mFromWay != 14) {
                    // At full collapse filterBarView moves from filterBarViewLayout1 to
                    // filterBarViewLayout2, and layout1 first takes the bar's height so the header
                    // keeps its size. Any smaller offset moves the bar back. The childCount checks
                    // make each move happen once per change of state. Example: with
                    // totalScrollRange 300, an offset of -300 moves the bar out and -299 moves it
                    // back.
                    if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                        // Collapsed
                        if (binding.filterBarViewLayout1.childCount > 0) {
                            val filterBarViewLayout1Params = binding.filterBarViewLayout1.layoutParams
                            filterBarViewLayout1Params.height = binding.filterBarView.height
                            binding.filterBarViewLayout1.removeView(binding.filterBarView)

                            binding.filterBarViewLayout2
                                .addView(
                                    binding.filterBarView, FrameLayout.LayoutParams(binding.filterBarView.layoutParams)
                                )
                        }
                    } else {
                        if (binding.filterBarViewLayout2.childCount > 0) {
                            binding.filterBarViewLayout2.removeView(binding.filterBarView)
                            binding.filterBarViewLayout1.addView(
                                    binding.filterBarView, FrameLayout.LayoutParams(binding.filterBarView.layoutParams)
                                )
                        }
                    }
                }
                // While the banner shows, refresh is allowed only at offset 0, that is, with the
                // header fully expanded.
                if (binding.bannerView.isVisible) binding.refreshLayout.setRefreshEnable(abs(verticalOffset) == 0)
            }
        })
        binding.filterBarView.setOnInterceptOpenMenu {
            // While the banner shows and the header is not fully collapsed, opening the menu is
            // deferred. A one-shot listener waits for full collapse, removes itself and then runs
            // the open action. Returning true stops the immediate open, and false lets the menu
            // open at once.
            if (binding.bannerView.isVisible) {
                val abs = abs(mVerticalOffset)
                if (abs != binding.appBarLayout.totalScrollRange) {
                    binding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                            // Relies on mVerticalOffset having been updated by the listener added
                            // earlier in initFilterView for the same offset change.
                            if (abs(mVerticalOffset) == appBarLayout.totalScrollRange) {
                                appBarLayout.removeOnOffsetChangedListener(this)
                                it.invoke()
                            }
                        }
                    })
                    binding.appBarLayout.setExpanded(false, true)
                    return@setOnInterceptOpenMenu true
                }
            }
            return@setOnInterceptOpenMenu false
        }
        // Any filter change replaces all filter fields and reloads from page 1. Unless a filter
        // list is still empty, only the shops, plus the banner when fromWay is 7, are requested
        // again.
        binding.filterBarView.setOnFilterListener { cookingStyleId, orderId, serviceIds, typeIds,
                                                    tag, minPrice, maxPrice ->
            mCookingstyleid = cookingStyleId
            mOrderid = orderId
            mServiceids = serviceIds
            mTypeids = typeIds
            mTag = tag
            mMinPrice = minPrice
            mMaxPrice = maxPrice
            mPage = 1
            loadData()
        }
        // fromWay == 14 时不需要筛选栏
        if (mFromWay == 14) {
            binding.filterBarView.gone()
        } else {
            binding.filterBarView.visible()
        }
        // The banner starts hidden. The refresh and interceptor checks above act only while it is
        // visible.
        binding.bannerView.gone()
    }

    private fun getEmptyAdapterDelegate(): SimpleAdapterDelegate {
        return if (mFromWay == 14)
             FavoriteEmptyDelegate().emptyText("暂无餐厅足迹")
        else object : SimpleAdapterDelegate(
            R.layout.item_no_data_layout) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): SimpleAdapterDelegate.SimpleViewHolder {
                // The empty item fills the list height and pushes its content down by 20% of that
                // height. For example, a 1000 px parent gives a 1000 px tall item with 200 px of
                // top padding.
                val onCreateViewHolder = super.onCreateViewHolder(parent, viewType)
                onCreateViewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.height
                )
                onCreateViewHolder.itemView.setPadding(
                    onCreateViewHolder.itemView.paddingLeft,
                    (parent.height * 0.2f).toInt(),
                    onCreateViewHolder.itemView.paddingRight,
                    onCreateViewHolder.itemView.paddingBottom
                )
                (onCreateViewHolder.getView<ImageView>(R.id.iv_placeholder_image)).setImageResource(
                    R.drawable.ic_list_empty
                )
                return onCreateViewHolder
            }
        }
    }

    /**
     * Builds the request for one page from the current filter fields. Its callbacks run on the
     * main thread and update shopListModel and mPage.
     */
    private fun requestShopList(): Observable<Response<NearShopListBean>> {
        val params = hashMapOf<String, Any>()
        params["page"] = mPage
        params["pagesize"] = mPageSize
        params["mallid"] = mMallId
        params["bcid"] = mBCId
        params["areaid"] = mAreaId
        params["cookingstyleid"] = mCookingstyleid
        params["ordersortids"] = mOrderid
        params["serviceids"] = mServiceids
        params["typeids"] = mTypeids
        params["tag"] = mTag
        params["minprice"] = mMinPrice
        params["maxprice"] = mMaxPrice
        params["fromway"] = mFromWay
        if (mShopSpoor != null) {
            // Footprint shop ids are sent only when the caller passed mShopSpoor.
            params["shopSpoorShopIds"] = mShopSpoor!!.shopList
        }
        val observable = Rest.api().shopList(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
        return observable.doOnSuccess { bean ->
            if (mPage == 1) shopListModel.shopList.clear()
            bean?.shops?.let { shopListModel.shopList.addAll(it) }
            bean?.let {
                // Example: on page 2, a nextPage of 3 marks more pages available. A nextPage of 2
                // or less marks the end, so the footer shows its end text.
                if (it.nextPage > mPage) {
                    shopListModel.loadMoreSuccess()
                } else {
                    shopListModel.loadMoreEnd()
                }
            }
            cancelLoading()
        }.doOnFailed {
            // An empty answer marks the whole list empty. Any other failure marks an error on page
            // 1, or a load-more error on later pages, where mPage steps back.
            if (it.isEmpty()) {
                shopListModel.empty()
            } else {
                if (mPage == 1) {
                    shopListModel.error()
                } else {
                    shopListModel.loadMoreError()
                    mPage--
                }
            }
        }.doOnError {
            // A stream error follows the same page rule as a failed answer.
            if (mPage == 1) {
                shopListModel.error()
            } else {
                shopListModel.loadMoreError()
                mPage--
            }
            it.printStackTrace()
        }
    }

    private fun requestCookingStylesAndSort(): Observable<Response<ShopFilterContentBean>> {
        val params = hashMapOf<String, Any>()
        params["mallid"] = mMallId
        params["showmallnums"] = 0
        // Each cached list is replaced only when the answer carries that part, so a missing part
        // keeps the earlier list.
        return Rest.api().getAppCategory(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .doOnSuccess { bean ->
                bean?.style?.let {
                    filterStyleCookingData.clear()
                    filterStyleCookingData.addAll(it)
                }
                bean?.order?.let {
                    filterSortData.clear()
                    filterSortData.addAll(it)
                }
            }
    }

    private fun requestExtendsearchfilter(): Observable<Response<List<AdvanceBean>>> {
        val params = hashMapOf<String, Any>()
        params["mallid"] = mMallId
        // Always 7 here, unlike the shop request, which sends mFromWay.
        params["fromw"] = 7
        val observable = Rest.api().getExtendsearchfilter(params).subscribeOn(Schedulers.io())
        // The service-option pruning runs on the io thread. The result is stored into
        // filterOptionData only after the switch to the main thread.
        return observable.doOnSuccess {
            it?.forEach { bean ->
                // fromWay 为 2 或 3 时，从 serviceids 选项中去掉"排队"和"预订"
                when (bean.searchKey) {
                    "serviceids" -> {
                        if (mFromWay == 2 || mFromWay == 3) {
                            // Only the first entry with each name is removed; if a name is absent,
                            // the list stays as it was.
                            bean.list?.firstOrNull { it.name == "排队" }?.let {
                                bean.list.remove(it)
                            }
                            bean.list?.firstOrNull { it.name == "预订" }?.let {
                                bean.list.remove(it)
                            }
                        }
                    }
                }
            }
        }.observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this)).doOnSuccess {
            // 更多筛选
            it?.let { list ->
                filterOptionData.clear()
                filterOptionData.addAll(list)
            }
        }
    }

    /**
     * Returns null when nothing needs loading: a later page, fromWay 14, or every filter list
     * already cached.
     */
    private fun loadFilterData(): Observable<*>? {
        val list = mutableListOf<Observable<*>>()

        if (mPage == 1 && mFromWay != 14) {
            if (filterStyleCookingData.isEmpty() || filterSortData.isEmpty())
                list.add(requestCookingStylesAndSort())
            if (filterOptionData.isEmpty())
                list.add(requestExtendsearchfilter())
        }

        if (list.isEmpty()) return null

        // mergeDelayError lets one filter request fail without cancelling the other. The bar is
        // filled only when both end without error, from the cached lists, the preset cuisine id
        // and 0.
        return Observable.mergeDelayError(list).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this)).doOnComplete {
                val mallShopListFilterBarModel = MallShopListFilterBarModel(
                    filterStyleCookingData, filterSortData,
                    filterOptionData, mCookingstyleid, 0)
                binding.filterBarView.setData(mallShopListFilterBarModel)
            }
    }

    private fun requestListBanner(): Observable<*> {
        val map = hashMapOf<String, Any>()
        // Asks for the banners of list position 6.
        map["position"] = 6
        val observable = Rest.api().listBanners(map)
        // Only a failed answer reads as no banners (errno 35, none, is handled below); a successful one keeps its banners.
        val doOnFailed = observable.map {
            if (!it.isSuccess && !it.isEmpty()) {
                it.errno = 0
                it.data = mutableListOf()
            }
            it
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .doOnSuccess { bean ->
                bean?.let {
                    // Any successful answer, including one that map converted, replaces the banner
                    // data. An empty answer sets an empty banner list.
                    binding.bannerView.setData(MallShopListBannerModel(it))
                }
            }.doOnFailed {
                if (it.isEmpty()) {
                    binding.bannerView.setData(MallShopListBannerModel(mutableListOf()))
                }
            }
        return doOnFailed
    }

    private fun loadData(refresh: Boolean = false) {
        // A footprint list with zero shops shows the empty view at once and sends no request.
        if (mFromWay == 14 && mShopSpoor?.shopNum == 0) {
            cancelLoading()
            binding.refreshLayout.refreshComplete()
            mainAdapter.showEmpty()
            return
        }
        val list = mutableListOf<Observable<*>>()
        // 商场banner
        if (mPage == 1 && mFromWay == 7) {
            val listBanner = requestListBanner()
            list.add(listBanner)
        }
        val filterData = loadFilterData()
        filterData?.let { list.add(it) }
        val shopListReques = requestShopList()
        list.add(shopListReques)

        // A pull-to-refresh already shows the refresh header, so the loading view appears only for
        // a first load or a filter change.
        if (mPage == 1  && !refresh) showLoading()
        // mergeDelayError waits for every request, so the list is redrawn once per load, after the
        // banner and filter data have also arrived. An error from any source is delivered only
        // after the rest finish.
        val doOnFinish = Observable.mergeDelayError(list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnComplete {
                if (mPage == 1 ) cancelLoading()
                binding.refreshLayout.refreshComplete()
                mainList.clear()
                // Empty takes priority over error. Otherwise the adapter gets the whole
                // accumulated list, and the footer state follows the latest page's outcome.
                if (shopListModel.isEmpty()) {
                    mainAdapter.showEmpty()
                } else {
                    if (shopListModel.isError()) {
                        mainAdapter.showError()
                    } else if (shopListModel.isLoadMoreSuccess()) {
                        mainList.addAll(shopListModel.shopList)
                        mainAdapter.submitContent(mainList)
                        mainAdapter.loadMoreSuccess()
                    } else if (shopListModel.isLoadMoreEnd()) {
                        mainList.addAll(shopListModel.shopList)
                        mainAdapter.submitContent(mainList)
                        mainAdapter.loadMoreEnd()
                    } else if (shopListModel.isLoadMoreError()) {
                        mainList.addAll(shopListModel.shopList)
                        mainAdapter.submitContent(mainList)
                        mainAdapter.loadMoreFailed()
                    }
                }
            }
        // Runs when any merged request errored, in which case doOnComplete is skipped. Only an
        // error or load-more error state in shopListModel changes the list here. The empty
        // subscribe handlers keep errors from reaching RxJava's global handler.
        doOnFinish.doOnError {
            if (mPage == 1 ) cancelLoading()
            binding.refreshLayout.refreshComplete()
            mainList.clear()

            if (shopListModel.isError()) {
                mainAdapter.showError()
            } else if (shopListModel.isLoadMoreError()) {
                mainList.addAll(shopListModel.shopList)
                mainAdapter.submitContent(mainList)
                mainAdapter.loadMoreFailed()
            }
        }.subscribe({ }, { })
    }
}
