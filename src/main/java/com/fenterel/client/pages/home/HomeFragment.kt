/*
 * Builds the home tab as one RecyclerView list assembled from section providers keyed by view
 * type. loadData merges the city-config request, the top-banner request and each provider's own
 * data observable; these sources fill provider item lists as side effects, and when the merge ends
 * refreshItems flattens them through buildItems into a fixed head, a config-ordered middle and a
 * bottom tail. City config is also handed to the bus-nav and bottom providers, while cached config
 * and location drive the search tip, call button and section order. A city change from source 0
 * cancels the running load, clears every provider and reloads with a one-shot diff listener. Tab
 * select and hide are forwarded to all providers and reported as page enter and leave events.
 */
package com.fenterel.client.pages.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout
import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.ChooseCityActivity
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.TabFragment
import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.SearchUrlBean
import com.fenterel.client.bean2.home.HomeBannerSceneTopLineBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.data.City
import com.fenterel.client.fragment.HomeOpDialogFragment
import com.fenterel.client.pages.home.activities.HomeActivitiesProvidor
import com.fenterel.client.pages.home.ad.HomeAdProvidor
import com.fenterel.client.pages.home.banner.HomeBannerItemModel
import com.fenterel.client.pages.home.banner.HomeBannerProvidor
import com.fenterel.client.pages.home.banner.HomeBannerView
import com.fenterel.client.pages.home.bottom.HomeBottomProvidor
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.pages.home.busnav.HomeBusNavProvidor
import com.fenterel.client.pages.home.hotshop.HomeHotShopProvidor
import com.fenterel.client.pages.home.jingang.HomeJinGangItemModel
import com.fenterel.client.pages.home.jingang.HomeJinGangProvidor
import com.fenterel.client.pages.home.operate.HomeOperateModuleModel
import com.fenterel.client.pages.home.operate.HomeOperateProvidor
import com.fenterel.client.pages.home.orders.HomeOrdersProvidor
import com.fenterel.client.pages.home.toutiao.HomeTouTiaoItemModel
import com.fenterel.client.pages.home.toutiao.HomeTouTiaoProvidor
import com.fenterel.client.repository.CityConfigRepository
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.CommonUtils
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.ViewUtil
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.widget.BottomBar
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.HomeFloatingActionButton
import com.fenterel.client.widget.HomeNavBar
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.recyclerview.layoutmanager.ForbidenScrollLinearLayoutManager
import com.fenterel.client.widget.recyclerview.multitypeadapter.ListAdapter
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ParentRecyclerView
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import com.fenterel.client.widget.scrollBehavior.dp
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

@Deprecated(message = "已替换flutter")
class HomeFragment : TabFragment(), CityManager.OnCityChangedListener {
    /**
     * Reassigned on every scroll from the view at adapter position 0; null when that item is not a
     * HomeBannerView or is not attached, which makes updateTopBackground fall back to bar plus
     * refresh-header height.
     */
    private var bannerView: WeakReference<HomeBannerView>? = null
    /**
     * Kept so onCityChanged can dispose the previous merge before clearing providers, stopping its
     * remaining sources from refilling the cleared lists.
     */
    private var loadDisposable: Disposable? = null
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Reset at view creation and whenever the page is unhidden; the leave event reports whole
     * seconds elapsed since this value.
     */
    private var enterTime: Long = 0
    /**
     * Created on first use through scanHelperReal.
     */
    private var scanHelper: HomeScanHelper? = null
    private lateinit var refreshHeader: DefaultRefreshHeader
    /**
     * While non-null, refreshItems goes through submitContent with this callback instead of
     * setItems; it is set only by createDataChangeListener and nulls itself after the first
     * finished update.
     */
    private var dataChangeListener: ListAdapter.OnDataChangeFinishedListener? = null

    /**
     * Becomes true when a load ends, by completion or by error.
     */
    private var dataLoaded = false
    /**
     * Becomes true when the city-config request ends, whether it succeeded or failed.
     */
    private var cityConfigFinished = false

    /**
     * Caps merge concurrency at 2 × cores + 1, e.g. 4 cores allow at most 9 sources subscribed at
     * once.
     */
    private val processorCount = Runtime.getRuntime().availableProcessors()
    private val adapter = MultiTypeAdpater.create()
    /**
     * Single list instance handed to the adapter; refreshItems clears and refills it in place
     * rather than replacing it.
     */
    private var items = ArrayList<HomeItemModel>()

