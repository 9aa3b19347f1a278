/*
 * Runs the mall detail screen: a collapsing header with the mall logo, name, shop count, area and
 * distance, above a two-column staggered list of base info, style-cooking tabs and paged articles.
 * onCreate injects the route arguments, builds the toolbar, list and adapter delegates in
 * initView, then calls loadData. On page 1, loadData merges the mall detail request with the
 * article request, and each request's callback fills its own model list. When both finish, the
 * adapter's item list is rebuilt from those lists, and page 1 also binds the header. Item views
 * call back into the activity for shop-trace and praise requests.
 */
package com.fenterel.client.pages.malldetail

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.fenterel.client.R
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.MallDetailArticleBean
import com.fenterel.client.bean2.MallDetailBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.PraiseResultBean
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.doOnData
import com.fenterel.client.rest.rx.doOnFail
import com.fenterel.client.util.ColorUtil
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.ViewUtil
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.DistanceUtil
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField
import kotlin.math.abs

import kotlinx.android.synthetic.main.malldetail_activity.*

@Route(path = "/mall/detail")
class MallDetailActivity : BaseActivity() {
    // Filled by ARouter.inject from the "mallId" route extra; stays 0 until onCreate injects it,
    // and every request sends it as "mallid".
    @Autowired(desc = "商场id", name = "mallId", required = true)
    @JvmField
    var mallId = 0
    // Kept from the last detail response so bindMallHeader can read the mall description after the
    // merged load completes.
    private var mallDetail: MallDetailBean? = null
    // Both spacings are converted from dp to pixels once, when the activity is constructed, and
    // feed the waterfall decoration built in initView.
    private val edgeSpace = DM.dp2px(15f).toInt()
    private val itemSpace = DM.dp2px(6f).toInt()
    // One adapter for the whole screen; item, empty, error and load-more rendering all go through
    // it.
    private val adapter = MultiTypeAdpater.create()

