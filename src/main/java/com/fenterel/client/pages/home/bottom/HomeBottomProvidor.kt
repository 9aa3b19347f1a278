/*
 * Feeds the home page's bottom section with one HomeBottomModel that holds a tab for each
 * city-config tab item, and each tab loads its own shop list or featured list.
 * createDataObservable waits on a one-slot queue until offerCityConfig hands over the tab items.
 * It then builds the tab model, starts the filter and tab-data requests, and swaps itemList on the
 * main thread. selectedIndex is shared by the building code and the event handlers, so a rebuilt
 * model keeps the chosen tab while it still exists. Registering in initialize and unregistering in
 * onDestroy bracket the two event handlers, which reload the current tab.
 */
package com.fenterel.client.pages.home.bottom

import com.fenterel.client.bean2.CityConfigBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.bean2.home.HomeTabItemBean
import com.fenterel.client.evnet.HomeBottomPageDataUpateEvent
import com.fenterel.client.evnet.HomeBottomTabPageReqParamsChangedEvent
import com.fenterel.client.evnet.HomeBottomTabSelectedEvent
import com.fenterel.client.pages.home.HomeDelegate
import com.fenterel.client.pages.home.HomeFragment
import com.fenterel.client.pages.home.HomeItemModel
import com.fenterel.client.pages.home.HomeItemProvidor
import com.fenterel.client.pages.home.bottom.featured.HomeFeaturedModel
import com.fenterel.client.pages.home.bottom.shopList.HomeShopListItemModel
import com.fenterel.client.rest.Rest
import com.fenterel.client.util.Live
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ArrayBlockingQueue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeBottomProvidor(fragment: HomeFragment) : HomeItemProvidor<HomeBottomModel>(fragment) {
    /**
     * Holds at most one pending city-config result; createDataObservable waits on it, so data
     * loading cannot finish until offerCityConfig has been called.
     */
    private val offerQueue = ArrayBlockingQueue<OfferResult>(1)
    /**
     * This is -1 until the first model is built; buildTabModel resets it to 0 on a first build or
     * when it falls outside a new tab list.
     */
    private var selectedIndex = -1

    override fun initialize() {
        super.initialize()
        // Without this registration the two @Subscribe handlers below receive no tab events.
        EventBus.getDefault().register(this)
    }

    override fun createDelegate(): HomeDelegate<HomeBottomModel> {
        return HomeBottomDelegate()
    }

    override fun createDataObservable(): Observable<ArrayList<HomeBottomModel>> {
        return Observable.create<OfferResult> {
            try {
                // take blocks the io thread from subscribeOn until a result is queued; if the wait
                // is interrupted, the catch passes the error to onError.
                it.onNext(offerQueue.take())
                it.onComplete()
            } catch (t: Throwable) {
                it.onError(t)
            }
        }
            .map {
                val list = ArrayList<HomeBottomModel>()
                // A null or empty tab list gives an empty list, so replaceList then removes the
                // bottom section.
                if (!it.data.isNullOrEmpty()) {
                    val tabModel = buildTabModel(it.data)
                    // Only the first tab of type 0 is marked; if no tab has type 0, none is
                    // marked.
                    findDefaultTab(tabModel)?.selected = true
                    requestFilters(tabModel)
                    // This result is not part of this chain's emission; loaded items go into the
                    // tab model's own fields, and errors are dropped by the empty callback.
                    requestTabData(tabModel).subscribe({ }, { })
                    list.add(tabModel)
                }
                list
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // This runs after observeOn, so itemList is only swapped on the main thread.
                replaceList(it)
            }
    }

    private fun replaceList(list: ArrayList<HomeBottomModel>) {
        itemList.clear()
        itemList.addAll(list)
    }

    private fun buildTabModel(tabList: List<HomeTabItemBean>): HomeBottomModel {
        return HomeBottomModel(
            tabList.map {
                HomeBottomTabModel(
                    it,
                    ArrayList(),
                    2,
                    HomeBottomTabModel.Status.INIT
                )
            }.toMutableList().also {
                // This block runs before the second argument is evaluated, so on a first build
                // selectedIndex is already 0 when it is range-checked.
                if (itemList.isEmpty()) {
                    selectedIndex = 0
                }
            },
            if (tabList.size > selectedIndex && selectedIndex != -1) selectedIndex else {
                selectedIndex = 0
                0
            }
        )
    }

    private fun requestTabData(tabModel: HomeBottomModel): Observable<HomeBottomTabModel> {
        // Loads the tab that selectedIndex points at and picks the request by the tab bean's type.
        val curTab = tabModel.tabs.get(tabModel.selectedIndex)
        return when (curTab.bean.type) {
            0 -> {
                // Type 0 reuses its shop-list params if it already has them, otherwise it starts
                // fresh ones, and it calls check() on them before requesting.
                if (curTab.params !is HomeBottomTabModel.ShopListReqParams) {
                    curTab.params = HomeBottomTabModel.ShopListReqParams()
                }
                (curTab.params as HomeBottomTabModel.ShopListReqParams).check()
                requestShopList(curTab)
            }
            1 -> {
                requestFeaturedList(curTab)
            }
            else -> {
                // Every type other than 0 and 1 is a shop list filtered by the tab's tagId, which
                // is written into the params as a string.
                if (curTab.params !is HomeBottomTabModel.ShopListReqParams) {
                    curTab.params = HomeBottomTabModel.ShopListReqParams()
                }
                (curTab.params as HomeBottomTabModel.ShopListReqParams).tag =
                    curTab.bean.tagId.toString()
                requestShopList(curTab)
            }
        }
    }

    private fun requestFeaturedList(tabItemModel: HomeBottomTabModel): Observable<HomeBottomTabModel> {
        return Rest.api()
            .homeFeatured(tabItemModel.params)
            .map {
                // Page 1 replaces the items and later pages append to them. A response that is not
                // a success leaves the items as they are and sets EMPTY or ERROR by its isEmpty
                // flag.
                if (it.isSuccess) {
                    val data = it.data!!
                    tabItemModel.status = HomeBottomTabModel.Status.SUUCESS
                    tabItemModel.nextPage = data.nextPage
                    if (tabItemModel.params.page == 1) {
                        tabItemModel.items.clear()
                    }
                    data.list.forEach {
                        tabItemModel.items.add(
                            HomeFeaturedModel(it)
                        )
                    }
                } else {
                    if (it.isEmpty) {
                        tabItemModel.status = HomeBottomTabModel.Status.EMPTY
                    } else {
                        tabItemModel.status = HomeBottomTabModel.Status.ERROR
                    }
                }
                tabItemModel
            }.doOnError {
                // The error is printed and still passed on to the subscriber.
                it.printStackTrace()
            }
    }

    private fun requestFilters(tabModel: HomeBottomModel) {
        // Fetches the shop and book filters in parallel, at most 2 at once, and copies each
        // successful result onto every tab of type 0 or 2; other types get no filters. Failures
        // are swallowed by the empty error callback.
        Observable.merge(
            listOf(
                Rest.api().shopFilter(mapOf("serviceid" to 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { res ->
                        if (res.isSuccess) {
                            tabModel.tabs.forEach {
                                when (it.bean.type) {
                                    0, 2 -> {
                                        it.shopFilter = res.data
                                    }
                                    else -> {
                                        //nothing
                                    }
                                }
                            }
                        }
                    },
                Rest.api().bookFilter(mapOf("fromw" to 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { res ->
                        if (res.isSuccess) {
                            tabModel.tabs.forEach {
                                when (it.bean.type) {
                                    0, 2 -> {
                                        it.bookFilter = res.data
                                    }
                                    else -> {
                                        //nothing
                                    }
                                }
                            }
                        }
                    }
            ),
            2
        )
            .doOnError { it.printStackTrace() }
            .doOnComplete {}
            .subscribe({ }, { })
    }

    private fun requestShopList(tabItemModel: HomeBottomTabModel): Observable<HomeBottomTabModel> {
        return Rest.api()
            .shopList(tabItemModel.params as HomeBottomTabModel.ShopListReqParams)
            .map {
                if (it.isSuccess) {
                    val nearShopListBean = it.data!!
                    tabItemModel.status = HomeBottomTabModel.Status.SUUCESS
                    tabItemModel.nextPage = nearShopListBean.nextPage
                    if (tabItemModel.params.page == 1) {
                        tabItemModel.items.clear()
                    }
                    // Any existing entry with the same shopId is dropped first, so a shop repeated
                    // across pages ends up listed once, at its newest position.
                    nearShopListBean.shops.forEach {
                        removeShopFromList(tabItemModel.items, it)
                        tabItemModel.items.add(
                            HomeShopListItemModel(
                                data = it
                            )
                        )
                    }
                } else {
                    if (it.isEmpty) {
                        tabItemModel.status = HomeBottomTabModel.Status.EMPTY
                    } else {
                        tabItemModel.status = HomeBottomTabModel.Status.ERROR
                    }
                }
                tabItemModel
            }.doOnError {
                it.printStackTrace()
            }
    }

    /**
     * Every item checked is cast to HomeShopListItemModel, so a shop-list tab must hold only that
     * model type.
     */
    private fun removeShopFromList(list: MutableList<HomeItemModel>, shopBean: ShopItemBean) {
        (list.firstOrNull {
            ((it as HomeShopListItemModel).shop.shopId == shopBean.shopId)
        })?.let {
            list.remove(it)
        }
    }

    // First tab of type 0, the one marked as selected by default
    private fun findDefaultTab(tabModel: HomeBottomModel): HomeBottomTabModel? {
        return tabModel.tabs.firstOrNull { it.bean.type == 0 }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeBottomTabSelectedEvent) {
        // There is nothing to show before the first model is built.
        if (itemList.isEmpty()) {
            return
        }
        itemList.get(0).let {
            // The index is read from the model and then stored, so a later rebuild keeps this tab.
            selectedIndex = it.selectedIndex
            val list = it.tabs.get(selectedIndex).items
            // Only an empty tab triggers a request; a tab that already has items is just redrawn.
            if (list.isNullOrEmpty()) {
                requestTabData(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(Live.bindLifecycle(fragment))
                    .doOnComplete {
                        handler.post {
                            // The bottom section is the adapter's last item, so that row is
                            // refreshed once the request ends, whether it succeeded or failed.
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                        }
                    }.doOnError {
                        handler.post {
                            adapter.notifyItemChanged(adapter.itemCount - 1)
                        }
                    }.subscribe({ }, { })
            } else {
                handler.post {
                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeBottomTabPageReqParamsChangedEvent) {
        if (itemList.isEmpty()) {
            return
        }
        itemList.get(0).let {
            // Reloads the current tab with its changed params and posts
            // HomeBottomPageDataUpateEvent whether the request completes or fails.
            requestTabData(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(fragment))
                .doOnComplete {
                    EventBus.getDefault().post(HomeBottomPageDataUpateEvent())
                }.doOnError {
                    EventBus.getDefault().post(HomeBottomPageDataUpateEvent())
                }.subscribe({ }, { })
        }
    }

    fun getSelectedTabIndex(): Int? {
        val items = itemList
        if (items.isEmpty()) {
            return null
        }
        val firstItem = items.first()
        // Returns the position of the first type-0 tab, not selectedIndex. With no such tab
        // indexOf gets null and gives -1, and null means no model exists yet.
        return firstItem.run { tabs.indexOf(findDefaultTab(this)) }
    }

    fun offerCityConfig(cityConfig: Response<CityConfigBean>?) {
        if (cityConfig == null || !cityConfig.isSuccess || cityConfig.data.tabItems.isNullOrEmpty()) {
            // A failed or empty config queues a null result; if a result is already waiting, offer
            // is refused without blocking.
            offerQueue.offer(OfferResult(null))
        } else {
            // A valid config first removes any waiting result, so take receives the newest tab
            // list.
            if (!offerQueue.isEmpty()) {
                offerQueue.poll()
            }
            offerQueue.offer(OfferResult(cityConfig.data.tabItems))
        }
    }

    class OfferResult(
        val data: List<HomeTabItemBean>?
    )
}