    // view type -> provider of that section's items
    private val providers: HashMap<Int, HomeItemProvidor<out HomeItemModel>> = hashMapOf(
        Pair(0, HomeBannerProvidor(this)),
        Pair(1, HomeOrdersProvidor(this)),
        Pair(2, HomeJinGangProvidor(this)),
        Pair(3, HomeTouTiaoProvidor(this)),
        Pair(11, HomeBusNavProvidor(this)),
        Pair(4, HomeOperateProvidor(this)),
        Pair(6, HomeActivitiesProvidor(this)),
        Pair(5, HomeAdProvidor(this)),
        Pair(10, HomeHotShopProvidor(this)),
        Pair(12, HomeBottomProvidor(this))
    )

    // sort-list names from the city config -> view type
    private val providerKeys: HashMap<String, Int> = hashMapOf(
        Pair("newOperate", 4),
        Pair("homeOperate", 5),
        Pair("actOperate", 6),
        Pair("hotHall", 10)
    )

    // order used when the city config has no sort list
    private val defaultProviderOrder: ArrayList<Int> = arrayListOf(
        5,
        6,
        10
    )

    /**
     * Pull-to-refresh path: reloads without the full-page loading indicator, so current items stay
     * visible until the merge ends and finishRefresh is called, then records a refresh event for
     * page tb_home.
     */
    private fun onRefreshRequested() {
        loadData(false)
        BigdataUtils.save(
            EventVo().apply {
                page = "tb_home"
                etype = 2
                event = "refresh_user"
            }
        )
    }

    /**
     * showLoading is true only on the load-error retry path; the initial load and city-change
     * reload rely on the skeleton instead. The providers map is a HashMap, so the order sources
     * are added in is unspecified; display order comes only from buildItems.
     */
    private fun loadData(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        }
        // Start time is passed to onLoadComplete so the total merge duration can be logged.
        val startTime = System.currentTimeMillis()
        val sources = ArrayList<Observable<*>>()
        // map sits before subscribeOn, so onCityConfigLoaded runs on the io thread, while the
        // error and completion callbacks below run on the main thread after observeOn.
        sources.add(
            CityConfigRepository().loadData()
                .map {
                    this.onCityConfigLoaded(it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    this.onCityConfigError(it)
                }
                .doOnComplete {
                    this.onCityConfigComplete()
                }
        )
        // The top-banner source fills the banner, jingang and toutiao providers through
        // distributeTopBanner.
        sources.add(requestTopBanner())

        // A provider whose createDataObservable returns null adds no source, so its items keep
        // whatever they held before.
        providers.forEach { (_, value) ->
            val observable = value.createDataObservable() ?: return@forEach
            sources.add(observable)
        }
        // merge is not error-delaying: the first failing source ends the whole merge and disposes
        // the rest, so onLoadError runs instead of onLoadComplete and later sources never deliver.
        // The empty onError in subscribe keeps RxJava from raising an unhandled-error exception,
        // since doOnError already does the work.
        loadDisposable = Observable.merge(sources, processorCount * 2 + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                this.onLoadError(it)
            }
            .doOnComplete {
                this.onLoadComplete(startTime)
            }
            .subscribe({}, {})
    }

    /**
     * Sends the config to the providers first, then caches the booking entry URL. A null data
     * field or missing entrance throws inside the try and is swallowed, so the response is still
     * returned unchanged and the merge continues.
     */
    private fun onCityConfigLoaded(response: Response<CityConfigBean>): Response<CityConfigBean> {
        dispatchCityConfig(response)
        try {
            CommonUtils.putString(
                activity,
                "book_url",
                response.data!!.functionEntrances.book.viewUrl
            )
        } catch (e: Exception) {
        }
        return response
    }

    /**
     * On failure the two config-dependent providers receive null, so they are notified even when
     * no config arrived.
     */
    private fun onCityConfigError(e: Throwable) {
        cityConfigFinished = true;
        dispatchCityConfig(null)
    }

    private fun onCityConfigComplete() {
        cityConfigFinished = true
    }