    // Shown as the toolbar title in initView before any data arrives; the header title later comes
    // from the detail response.
    @Autowired(desc = "商场名称", name = "mallTitle", required = false)
    @JvmField
    var mallTitle = ""
    private val pageSize = 20
    // The exact list handed to the adapter; loadData clears and refills it from the model lists
    // below on every completed load.
    private val items = mutableListOf<ItemModel>()
    // Each of these lists is cleared by its request callback before refilling, so a repeated
    // page-1 load replaces entries rather than adding duplicates.
    private val baseInfoModels = mutableListOf<MallDetailBaseInfoModel>()
    private val styleCookingModels = mutableListOf<MallDetailStyleCookingModel>()
    // Holds the article page counter and load state that loadData and requestArticles read, plus
    // the article items appended after the title.
    private val articleModel = MallDetailArticleModel()
    private val articleTitleModels = mutableListOf<MallDetailArticleTitleModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features have to be requested before setContentView adds content, so this must
        // stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        // Injection must run before initView, which reads mallTitle, and before loadData, which
        // sends mallId.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.malldetail_activity)
        initView()
        loadData(true)
    }

    // Switches between the expanded header state (logo, info, scrim, offset listener) and a plain
    // collapsed toolbar; initView starts hidden, and bindMallHeader shows it once detail data
    // exists.
    private fun toggleMallImage(showMallImg: Boolean) {
        if (showMallImg) {
            collapsingLayout.isTitleEnabled = true
            collapsingLayout.setScrimsShown(true, true)
            mallImg.visible()
            headerInfoLayout.visible()
            headerShadowLayout.visible()
            // Removing before adding keeps one registration even though bindMallHeader calls this
            // on every page-1 load.
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
            appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
        } else {
            collapsingLayout.isTitleEnabled = false
            collapsingLayout.setScrimsShown(false, false)
            mallImg.gone()
            headerInfoLayout.gone()
            headerShadowLayout.gone()
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
            // With the header hidden the toolbar stays solid, so the status bar and back icon are
            // fixed in their collapsed look rather than driven by scrolling.
            StatusBarCompat.setStatusBarDarkMode(this)
            //折叠后导航栏图标alpha重置为不透明
            setNavigationIconAlpha(1f)
        }
    }

    // Fades the header texts with the collapse fraction and cross-fades the icon and shadow only
    // over the last 30%. Example: totalScrollRange 300, verticalOffset -240 gives percent 0.8, so
    // the texts sit at alpha 0.2; the threshold is 210, so alpha = (240 - 210) / 90 ≈ 0.33.
    private val offsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val percent = abs(verticalOffset).toFloat() / layout.totalScrollRange
            shopCountTv.alpha = 1 - percent
            textTv.alpha = 1 - percent
            distanceTv.alpha = 1 - percent

            // 折叠超过70%后才逐渐切换导航图标和阴影颜色
            val alpha = if (abs(verticalOffset) <= layout.totalScrollRange * 0.7f) {
                0f
            } else {
                (abs(verticalOffset) - layout.totalScrollRange * 0.7f) / (layout.totalScrollRange * 0.3f)
            }
            // The same fraction drives the back icon layers, the shadow colour between the two
            // ARGB values and the status bar mode, so all three change together.
            setNavigationIconAlpha(alpha)
            headerShadowLayout.setmShadowColor(
                ColorUtil.getCurrentColor(
                    alpha,
                    0x99d0d0d0.toInt(),
                    0xffffffff.toInt()
                )
            )

            // The status bar turns dark as soon as any cross-fade starts and goes back to light
            // only when alpha is exactly 0.
            if (alpha > 0) {
                StatusBarCompat.setStatusBarDarkMode(this)
            } else {
                StatusBarCompat.setStatusBarLightMode(this)
            }
        }

    // Cross-fades the two layers of the navigation icon: layer 0 fades out as layer 1 fades in.
    // Example: alpha 0.5 gives both layers (0.5 * 255).toInt() = 127. This needs the icon set in
    // initView to be a LayerDrawable with at least two layers.
    private fun setNavigationIconAlpha(alpha: Float) {
        // mutate gives this icon its own drawable state, so the alpha changes don't spread to
        // other users of the same drawable resource.
        val layerDrawable = toolbar.navigationIcon?.mutate() as LayerDrawable
        layerDrawable.getDrawable(0).alpha = ((1 - alpha) * 255).toInt()
        layerDrawable.getDrawable(1).alpha = (alpha * 255).toInt()
    }

    private fun loadData(showLoading: Boolean) {
        if (showLoading) {
            showLoading()
        }

        // The detail request is included only on page 1; later pages merge just the article
        // request.
        val observables = mutableListOf<Observable<*>>()
        if (articleModel.getPage() == 1) {
            observables.add(requestMallDetail())
        }
        observables.add(requestArticles())
        // merge completes only after every source completes, so the list is rebuilt once per load;
        // if any source errors, doOnError runs instead. The empty error consumer in subscribe
        // keeps that error from being rethrown by RxJava.
        Observable.merge(observables)
            .compose(Live.bindLifecycle(this))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The list is rebuilt in a fixed order: base info, style cooking, then
                // the article title and articles only when articles exist. Only page 1
                // binds the header.
                if (articleModel.getPage() == 1) {
                    bindMallHeader()
                }
                items.clear()
                items.addAll(baseInfoModels)
                items.addAll(styleCookingModels)

                if (!articleModel.getItems().isEmpty()) {
                    items.addAll(articleTitleModels)
                    items.addAll(articleModel.getItems())
                }

                // The branches are checked in this order, so a state that counts as no data or no
                // more always ends load-more first, even if it is also a refresh.
                if (articleModel.isNoData() || articleModel.isNoMore()) {
                    adapter.setEnableLoadMore(false)
                    adapter.loadMoreEnd(items)
                } else if (articleModel.isRefresh()) {
                    adapter.setEnableLoadMore(true)
                    adapter.loadMoreSuccess(items)
                } else if (articleModel.isLoadMore()) {
                    adapter.setEnableLoadMore(true)
                    adapter.loadMoreSuccess(items)
                } else if (articleModel.isLoadFailed()) {
                    // Here the item list is not resubmitted, so the rows already shown stay as
                    // they are.
                    adapter.loadMoreFailed()
                }
                cancelLoading()
            }
            .doOnError {
                // With nothing shown yet, the full-page error view replaces the list. Its retry
                // calls loadData(true).
                if (items.isEmpty()) {
                    // Only an empty list gets the full-page error view; with rows already shown,
                    // the error is handled through the load-more footer instead.
                    adapter.showLoadError()
                    adapter.setEnableLoadMore(false)
                } else if (articleModel.isNoData()) {
                    adapter.setEnableLoadMore(false)
                } else if (articleModel.isLoadFailed()) {
                    adapter.setEnableLoadMore(true)
                    adapter.loadMoreFailed()
                }
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    private fun requestArticles(): Observable<Response<MallDetailArticleBean>> {
        val params = HashMap<String, Any>()
        // The page comes from articleModel, which the load-more listener advances before calling
        // loadData.
        params["mallid"] = mallId
        params["page"] = articleModel.getPage()
        params["pagesize"] = pageSize

        val observable: Observable<Response<MallDetailArticleBean>> =
            Rest.api().getMallActicle(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))

        // Runs on the main thread, before the merged stream completes, so the models are ready
        // when doOnComplete rebuilds items.
        return observable.doOnData { bean ->
            bean?.also { result ->
                if (articleModel.getPage() == 1) {
                    // Clearing on page 1 only keeps the single section title across later pages,
                    // while a page-1 reload does not add a second one.
                    articleTitleModels.clear()
                }
                val models = mutableListOf<MallDetailArticleItemModel>()
                if (!result.getList().isNullOrEmpty()) {
                    if (articleModel.getPage() == 1) {
                        // The title is added only when page 1 has articles, so an empty mall shows
                        // no article heading.
                        articleTitleModels.add(MallDetailArticleTitleModel("探店种草"))
                    }
                    result.getList()?.forEach {
                        models.add(MallDetailArticleItemModel(it))
                    }
                }
                // Called even with an empty model list, so articleModel still records the page and
                // the server's next-page value and can reach its no-data or no-more state.
                articleModel.addPage(models, result.getNextPage())
            }
        }.doOnFail {
            // Both the failure path and the error path mark the page as failed, which selects the
            // loadFailed branches in loadData.
            articleModel.loadFailed()
        }.doOnError {
            articleModel.loadFailed()
        }
    }

    private fun requestMallDetail(): Observable<Response<MallDetailBean>> {
        val params = HashMap<String, Any>()
        params["mallid"] = mallId

        val observable: Observable<Response<MallDetailBean>> = Rest.api().getMallDetail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))

        // Caches the whole response in mallDetail, then rebuilds the base-info and style-cooking
        // model lists from it.
        return observable.doOnData { bean ->
            bean?.also { result ->
                mallDetail = result

                baseInfoModels.clear()
                // With no mall description, no base-info row is created, and bindMallHeader also
                // returns early, so the header stays hidden.
                result.getMallDesc()?.also { mallDesc ->
                    baseInfoModels.add(
                        MallDetailBaseInfoModel(
                            mallDesc,
                            result.getMallBookNum(),
                            result.getMallQueueNum(),
                            result.getShopSpoor()
                        )
                    )
                }

                styleCookingModels.clear()
                // Falls back to an empty name when the description or its name is missing, so the
                // style-cooking model always gets a non-null string.
                val shopName = mallDetail?.getMallDesc()?.getMallName() ?: ""
                result.getMallStyleCooking()?.also { cookingList ->
                    val tabList = mutableListOf<MallDetailStyleCookingTabModel>()
                    cookingList.forEach { tabList.add(MallDetailStyleCookingTabModel(it)) }
                    // All cooking entries go into one model as tabs, so the list holds at most one
                    // style-cooking row.
                    styleCookingModels.add(
                        MallDetailStyleCookingModel(tabList,mallId,shopName)
                    )
                }
            }
        }
    }

    // Sends a praise request for one article and, on a non-null result, updates that bean in place
    // and hands it back through callback so the item view can redraw.
    private fun requestPraise(
        articleItemBean: ArticleItemBean,
        callback: (ArticleItemBean) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["articleid"] = articleItemBean.id

        Rest.api().praise(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<PraiseResultBean>() {
                override fun onSuccess(data: PraiseResultBean?, message: String?) {
                    // A null result or a failed response changes nothing and does not invoke the
                    // callback.
                    if (data != null) {
                        articleItemBean.likeNum = data.likeNum
                        // The like flag is flipped on the client: 1 becomes 0, and any other value
                        // becomes 1. The count comes from the server.
                        if (articleItemBean.isLike == 1) {
                            articleItemBean.isLike = 0
                        } else {
                            articleItemBean.isLike = 1
                        }
                        callback.invoke(articleItemBean)
                    }
                }
                // Failures are silently dropped, so the view keeps its previous like state.
                override fun onFailure(response: Response<*>?) {}
                override fun onComplete() {}
            })
    }

    // Reloads the shop-trace data for this mall, patches it into the existing base-info model and
    // lets the caller refresh its view.
    private fun requestShopSpoor(callback: () -> Unit) {
        val params = HashMap<String, Any>()
        params["mallid"] = mallId
        Rest.api().getMallShopSpoor(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<MallDetailBean.ShopSpoor>() {
                // The loading indicator opens when the request starts and is closed by either
                // onError or onComplete below.
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onSuccess(data: MallDetailBean.ShopSpoor?, message: String?) {
                    if (data != null) {
                        // The first base-info model's shop-trace object is updated in place rather
                        // than replaced, so views bound to that model see the new count and list.
                        baseInfoModels[0]?.mallShopSpoor?.also { mallShopSpoor ->
                            mallShopSpoor.setShopNum(data.getShopNum())
                            mallShopSpoor.setShopList(data.getShopList())
                        }

                        // Invoked only when data is non-null; the caller decides how to redraw.
                        callback.invoke()
                    }
                }

                // The error path calls cancelLoading itself, so the indicator is not left open.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    cancelLoading()
                }

                override fun onFailure(response: Response<*>?) {}
                override fun onComplete() {
                    cancelLoading()
                }
            })
    }

    /*绑定商场头部信息*/
    private fun bindMallHeader() {
        // Without a mall description the method stops here and leaves the header in the hidden
        // state set by initView.
        val mallHeader = mallDetail?.getMallDesc() ?: return

        /*商场LOGO*/
        if (!mallHeader.gettLogo().isNullOrEmpty()) {
            // Glide loads the logo at its original size, and CENTER_CROP fits it to the image
            // view; an empty logo string keeps whatever the view already shows.
            mallImg.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(mallImg)
                .load(mallHeader.gettLogo())
                .override(Target.SIZE_ORIGINAL)
                .into(mallImg)
        }

        /*商场名称*/
        collapsingLayout.title = mallHeader.getMallName()
        // Shows the header and registers the offset listener, which from then on drives the fades,
        // icon and status bar.
        toggleMallImage(true)

        // The shop total is turned into text and followed by the "家餐厅" suffix.
        shopCountTv.text = mallHeader.getShopTotal().toString() + "家餐厅"
        textTv.text = mallHeader.getAreaName()
        distanceTv.text = DistanceUtil.formateDistance(mallHeader.getDistance())
    }

    // Builds the toolbar, list, decoration and adapter delegates; it runs once from onCreate,
    // before the first load.
    private fun initView() {
        // The last argument is passed to the project's status-bar helper along with the app bar,
        // collapsing layout and toolbar.
        StatusBarCompat.setCollapsingToolbar(this, appBarLayout, collapsingLayout, toolbar, 0)
        toolbar.setNavigationIcon(R.drawable.level_ic_inn_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setTitle(mallTitle)
        //找到标题TextView，后面监听其宽度
        var title: TextView? = null
        // Toolbar children are searched by type: ImageButtons trigger a relayout of the title, and
        // the TextView is centred and stretched to full width.
        for (i in 0 until toolbar.getChildCount()) {
            val childAt = toolbar.getChildAt(i)
            if (childAt is ImageButton) {
                //标题居中要去掉Toolbar两个ImageButton的影响
                childAt.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    title?.requestLayout()
                }
            }
            // The listener above reads title when it fires, not when it is registered, so it works
            // whether the ImageButton comes before or after the TextView.
            if (childAt is TextView) {
                title = childAt
                childAt.setGravity(Gravity.CENTER)
                childAt.layoutParams.width =
                    RecyclerView.LayoutParams.MATCH_PARENT
            }
        }
        // Every relayout of the title resizes placeholderView to the title's measured width, using
        // ViewUtil.measureWidth.
        title?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            placeholderView.layoutParams.width = ViewUtil.measureWidth(v)
        }
        // Starts in the collapsed look, so the empty header area is not shown before detail data
        // arrives.
        toggleMallImage(false)

        //recyclerView
        recyclerView.also {
            if (it != null) {
                // A two-column vertical staggered grid, which the article items fill as a
                // waterfall.
                val layoutManager = StaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
                // GAP_HANDLING_NONE stops the layout manager from moving items by itself, so spans
                // are reassigned only by the idle-scroll listener below.
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
                it.setLayoutManager(layoutManager)
                Util.initRecyclerView(it)
                // Calls invalidateSpanAssignments once scrolling has stopped, so reshuffling
                // columns never happens during a fling.
                it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // 停止滚动后重新分配瀑布流各列
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
                        }
                    }
                })
            }
        }

        // Combines the full-span spacing with the waterfall spacing built from edgeSpace, 7.5 dp,
        // 15 dp and itemSpace, and passes MallDetailArticleItemView as the one class in its list.
        val itemDecoration =
            HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(),
                HomeMainItemDecoration.WaterfallSpace(
                    edgeSpace,
                    DM.dp2px(7.5f).toInt(),
                    edgeSpace,
                    DM.dp2px(15f).toInt(),
                    itemSpace,
                    0f,
                    0f,
                    0f,
                    0f,
                    0,
                    0,
                    listOf(
                        MallDetailArticleItemView::class.java
                    ),
                    true
                )
            )
        // The decoration is added once here, since initView runs only from onCreate.
        recyclerView.addItemDecoration(itemDecoration)

        //Adapter配置
        adapter.addDelegate(1, object : BaseSimpleAdapterDelegate<ItemModel>(true) {
            // Each base-info view gets a hook back to requestShopSpoor, so the view starts the
            // request and the activity owns the network call and the loading state.
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return MallDetailBaseInfoView(parent.context).also { v ->
                    v.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    v.requestShopSpoor = { callback ->
                        requestShopSpoor(callback)
                    }
                }.getItemView()
            }

            override fun onBindData(holder: SimpleAdapterDelegate.SimpleViewHolder, item: ItemModel, position: Int) {
                (holder.itemView as IMultiTypeItem<ItemModel>).setData(item)
            }
        })

        adapter.addDelegate(2, object : BaseSimpleAdapterDelegate<ItemModel>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return MallDetailStyleCookingView(parent.context).also { v ->
                    v.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }.getItemView()
            }

            override fun onBindData(holder: SimpleAdapterDelegate.SimpleViewHolder, item: ItemModel, position: Int) {
                (holder.itemView as IMultiTypeItem<ItemModel>).setData(item)
            }
        })

        adapter.addDelegate(3, object : BaseSimpleAdapterDelegate<ItemModel>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return MallDetailArticleTitleView(parent.context).also { v ->
                    v.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }.getItemView()
            }

            override fun onBindData(holder: SimpleAdapterDelegate.SimpleViewHolder, item: ItemModel, position: Int) {
                (holder.itemView as IMultiTypeItem<ItemModel>).setData(item)
            }
        })

        // Delegate 4 builds the article cards; it is the only one passing false and the only one
        // that sets no explicit full-width layout params.
        adapter.addDelegate(4, object : BaseSimpleAdapterDelegate<ItemModel>(false) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                // Praise clicks are routed to requestPraise, which calls back with the updated
                // bean.
                return MallDetailArticleItemView(parent.context).also { v ->
                    v.clickPraise = { item, callback ->
                        requestPraise(item, callback)
                    }
                }.getItemView()
            }

            override fun onBindData(holder: SimpleAdapterDelegate.SimpleViewHolder, item: ItemModel, position: Int) {
                (holder.itemView as IMultiTypeItem<ItemModel>).setData(item)
            }
        })


        // Shown through the adapter's empty state, with the text "没有内容哦".
        adapter.setEmpty(FavoriteEmptyDelegate().emptyText("没有内容哦"))
        // The error row is set to span both grid columns.
        adapter.setError(
            LoadErrorAdapterDelegate(LoadErrorAdapterDelegate.OnClickRetryListener {
                loadData(true)
            }).setFullSpan(true)
        )
        // The footer shows " 已经到底了 " once loadMoreEnd has been called from loadData.
        adapter.setLoadMoreDelegate(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
        // The page is advanced before loadData, so page is no longer 1 and the detail request and
        // header binding are skipped.
        adapter.setOnLoadMoreListener {
            articleModel.also {
                it.setPage(it.getPage() + 1)
            }
            loadData(false)
        }
        // The adapter is attached only after every delegate and listener has been registered.
        recyclerView.setAdapter(adapter)
    }
}
