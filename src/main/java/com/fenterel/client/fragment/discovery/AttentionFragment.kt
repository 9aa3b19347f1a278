/*
 * Shows a two-column feed of accounts and articles with pull-to-refresh and paging, and lets the
 * user swap the suggested accounts, follow accounts and praise articles. initViews registers one
 * adapter delegate per row kind on a single MultiTypeAdpater. Requests run on the io scheduler and
 * deliver on the main thread, bound to the fragment lifecycle. Responses rebuild the shared
 * mainList from header rows plus the accumulated articleList, then submit it. The first load
 * happens when the fragment first becomes visible, and runs again after a city change. EventBus
 * registration follows visibility, and the city listener lives from onActivityCreated to
 * onDestroyView.
 */
package com.fenterel.client.fragment.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.fenterel.client.R
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.AttentResult
import com.fenterel.client.bean2.discovery.AttentionAccountModel
import com.fenterel.client.bean2.discovery.AttentionBean
import com.fenterel.client.bean2.discovery.TitleModel
import com.fenterel.client.data.City
import com.fenterel.client.databinding.AttentionFragmentBinding
import com.fenterel.client.evnet.AccountFollowChangedEvent
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.AccountListItemView
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.AttentionAccountView
import com.fenterel.client.widget.AttentionArticleItemView
import com.fenterel.client.widget.ExchangeView
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttentionFragment : BasePagerFragment(),
    CityManager.OnCityChangedListener {
    companion object {
        /**
         * Horizontal edge inset, passed as the left and right values to both spacing rules in the
         * item decoration.
         */
        val LEFT_RIGHT = DM.dpToPx(15f).toInt()
        private val ITEM_SPACE = DM.dpToPx(6f).toInt()
    }

    /**
     * Assigned in onCreateView, so it can only be read after the view exists.
     */
    internal lateinit var binding: AttentionFragmentBinding
    /**
     * Captured when the header row is bound, and null until then; every use goes through ?. so a
     * swap request before binding does nothing to the view.
     */
    private var exchangeView : ExchangeView? = null

    lateinit var mainAdapter: MultiTypeAdpater
    /**
     * Every row currently handed to the adapter, in display order: header or account rows, then a
     * title row, then the articles. It is rebuilt in place and resubmitted after each response.
     */
    private val mainList = ArrayList<ItemModel>()

    lateinit var errorDelegate: LoadErrorAdapterDelegate
    lateinit var emptyDelegate: FavoriteEmptyDelegate

    // 关注头部Adapter
    lateinit var headerAdapter : BaseSimpleAdapterDelegate<ItemModel>

    // 推荐账号Adapter
    lateinit var accountAdapter: BaseSimpleAdapterDelegate<AccoutBean>
    // 精选内容标题adapter
    lateinit var articleHeaderAdapter : BaseSimpleAdapterDelegate<TitleModel>
    // 关注列表adapter
    lateinit var articleAdapter: BaseSimpleAdapterDelegate<ArticleItemBean>

    // 关注账号adapter
    lateinit var attentionAccountAdapter : BaseSimpleAdapterDelegate<AttentionAccountModel>
    // 关注之后的文章adapter
    private val articleList = ArrayList<ArticleItemBean>()
    /**
     * articleList holds only the articles loaded so far across pages. It is kept apart from
     * mainList so a later page, or a swap of suggested accounts, can rebuild the rows without
     * losing loaded articles.
     */
    lateinit var attentionArticleAdapter: BaseSimpleAdapterDelegate<ArticleItemBean>



    /**
     * 1-based page number sent with each feed request. Refresh resets it to 1 and load-more
     * increments it before requesting, and the set*Data methods read it to decide between
     * replacing and appending.
     */
    internal var page = 1
    /**
     * Sent as pagesize and also used to detect the last page: a page that returns exactly this
     * many recommends is treated as possibly followed by more.
     */
    private var pageSize = 20

    /**
     * Makes loadData run only once until onCityChanged sets it back to true.
     */
    private var firstLoadData = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so root layout params come from the container the fragment
        // manager attaches it to.
        binding = AttentionFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with removal in onDestroyView.
        CityManager.get().addOnCityChangedListener(this)
    }

    fun initViews() {
        binding.refreshLayout.setRefreshEnable(true)
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(activity))
        // Refresh goes back to page 1 without the loading callbacks, so the refresh header is the
        // only progress shown.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            requestAttention()
        }

        mainAdapter = MultiTypeAdpater.create()

        // The header row is a single ItemModel whose type is 2, matching the number given to
        // addHeader.
        headerAdapter = object : BaseSimpleAdapterDelegate<ItemModel>(R.layout.attention_header_layout, true) {
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
                // The view is looked up again on each bind, so exchangeView always points at the
                // most recently bound header.
                exchangeView = viewHolder.getView(R.id.exchangeView) as ExchangeView?
                exchangeView?.setOnClickListener {
                    exchangeView?.startLoadingAnim()
                    requestLikeaccounts()
                }
            }
        }
        mainAdapter.addHeader(2, headerAdapter)

        accountAdapter = object : BaseSimpleAdapterDelegate<AccoutBean>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return AccountListItemView(context)
            }

            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: AccoutBean, position: Int) {
                (viewHolder.itemView as AccountListItemView).apply {
                    // The callbacks get the fragment and the row view, so a follow result can be
                    // applied to this row.
                    clickAttention(
                        AccountAttentionClickCallback(this@AttentionFragment),
                        AccountAttentionResultCallback(this@AttentionFragment, this)
                    )
                    clickItemCallback = AccountClickItemCallback
                    setData(itemData)
                }
            }
        }
        mainAdapter.addContent(1, accountAdapter)

        attentionAccountAdapter = object : BaseSimpleAdapterDelegate<AttentionAccountModel>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return AttentionAccountView(parent.context)
            }

            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: AttentionAccountModel, position: Int) {
                (viewHolder.itemView as AttentionAccountView).run {
                    bindData(itemData.data)
                }
            }
        }
        // Account rows for the followed state: all accounts are wrapped in one
        // AttentionAccountModel, so they appear as one row rather than one row per account.
        mainAdapter.addContent(6, attentionAccountAdapter)

        articleHeaderAdapter = ArticleHeaderDelegate()
        // TitleModel rows are created with the number 4, which is the number this delegate is
        // registered under.
        mainAdapter.addContent(4, articleHeaderAdapter)

        articleAdapter = object : BaseSimpleAdapterDelegate<ArticleItemBean>() {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return ArticleListItemView(context)
            }

            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ArticleItemBean, position: Int) {
                (viewHolder.itemView as ArticleListItemView).apply {
                    bindData(itemData)
                    setPosition(position)
                    clickPraiseCallback = ArticlePraiseCallback(this@AttentionFragment, this)
                }
            }
        }
        // Articles shown before the user follows anyone. This is the only content delegate built
        // without the true flag.
        mainAdapter.addContent(0, articleAdapter)

        attentionArticleAdapter = object : BaseSimpleAdapterDelegate<ArticleItemBean>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return AttentionArticleItemView(context)
            }

            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ArticleItemBean, position: Int) {
                (viewHolder.itemView as AttentionArticleItemView).run {
                    bindData(itemData)
                    clickItemCallback = AttentionArticleClickCallback(this@AttentionFragment)
                }
            }
        }
        mainAdapter.addContent(5, attentionArticleAdapter)

        // Shown by setAttention/UnActention data only when page 1 yields no rows at all.
        emptyDelegate = FavoriteEmptyDelegate().emptyText("你关注的美味号还没有发布文章")
        mainAdapter.setEmpty(emptyDelegate)
        val errorRetryListener : LoadErrorAdapterDelegate.OnClickRetryListener = LoadErrorAdapterDelegate.OnClickRetryListener {
            // 下拉刷新
            binding.refreshLayout.startAutoRefresh()
        }
        errorDelegate = LoadErrorAdapterDelegate(errorRetryListener).setLayoutInCenter(true)
        mainAdapter.setError(errorDelegate)

        mainAdapter.setFooter(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
        // page is incremented before the request, so the response is handled as an append, not a
        // replacement.
        mainAdapter.setOnLoadMoreListener {
            page++
            requestAttention()
        }
        // Two spans. Rows that must fill the width rely on the adapter delegates and decoration
        // for full-span handling.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) // 2 Vertiacl

        // With GAP_HANDLING_NONE the grid does not move items between columns to close gaps after
        // scrolling.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        //防止item 跳动
        Util.closeDefaultAnimator(binding.recyclerView)

        // 设置item的格式
        binding.recyclerView.addItemDecoration(
            HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(
                    LEFT_RIGHT,
                    0,
                    LEFT_RIGHT,
                    DM.dpToPx(15f).toInt(),
                    DM.dpToPx(10f).toInt(),
                    0f, 0f, 0f, 0f, 0, 0,
                    mutableListOf<Class<out View>>(AttentionArticleItemView::class.java), true
                ),
                HomeMainItemDecoration.WaterfallSpace(
                    LEFT_RIGHT,
                    DM.dpToPx(14f).toInt(),
                    LEFT_RIGHT,
                    DM.dpToPx(15f).toInt(),
                    ITEM_SPACE,
                    0f, 0f, 0f, 0f, 0, 0,
                    mutableListOf<Class<out View>>(ArticleListItemView::class.java), true
                )
            )
        )
        binding.recyclerView.addOnScrollListener(AttentionScrollListener())
        binding.recyclerView.adapter = mainAdapter
    }

    /**
     * Used on first visibility and after a city change. It is the only path that shows the
     * blocking loading indicator.
     */
    private fun loadData(){
        if(firstLoadData){
            firstLoadData = false
            page = 1
            requestAttention(
                onStartCallback = { showLoading() },
                onFinishedCallback = { cancelLoading() }
            )
        }
    }

    /**
     * Both callbacks are optional: refresh and load-more pass none, and the first load passes show
     * and cancel loading. The response is handled by AttentionObserver, which is given the
     * fragment.
     */
    private fun requestAttention(
        onStartCallback: (() -> Unit)? = null,
        onFinishedCallback: (() -> Unit)? = null
    ) {
        val paramJsonObject: HashMap<String, Any> = HashMap()
        paramJsonObject["page"] = page
        paramJsonObject["pagesize"] = pageSize

        Rest.api().getAttentions(paramJsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .subscribeWith(
                AttentionObserver(onStartCallback, this, onFinishedCallback)
            )
    }

    /**
     * Builds rows for the followed state. Page 1 replaces everything. A later page first removes
     * the old articles from mainList so they can be re-added after the new ones. Example: page 1
     * gives one account row, a title and 20 articles, 22 rows in total. Page 2 with 20 articles
     * removes those 20, leaving 2. articleList grows to 40 and mainList to 42.
     */
    internal fun setAttentionData(data: AttentionBean) {
        if (page == 1){
            articleList.clear()
            mainList.clear()
        }else{
            // This removes items by equality, so any equal header objects are removed as well.
            mainList.removeAll(articleList)
        }

        if (page == 1){
            // Account and title rows are added only on page 1. On later pages they stay from the
            // earlier build because only the articles were removed.
            if(!data.accounts.isNullOrEmpty()){
                val attentionAccountModel = AttentionAccountModel(data.accounts)
                mainList.add(attentionAccountModel)
            }
        }

        articleList.addAll(data.recommends)
        articleList.forEach {
            // The flag is set on every article in articleList, including those from earlier pages,
            // not only on the new page.
            it.userAttentionAccount = true
        }

        if (page == 1){
            if (articleList.isNotEmpty()){
                mainList.add(TitleModel("精彩内容", 4))
            }
        }
        mainList.addAll(articleList)
        // mainList can only be empty on page 1, because later pages keep the page-1 rows. So load
        // more never shows the empty state.
        if(mainList.isEmpty()) {
            mainAdapter.showEmpty()
        } else{

            // Example: with pageSize 20, a page of 20 keeps load-more active, while 13 or 0 ends
            // it. A full last page costs one extra request that returns fewer items.
            if (data.recommends.size == pageSize) {
                mainAdapter.loadMoreSuccess()
            } else {
                mainAdapter.loadMoreEnd()
            }
            mainAdapter.submitContent(mainList)
        }
    }

    /**
     * Same merge and paging as setAttentionData, for the state with no followed accounts. Here the
     * header marker and each AccoutBean become their own rows, and every item is flagged false.
     */
    internal fun setUnActentionData(data: AttentionBean) {
        if (page == 1){
            articleList.clear()
            mainList.clear()
        }else{
            mainList.removeAll(articleList)
        }

        if (page == 1){
            if(!data.accounts.isNullOrEmpty()){
                // 关注头部item
                mainList.add(ItemModel{ 2 })
                data.accounts.forEach {
                    it.userAttentionAccount = false
                }
                mainList.addAll(data.accounts)
            }
        }

        articleList.addAll(data.recommends)
        articleList.forEach {
            it.userAttentionAccount = false
        }

        if (page == 1){
            if (articleList.isNotEmpty()){
                mainList.add(TitleModel("精选内容", 4))
            }
        }
        mainList.addAll(articleList)
        if(mainList.isEmpty()) {
            mainAdapter.showEmpty()
        } else{

            if (data.recommends.size == pageSize) {
                mainAdapter.loadMoreSuccess()
            } else {
                mainAdapter.loadMoreEnd()
            }
            mainAdapter.submitContent(mainList)
        }

    }

    /**
     * Always asks for page 1 with 5 accounts, independent of the feed page. It rebuilds mainList
     * as header, new accounts, title and the already loaded articles, and leaves page unchanged,
     * so load-more continues from the same article page.
     */
    private fun requestLikeaccounts(){
        val paramJsonObject: HashMap<String, Any> = HashMap()
        paramJsonObject["page"] = 1
        paramJsonObject["pagesize"] = 5

        Rest.api().getlikeaccounts(paramJsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<List<AccoutBean>>() {
                override fun onStart() {
                    super.onStart()
                    // Blocks repeated taps while a swap is in flight. Clickability comes back in
                    // onComplete or onError, because an RxJava stream ends with one or the other.
                    exchangeView?.isClickable = false
                }
                override fun onSuccess(data: List<AccoutBean>, message: String) {
                    // Drops any rows from a followed-state build too, so after a swap the feed
                    // always has the unfollowed layout.
                    mainList.clear()
                    // 关注头部item
                    mainList.add(ItemModel{ 2 })
                    mainList.addAll(data)
                    if (articleList.isNotEmpty()){
                        mainList.add(TitleModel("精选内容", 4))
                    }
                    mainList.addAll(articleList)
                    mainAdapter.submitContent(mainList)
                }

                // A failed response leaves the rows as they are.
                override fun onFailed(response: Response<*>?) {}
                override fun onComplete() {
                    exchangeView?.stopLoadingAnim()
                    exchangeView?.isClickable = true
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    exchangeView?.stopLoadingAnim()
                    exchangeView?.isClickable = true
                }
            })
    }

    /**
     * Sends only the article id. PraiseObserver receives the bean and the caller's callback.
     */
    fun requestPraise(
        articleItemBean: ArticleItemBean,
        callback: (ArticleItemBean) -> Unit
    ) {
        val paramJsonObject: HashMap<String, Any> = HashMap()
        paramJsonObject["articleid"] = articleItemBean.id
        Rest.api().praise(paramJsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .subscribeWith(PraiseObserver(articleItemBean, callback))
    }

    /**
     * The status sent is the opposite of the current state: followed == 1 sends 0, and any other
     * value sends 1.
     */
    fun attentAccount(
        accoutBean: AccoutBean,
        callback: (Boolean) -> Unit
    ) {
        val paramJsonObject: HashMap<String, Any> = HashMap()
        paramJsonObject["accountid"] = accoutBean.id
        paramJsonObject["status"] = if (accoutBean.followed == 1) 0 else 1

        Rest.api().attentAccount(paramJsonObject).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<AttentResult>() {
                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onComplete() {
                    cancelLoading()
                }

                // Shows the server message only when a response object exists. The caller always
                // gets false.
                override fun onFailed(response: Response<*>?) {
                    if(response != null)
                        showToast(response.errmsg)
                    callback.invoke(false)
                }

                override fun onSuccess(data: AttentResult?, message: String?) {
                    // The server result decides the new followed value. If data is null the bean
                    // stays as it was, but the callback still reports true.
                    data?.let {
                        accoutBean.followed = it.followed
                    }
                    callback.invoke(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback.invoke(false)
                    // onError must cancel loading itself, because onComplete does not follow an
                    // error.
                    cancelLoading()
                }
            })
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Registered while visible and unregistered in onFragmentInvisible. EventBus rejects
        // registering the same subscriber twice, so the two calls must stay paired.
        EventBus.getDefault().register(this)
        loadData()
        setBackTopDriver()
    }

    override fun onFragmentInvisible() {
        super.onFragmentInvisible()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountFollowChangedEvent) {
        // Only standalone AccoutBean rows can match. Those exist in the unfollowed layout or after
        // a swap, while followed-state accounts are wrapped in AttentionAccountModel and are not
        // updated here. A row that already has the event's followed value is skipped, which avoids
        // a needless resubmit.
        mainList.firstOrNull() { it is AccoutBean && it.id == event.accountid && it.followed != event.followed }?.let {
            (it as AccoutBean?)?.followed = event.followed
            mainAdapter.submitContent(mainList)
        }
    }

    override fun onCityChanged(
        old: City?,
        newCity: City,
        from: Int
    ) {
        // Only changes reported with from == 0 reset the feed.
        if (from != 0) {
            return
        }
        firstLoadData = true
        // When hidden, the reset flag makes the next onFragmentVisible do the load.
        if(isFragmentVisible){
            loadData()
        }
    }

    private fun setBackTopDriver() {
        (activity as MainActivity)
            .bottomBar
            .setOutOfPage(
                1,
                BackTopDriver(binding.recyclerView)
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed here rather than in onDestroy, matching its addition in onActivityCreated.
        CityManager.get().removeOnCityChangedListener(this)
    }
}