    /**
     * Rebuilds the list from whatever providers already hold, so sections that loaded before the
     * failure still show; the load-error row appears only when nothing at all was collected.
     */
    private fun onLoadError(e: Throwable) {
        e.printStackTrace()
        refreshItems()
        requireView().findViewById<DefaultRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        skeletonScreen?.hide()

        dataLoaded = true
        cancelLoading()

        if (items.isEmpty())
            adapter.showLoadError()
    }

    /**
     * Unlike the error path, this also refreshes the search tip and call button and may show the
     * operations dialog, then logs elapsed milliseconds since startTime.
     */
    private fun onLoadComplete(startTime: Long) {
        refreshItems()
        refreshTopViews()
        requireView().findViewById<DefaultRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
        skeletonScreen?.hide()

        dataLoaded = true
        cancelLoading()
        HomeOpDialogFragment.show(this)
        val cost = System.currentTimeMillis() - startTime
        Log.e("IndexTop", "costTime: $cost")
    }

    /**
     * doOnNext runs after observeOn, so the provider lists are written on the main thread.
     */
    private fun requestTopBanner(): Observable<Response<HomeBannerSceneTopLineBean>> {
        return Rest.api().homeIndexTop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnNext {
                this.distributeTopBanner(it)
            }
    }


    /**
     * All three lists are cleared before checking the response, so a failed or empty response
     * removes those sections instead of leaving stale ones. Jingang needs at least 4 action items,
     * e.g. 3 items leaves that section empty.
     */
    private fun distributeTopBanner(response: Response<HomeBannerSceneTopLineBean>) {
        val bannerProvidor = providers[0] as HomeBannerProvidor
        val jinGangProvidor = providers[2] as HomeJinGangProvidor
        val touTiaoProvidor = providers[3] as HomeTouTiaoProvidor


        bannerProvidor.items.clear()
        jinGangProvidor.items.clear()
        touTiaoProvidor.items.clear()
        val data = response.data;
        if (response.isSuccess && data != null) {
            if (!data.banner.isNullOrEmpty())
                bannerProvidor.items.add(HomeBannerItemModel(data.banner))
            if (!data.topline.isNullOrEmpty())
                touTiaoProvidor.items.add(HomeTouTiaoItemModel(data.topline))
            val homeAction = data.homeAction
            if (homeAction != null && homeAction.items.size >= 4) {
                jinGangProvidor.items.add(HomeJinGangItemModel(homeAction))
            }
        }

    }

    /**
     * The casts rely on keys 11 and 12 of providers holding these exact provider types.
     */
    private fun dispatchCityConfig(cityConfig: Response<CityConfigBean>?) {
        (providers[11] as HomeBusNavProvidor).onCityConfigLoaded(cityConfig)
        (providers[12] as HomeBottomProvidor).offerCityConfig(cityConfig)
    }

