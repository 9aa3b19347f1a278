/*
 * Shows the featured tab of the home page's bottom area as a two-column staggered grid of article
 * cards. Tab data comes in through setData, which runs directly or again on each
 * HomeBottomPageDataUpateEvent while the view is attached and registered on EventBus. The tab's
 * status picks the adapter's loading, content, empty or error state. Load-more and retry do not
 * fetch data here: they change the tab's request page or show loading, and then post an EventBus
 * event. Praise requests are sent from here, and their subscriptions are kept in disposables,
 * which is cleared on detach.
 */
package com.fenterel.client.pages.home.bottom.featured

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.raldelor.library.track.MTrack
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.adapter.EmptyAdatperDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.adapter.LoadingAdapterDelegate
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.PraiseResultBean
import com.fenterel.client.data.City
import com.fenterel.client.evnet.HomeBottomPageDataUpateEvent
import com.fenterel.client.evnet.HomeBottomTabPageReqParamsChangedEvent
import com.fenterel.client.evnet.HomeBottomTabSelectedEvent
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeItemModel
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.pages.home.bottom.HomeBottomTabModel
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.pages.home.bottom.IHomeBottomPager
import com.fenterel.client.pages.home.bottom.findParentRecyclerView
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.CommonUtils
import com.fenterel.client.util.DM
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.RecyclerViewAtViewPager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFeaturedListView(context: Context) : LinearLayout(context), IHomeBottomPager {

    private val recyclerView: RecyclerViewAtViewPager2 = RecyclerViewAtViewPager2(context)
    private val adapter: MultiTypeAdpater = MultiTypeAdpater.create()
    /**
     * Rebuilt from the tab's dataList on every setData, so it mirrors the latest list instead of
     * collecting pages itself.
     */
    private var items: MutableList<HomeItemModel> = mutableListOf()
    /**
     * Set by setData. It is null until the first call, and while it is null the retry, load-more
     * and data-update handlers do nothing.
     */
    private var currentTab: HomeBottomTabModel? = null
    private val viewCache = mutableMapOf<Int, View?>()
    private val disposables = CompositeDisposable()


    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // GAP_HANDLING_NONE stops the layout manager from moving items on its own to close gaps
        // between columns.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        recyclerView.layoutManager = layoutManager
        recyclerView.apply {
            Util.setupRecyclerView(this)
        }
        //分割线
        val fullSpanSpace = HomeMainItemDecoration.FullSpanSpace(0, 0, 0, 0, 0)
        // Waterfall spacing and the shadow apply only to HomeFeaturedItemView cards.
        val waterfallSpace = HomeMainItemDecoration.WaterfallSpace(
            HomeBottomView.largePadding, DM.dp2px(10f).toInt(),
            HomeBottomView.largePadding, DM.dp2px(0f).toInt(), HomeBottomView.smallPadding,
            itemViews = listOf(HomeFeaturedItemView::class.java),
            showShadow = true
        )
        recyclerView?.addItemDecoration(HomeMainItemDecoration(fullSpanSpace, waterfallSpace))
        //滚动停在顶部时刷新列表
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This is the layout position of the first attached child, which may be only
                    // partly visible. When it is 0, the list is at or near its top, and the whole
                    // adapter is redrawn.
                    val firstCompletelyVisibleItemPosition: Int = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    if (firstCompletelyVisibleItemPosition == 0) {
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })

        //配置 adapter
        recyclerView.adapter = adapter
        adapter.addDelegate(0, object : BaseSimpleAdapterDelegate<HomeFeaturedModel>() {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return HomeFeaturedItemView(parent.context)
            }

            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: HomeFeaturedModel, position: Int) {
                val itemView: HomeFeaturedItemView = viewHolder.itemView as HomeFeaturedItemView
                // Set on every bind, so a recycled card always sends praise through this list's
                // requestPraise.
                itemView.clickPraise = { articleItem, callback ->
                    requestPraise(articleItem, callback)
                }
                itemView.bindData(itemData, position)
                itemView.bindData(itemData, position)
                itemView?.setOnClickListener(object : View.OnClickListener {
                    // Each click stores a page id and opens the article's moreLink in
                    // HybridActivity. It then sends a tracking event with the city, the position,
                    // and the article's id and title.
                    override fun onClick(v: View?) {
                        CommonUtils.putString(context, "pageId",
                                    "03000012")
                        HybridActivity.start(
                            context,
                            itemData.article.moreLink, false
                        )
                        // The referring page id comes from casting context to MainActivity, so the
                        // click throws ClassCastException if this view is hosted in another
                        // context.
                        val builder: MTrack.ActionEventBuilder = MTrack.getInstance().actionEvent("mw.app.home.article")
                            .put("event_key", "mw.app.home.article")
                            .put(
                                "refer_pageid",
                                (context as MainActivity).pageId
                            )
                            .put("pageid", "03000001")
                        // The !! needs CityManager to have a current city. If it is null, a
                        // NullPointerException is thrown after the page has already been opened.
                        val currentCity: City = CityManager.get().currCity!!
                        builder.put("selectedCityId", currentCity.id)
                            .put(
                                "title_num",
                                position
                            )
                            .put(
                                "title_id",
                                itemData.article.id
                            )
                            .put(
                                "title_name",
                                itemData.article.title
                            )
                            .send()
                    }
                })
            }
        })
        adapter.setLoading(LoadingAdapterDelegate())
        adapter.setLoadErrorDelegate(LoadErrorAdapterDelegate(object : LoadErrorAdapterDelegate.OnClickRetryListener {
            override fun onClickRetry() {
                // Retry works only after a tab has been bound. It puts the adapter back into
                // loading and posts HomeBottomTabSelectedEvent instead of fetching directly.
                currentTab?.let {
                    adapter.showLoading()
                    EventBus.getDefault().post(HomeBottomTabSelectedEvent())
                }
            }
        }))
        adapter.setEmpty(EmptyAdatperDelegate())
        adapter.setLoadMoreDelegate(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
        adapter.setOnLoadMoreListener {
            currentTab?.let {
                // Sets the tab's request page to nextPage and then posts
                // HomeBottomTabPageReqParamsChangedEvent. The ERROR branch of setData moves the
                // page back if that load fails.
                it.reqParams.page = it.nextPage// next page
                EventBus.getDefault().post(HomeBottomTabPageReqParamsChangedEvent())
            }

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val parentList = findParentRecyclerView(this)
        // If the outer list can still scroll down while this inner list is scrolled away from its
        // top, the inner list jumps back to position 0.
        if (parentList?.canScrollVertically(1) == true &&
            recyclerView.canScrollVertically(-1) == true) {
            recyclerView.scrollToPosition(0)
        }
        //订阅数据
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //解绑数据
        EventBus.getDefault().unregister(this)
        // This unregister pairs with the register in onAttachedToWindow, because EventBus rejects
        // registering the same subscriber twice. clear cancels pending praise requests but, unlike
        // dispose, leaves disposables usable for the next attach.
        disposables.clear()
    }

    /**
     * Runs on the main thread and re-renders from the stored currentTab object, using whatever its
     * fields hold at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: HomeBottomPageDataUpateEvent) {
        currentTab?.let {
            setData(it)
        }
    }

    fun setData(data: HomeBottomTabModel) {
        currentTab = data
        items.clear()
        val newItems = data.dataList
        val currentPage = data.reqParams.page
        if (!newItems.isNullOrEmpty()) {
            items.addAll(newItems)
        }

        if (data.status == HomeBottomTabModel.Status.INIT) {
            adapter.showLoading()
        } else if (data.status == HomeBottomTabModel.Status.SUUCESS) {
            // More pages remain while nextPage is beyond the current page. Page 2 with nextPage 3
            // keeps auto load-more on, while nextPage 2 shows the end text.
            if (data.nextPage > currentPage) {
                adapter.loadMoreSuccess()
            } else {
                adapter.loadMoreEnd()
            }
            adapter.setItems(items)
        } else if (data.status == HomeBottomTabModel.Status.EMPTY) {
            adapter.showEmpty()
        } else if (data.status == HomeBottomTabModel.Status.ERROR) {
            // A failure on page 1 replaces the list with the error view. On later pages the
            // request page is set to nextPage - 1, for example 2 when nextPage is 3, so the next
            // load-more sets it to 3 again, and the items loaded so far stay visible.
            if (currentPage == 1) {
                adapter.showError()
            } else {
                //加载更多
                data.reqParams.page = data.nextPage - 1
                adapter.loadMoreFailed()
                adapter.setItems(items) //追加剩余部分数据
            }
        }
    }


    /**
     * Reports whether the list can still scroll toward its start, which means it is not at its
     * top.
     */
    override fun canScrollUp(): Boolean {
        return recyclerView.canScrollVertically(-1)
    }

    override fun onPageShown() {

    }

    override fun onPageHidden() {

    }

    /**
     * Sends the article id to the praise endpoint on the io scheduler and handles the reply on the
     * main thread. A failure is ignored and leaves the item unchanged.
     */
    private fun requestPraise(articleItem: ArticleItemBean, callback: (item: ArticleItemBean) -> Unit) {
        val params = HashMap<String, Any>()
        params["articleid"] = articleItem.id
        disposables.add(Rest.api().praise(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : RestObserver<PraiseResultBean?>() {
                override fun onFailure(response: Response<*>?) {}
                override fun onSuccess(data: PraiseResultBean?, message: String?) {
                    // On success, the server's likeNum replaces the local count and isLike flips:
                    // 1 becomes 0 and any other value becomes 1. The same bean is changed in place
                    // and then passed to callback, so the card rebinds.
                    if (data != null) {
                        articleItem.likeNum = data.likeNum
                        if (articleItem.isLike == 1) {
                            articleItem.isLike = 0
                        } else {
                            articleItem.isLike = 1
                        }
                        callback.invoke(articleItem)
                    }
                }
                override fun onComplete() {}
            }))
    }
}