    /**
     * Uses the banner's visible bottom when it extends below the nav bar; otherwise bar height
     * plus the current refresh-header height. E.g. bar 150 px, banner bottom at 600 gives 600;
     * banner scrolled to bottom 120 gives 150 + header height, which grows while the user pulls.
     */
    private fun updateTopBackground() {
        var height = this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.height
        if (bannerView?.get()
                ?.let { ViewUtil.getVisibleBottom(it).also { t -> height = t } } == null
            || height <= this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.height
        ) {
            height = this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.height +
                    refreshHeader.headerView.height
        }
        requireView().findViewById<AppCompatImageView>(R.id.homeTopBgImg)!!.let {
            var layoutParams = it.layoutParams
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    /**
     * Acts only when the last attached child is the bottom section's view, meaning it has been
     * laid out; a null selected index from the provider leaves the view unchanged.
     */
    private fun updateBottomSelection() {
        val recyclerView: ParentRecyclerView = requireView().findViewById(R.id.recyclerView)!!
        val childCount = recyclerView.childCount
        if (childCount > 0) {
            val childAt = recyclerView.getChildAt(childCount - 1)
            if (childAt is HomeBottomView) {
                providers[12]?.let {
                    val selectedTabIndex = (it as HomeBottomProvidor).getSelectedTabIndex()
                    selectedTabIndex?.let {
                        childAt.setSelection(it)
                    }
                }
            }
        }
    }

    /**
     * Shown only when a VIP number is cached and the user is located in the currently chosen city;
     * either condition failing hides it.
     */
    private fun updateCallButtonVisibility() {
        if (TextUtils.isEmpty(CityConfigBean.getVipTel()) || !LocationManager.get().isLocatedInCurrentCity()) {
            this.requireView().findViewById<HomeFloatingActionButton>(R.id.callPhoneBtn)!!.visibility =
                View.GONE
        } else {
            this.requireView().findViewById<HomeFloatingActionButton>(R.id.callPhoneBtn)!!.visibility =
                View.VISIBLE
        }
    }

    /**
     * Names longer than 3 characters are cut to 3 plus an ellipsis, e.g. a 5-character name shows
     * its first 3 and "…". A null or invalid city shows the placeholder text instead.
     */
    private fun updateCityName() {
        val city = CityManager.get().currCity
        if (city != null && city.valid()) {
            var name = city.Name
            if (name.length > 3) {
                name = name.substring(0, 3) + "…"
            }
            this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.setCityName(name)
        } else {
            this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.setCityName("正在定位...")
        }
    }

    /**
     * Reads the cached city config, so null is passed to the bar when nothing is cached.
     */
    private fun updateSearchTip() {
        val result = CityConfigBean.onReadCache()
        val tip: SearchUrlBean? = result?.searchTip
        this.requireView().findViewById<HomeNavBar>(R.id.topBar)!!.setSearchContent(tip)
    }

    /**
     * Order is banner, orders, jingang, toutiao, bus nav, then the config-driven middle, then
     * bottom. Each included provider contributes all of its items at that position.
     */
    private fun buildItems(): ArrayList<HomeItemModel> {
        val result = ArrayList<HomeItemModel>()

        providers[0]?.let {
            result.addAll(it.items)
        }

        providers[1]?.let {
            result.addAll(it.items)
        }

        providers[2]?.let {
            result.addAll(it.items)
        }

        providers[3]?.let {
            result.addAll(it.items)
        }

        providers[11]?.let {
            result.addAll(it.items)
        }

        // Operate modules indexed by id; a later module with a duplicate id replaces the earlier
        // one.
        val ops = HashMap<Any?, HomeItemModel>()
        providers[4]?.items?.forEach {
            ops[(it as HomeOperateModuleModel).id] = it
        }

        // Sort entries whose name is not in providerKeys are ignored; a name listed twice adds its
        // section twice.
        val sortList = CityConfigBean.onReadCache()?.homeSortList
        if (sortList != null) {
            val ranks = ArrayList<HomeOperateModuleModel>()
            sortList.forEach {
                val type = providerKeys[it.name]
                if (type != null) {
                    if (type == 4) {
                        // A newOperate entry places one module, chosen by operateId; entries whose
                        // id matches no loaded module are skipped. sort is the module's position
                        // among modules placed so far, e.g. [newOperate A, hotHall, newOperate B]
                        // gives A 0 and B 1; a repeated id adds the same module again and indexOf
                        // keeps its first index.
                        val op = ops[it.operateId] as HomeOperateModuleModel? ?: return@forEach
                        ranks.add(op)
                        op.sort = ranks.indexOf(op)
                        result.add(op)
                    } else {
                        providers[type]?.let {
                            result.addAll(it.items)
                        }
                    }
                }
            }
        } else {
            // Without a sort list only types 5, 6 and 10 appear, so operate modules (type 4) are
            // not shown at all.
            defaultProviderOrder.forEach { type ->
                providers[type]?.let {
                    result.addAll(it.items)
                }
            }
        }

        // The bottom section is always appended last, which updateBottomSelection and the nearby
        // scroll rely on.
        providers[12]?.let {
            result.addAll(it.items)
        }


        return result;
    }

    /**
     * Both read cached config and location state, so they are refreshed once a load has finished.
     */
    private fun refreshTopViews() {
        updateSearchTip()
        updateCallButtonVisibility()
    }

    /**
     * Publishes an empty list and shows the skeleton over it; the skeleton stays until
     * onLoadComplete or onLoadError hides it.
     */
    private fun resetContent() {
        providers.forEach {
            it.value.items.clear()
        }
        refreshItems()
        skeletonScreen?.show()
    }

    /**
     * A "nearby" target scrolls to the last adapter item, the bottom section. position > 0
     * requires at least 2 items. If that item is already the first completely visible one the
     * selection is applied at once; otherwise a listener applies it when scrolling goes idle and
     * then removes itself, so it fires only once.
     */
    private fun handleTargetFromBundle() {
        val bundle: Bundle? = (activity as MainActivity).dataForFragment
        if (bundle != null) {
            val target: String? = bundle.getString("target")
            if (target == "nearby") {
                val recyclerView: ParentRecyclerView =
                    requireView().findViewById(R.id.recyclerView)!!
                val adapter: RecyclerView.Adapter<*>? = recyclerView.adapter
                var position: Int =
                    if (adapter != null) adapter.itemCount - 1 else RecyclerView.NO_POSITION
                if (position > 0) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                        updateBottomSelection()
                    } else {
                        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int
                            ) {
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    updateBottomSelection()
                                    recyclerView.removeOnScrollListener(this)
                                }
                            }
                        })
                        recyclerView.smoothScrollToPosition(position)
                    }
                }
            }
        }
    }

    /**
     * Creates the helper on first access and reuses it, so scan start and scan result share one
     * instance.
     */
    private val scanHelperReal: HomeScanHelper
        get() {
            scanHelper ?: kotlin.run {
                scanHelper = HomeScanHelper(mainActivity)
            }
            return scanHelper!!
        }

    /**
     * Must run before loadData, since load callbacks look up these views and assign refreshHeader,
     * which is lateinit and read by updateTopBackground on scroll and header changes.
     */
    private fun initView(context: Context) {

        updateCityName()
        updateSearchTip()

        val homeTopBar: HomeNavBar = requireView().findViewById(R.id.topBar)!!
        updateCityName()
        updateSearchTip()

        // Opens the city chooser with the current city and request code 0, then reports the click
        // to both analytics services.
        homeTopBar.onClickCityListener = {
            val fromPageId = mainActivity.referPageId
            val cityManager = CityManager.get()
            ChooseCityActivity.launch(
                getActivity(),
                cityManager.currCity,
                0
            )
            val event: UMEvent = UMEvent.EVNET_CITY_CLICK
            MobclickAgent.onEvent(getActivity(), event.key, event.name_)
            MTrack.actionEvent().name("mw.app.home.city")
                .put("event_key", "mw.app.home.city")
                .put("refer_pageid", fromPageId)
                .put("pageid", "03000001")
                .put("selectedCityId", CityManager.get().currCity?.id)
                .send()
        }

        // Reports the click, then starts scanning through the shared helper so onTabActivityResult
        // can route the result back to it.
        homeTopBar.onClickScanListener = {
            val fromPageId = mainActivity.referPageId
            val cityManager = CityManager.get()
            MTrack.actionEvent().name("mw.app.home.scan")
                .put("event_key", "mw.app.home.scan")
                .put("refer_pageid", fromPageId)
                .put("pageid", "03000001")
                .put("selectedCityId", cityManager.currCity?.id)
                .send()
            scanHelperReal.openScan(0, 0)
        }

        // Runs a shared-element transition from the search box; with a tip, the keyword and scheme
        // URL are passed on, otherwise only the referring page id.
        homeTopBar.onClickSearchListener = { searchUrlBean: SearchUrlBean? ->

            val mOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity!!,
                homeTopBar.findViewById<LinearLayout>(R.id.searchLayout)!!,
                getString(R.string.transition_search_view)
            )
            homeTopBar.findViewById<LinearLayout>(R.id.searchLayout)!!.animation
            val fromPageId = mainActivity.referPageId
            val cityManager = CityManager.get()
            MTrack.actionEvent().name("mw.app.home.search")
                .put("event_key", "mw.app.home.search")
                .put("refer_pageid", fromPageId)
                .put("pageid", "03000001")
                .put("selectedCityId", cityManager.currCity?.id)
                .send()

            if (null != searchUrlBean) {
                ARouter.getInstance().build("/shop/search")
                    .withString("tipKeyWord", searchUrlBean.key)
                    .withString("schemeUrl", searchUrlBean.url)
                    .withString("mReferPageId", "03000001")
                    .withOptionsCompat(mOptionsCompat)
                    .navigation(getActivity())
            } else {
                ARouter.getInstance().build("/shop/search").withOptionsCompat(mOptionsCompat)
                    .withString("mReferPageId", "03000001")
                    .navigation(getActivity())
            }
        }

        // Kept in a local because its scroll handler is attached to the list further down.
        val callPhoneBtn = requireView().findViewById<HomeFloatingActionButton>(
            R.id.callPhoneBtn
        )!!.also {
            it.setOnClickListener { onCallPhoneClicked(it) }
        }

        // The header can be pulled to 100 dp and triggers refresh at 60 dp; each height change
        // re-runs updateTopBackground so the background stretches with the pull.
        refreshHeader = DefaultRefreshHeader(context).also {
            it.applyDefaultStyle()
            it.maxHeight = DM.dpToPx(100F).toInt()
            it.refreshHeight = DM.dpToPx(60F).toInt()
            it.setOnHeightChangedListener {
                this.onHeightChanged(it)
            }
        }

        requireView().findViewById<DefaultRefreshLayout>(R.id.refreshLayout)!!.also {
            it.setHeaderView(refreshHeader)
            it.setRefreshEnable(true)
            // Refresh may start only when the list cannot scroll further up, i.e. it is at its
            // top.
            it.setOnChildScrollUpCallback { layout: DefaultRefreshLayout?, child: View? ->
                canChildScrollUp(
                    layout,
                    child
                )
            }
            it.setOnRefreshListener {
                onRefreshRequested()
            }
        }

        // Keeps up to 3 off-screen item views cached and adds 20 dp spacing through
        // HomeChildItemDecoration.
        requireView().findViewById<ParentRecyclerView>(R.id.recyclerView)!!.also {
            it.layoutManager =

                ForbidenScrollLinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                ).also {
                    it.setPreloadItemCount(2)
                }

            Util.bindRefreshLayout(it, requireView().findViewById<DefaultRefreshLayout>(R.id.refreshLayout))
            it.addOnScrollHandler(callPhoneBtn.onScrollHandler, true)
            Util.setupRecyclerView(it)
            it.addItemDecoration(
                HomeChildItemDecoration(
                    20.dp
                )
            )
            it.setItemViewCacheSize(3)

            // On every scroll, re-checks whether position 0 is an attached banner and resizes the
            // top background to match.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val topView = recyclerView.findViewHolderForAdapterPosition(0)?.itemView

                    if (topView != null && topView is HomeBannerView) {
                        bannerView = WeakReference(topView)
                    } else {
                        bannerView = null
                    }

                    updateTopBackground()
                }
            })

            it.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(
                    recyclerView: RecyclerView,
                    event: MotionEvent
                ): Boolean {
                    return super.onInterceptTouchEvent(recyclerView, event)
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                    super.onRequestDisallowInterceptTouchEvent(disallowIntercept)
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    super.onTouchEvent(rv, e)
                }
            })

            (activity as MainActivity).bottomBar.setOutOfPage(0,
                object : BottomBar.RecyclerViewBackTopDriver(it) {
                    override fun onTopRefreshStart() {

                    }
                })
            it.adapter = adapter
        }

        // Delegates are registered under the same keys as providers, so each model's view type
        // resolves to its own provider's delegate. The error row's retry goes through
        // reloadWithLoading.
        adapter.also {
            it.setDiffCallback(HomeItemDiffCallback())
            for (entry in providers) {
                it.registerDelegate(entry.key, entry.value.createDelegate())
            }

            it.setLoadErrorDelegate(LoadErrorAdapterDelegate { reloadWithLoading() }.setRetryEnabled(true))
        }

        // Shown immediately and hidden at the end of the first load, whether it completes or
        // fails.
        skeletonScreen = Skeleton.bind(requireView().findViewById<FrameLayout>(R.id.skeletonLayout))
            .load(R.layout.home_skeleton_layout)
            .show()
    }

    /**
     * The popup gets a single-number list; without a cached number only a toast is shown.
     */
    private fun onCallPhoneClicked(view: View) {
        MTrack.actionEvent().name("home_bookphone").send()
        val tel = CityConfigBean.getVipTel()
        if (!TextUtils.isEmpty(tel)) {
            val tels = ArrayList<String>()
            tels.add(tel)
            CallPopuwindow(activity, "人工帮你订", tels).show(view)
        } else {
            showToast("没有获取到客服电话")
        }
    }

    /**
     * Only source 0 triggers a reload. The old load is disposed before clearing so its sources
     * cannot refill providers, and the listener is created before loadData so the first update
     * after reload goes through submitContent.
     */
    override fun onCityChanged(old: City?, city: City, from: Int) {
        when (from) {
            0 -> {
                updateCityName()
                if (loadDisposable != null && !loadDisposable!!.isDisposed) {
                    loadDisposable!!.dispose()
                }
                resetContent()
                createDataChangeListener()
                loadData(false)
            }
            1 -> {}
            else -> {}
        }
    }

    /**
     * Without a pending listener the list is set directly; with one it is submitted through
     * submitContent, which the adapter compares using the HomeItemDiffCallback registered in
     * initView.
     */
    fun refreshItems() {
        items.clear()
        items.addAll(buildItems())
        if (dataChangeListener == null) {
            adapter.setItems(items)
        } else {
            adapter.submitContent(items, dataChangeListener)
        }
    }

    /**
     * Every provider gets onHide, regardless of whether it holds items.
     */
    override fun onTabUnselected() {
        super.onTabUnselected()
        for (provr in providers) {

            provr.value.onHide()
        }
    }

    /**
     * The bundle target is handled before providers are told they are visible.
     */
    override fun onTabSelected() {
        super.onTabSelected()
        StatusBarCompat.setStatusBarStyle(activity, false, true)
        handleTargetFromBundle()
        for (item in providers) {
            item.value.onShow()
        }
    }

    /**
     * Marks the start of the first visit for the leave event's duration and inflates without a
     * parent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        enterTime = System.currentTimeMillis()
        return View.inflate(getActivity(), R.layout.home_fragment, null)
    }

    /**
     * Unregisters the listener that onViewCreated added, so city changes do not reach a fragment
     * without a view.
     */
    override fun onDestroyView() {
        val cityManager = CityManager.get()
        cityManager.removeOnCityChangedListener(this)
        super.onDestroyView()
    }

    /**
     * Leave reports whole seconds by integer division, e.g. 95,400 ms gives 95, then sets
     * referPageId to this page's id so the next page sees it as referrer. Enter resets enterTime
     * before reporting.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            MTrack.pageEvent().name("mw.app.home.leave")
                .put("event_key", "mw.app.home.leave")
                .put("refer_pageid", mainActivity.referPageId)
                .put("pageid", "03000001")
                .put("selectedCityId", CityManager.get().currCity?.id)
                .put("during", (System.currentTimeMillis() - enterTime) / 1000)
                .send()
            mainActivity.referPageId = "03000001"
        } else {
            enterTime = System.currentTimeMillis()
            MTrack.pageEvent().name("mw.app.home.enter")
                .put("event_key", "mw.app.home.enter")
                .put("refer_pageid", mainActivity.referPageId)
                .put("pageid", "03000001")
                .put("selectedCityId", CityManager.get().currCity?.id)
                .send()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The view is wired up before loading, and the city listener is added last, after the first
     * load has already started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        initView(context)
        loadData(false)
        val cityManager = CityManager.get()
        cityManager.addOnCityChangedListener(this)
    }

    /**
     * One-shot: after the first finished update it nudges the list with a zero scroll and clears
     * itself, so later refreshes use setItems again.
     */
    private fun createDataChangeListener() {
        dataChangeListener = object : ListAdapter.OnDataChangeFinishedListener {
            override fun onDataChangeFinished() {
                val recyclerView: ParentRecyclerView = requireView().findViewById(R.id.recyclerView)!!
                recyclerView.smoothScrollBy(0, 0)
                dataChangeListener = null
            }
        }
    }

    /**
     * Used by the load-error retry, which shows the loading indicator.
     */
    private fun reloadWithLoading() {
        loadData(true)
    }

    private fun onHeightChanged(height: Int) {
        updateTopBackground()
    }

    /**
     * Both parameters are ignored; only whether the list can scroll up by one step decides it.
     */
    private fun canChildScrollUp(layout: DefaultRefreshLayout?, view: View?): Boolean {
        val recyclerView: ParentRecyclerView = requireView().findViewById(R.id.recyclerView)!!
        return recyclerView.canScrollVertically(-1)
    }

    /**
     * Every result is forwarded to the scan helper, which receives the request code to decide what
     * to do with it.
     */
    override fun onTabActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        scanHelperReal.onScanResult(requestCode, resultCode, data)
    }

    /**
     * Exposes the list adapter, the same instance bound to the RecyclerView.
     */
    public fun getMainAdapter(): MultiTypeAdpater = adapter
}
