/*
 * Shows one account's profile header above a two-column staggered grid of its articles, which load
 * page by page from the accountdetails endpoint. onCreate injects accountid, builds the adapter
 * and listeners in iniViews, then fetches page 1. Pull to refresh resets the page to 1, the
 * load-more footer advances it, and a failed load steps it back. Every response replaces the
 * account bean at the head of mainList, may append articles, and resubmits the list. Follow and
 * praise clicks change beans in place and rebind their views, and on destroy the last follow state
 * is posted as a sticky event.
 */
package com.fenterel.client.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccountDetailBean
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.AttentResult
import com.fenterel.client.bean2.discovery.PraiseResultBean
import com.fenterel.client.databinding.MwAccountDetailActivityBinding
import com.fenterel.client.evnet.AccountFollowChangedEvent
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.BitmapOverlayTransformation
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.ViewUtil
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.toGaussblur
import com.fenterel.client.widget.AccountDetailHeaderView
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Reached through ARouter by this path; the accountid extra is read by the generated injector.
 */
@Route(path = "/discovery/account_detail")
class AccountDetailActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "accountid", required = true)
    var accountid: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before requestData below, which sends accountid.
        ARouter.getInstance().inject(this)

        binding = MwAccountDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Views and adapter must exist before the request, because its callbacks write into
        // mainAdapter and binding.
        iniViews()
        requestData(accountid, true)
    }


    /**
     * Side padding and gap between grid columns, in pixels, used by the item decoration.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    private val ITEM_SPACE = DM.dpToPx(6f).toInt()

    lateinit var binding: MwAccountDetailActivityBinding

    lateinit var mainAdapter: MultiTypeAdpater
    /**
     * Last successful response; its account is taken out of mainList before the next one is
     * inserted.
     */
    var accountDetailBean: AccountDetailBean? = null
    /**
     * Adapter content: the account bean at index 0, followed by articles in page order.
     */
    val mainList = arrayListOf<ItemModel>()
    /**
     * 1-based page sent to the server; it goes up on load more and back down when that load fails,
     * so the same page is retried.
     */
    var page = 1
    var pageSize = 20
    /**
     * Bound header view, captured in onBindData; it is null until the header is first bound and is
     * read by the scroll and header listeners.
     */
    var accountView: AccountDetailHeaderView? = null
    protected lateinit var errorDelegate: SimpleAdapterDelegate
    private lateinit var accountAdapter: BaseSimpleAdapterDelegate<AccoutBean>
    private lateinit var articleAdapter: BaseSimpleAdapterDelegate<ArticleItemBean>
    /**
     * True while the pull-to-refresh header has a nonzero height; it blocks the idle-state rebind
     * of the list.
     */
    private var isPulling: Boolean = false

    fun iniViews() {
        val topBar = binding.topBar
        // Top bar starts fully transparent over the header.
        topBar?.changeTransparent(0f)
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(this))
        binding.refreshLayout.setRefreshEnable(true)
        // Keeps the background image exactly as tall as the header layout's bottom edge in the
        // window while the refresh header stretches.
        binding.refreshLayout.setOnHeaderLayoutChangedListener { view, percent ->
            isPulling = view.height > 0
            accountView?.let {
                val bottom = ViewUtil.getViewBottomInWindow(it.headerLayout)
                var layoutParams = binding.bgImg.layoutParams
                layoutParams.height = bottom
                binding.bgImg.layoutParams = layoutParams
            }
        }
        // Pull to refresh reloads page 1 without the full-screen loading indicator; onSuccess
        // clears the old list.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            requestData(accountid, showLoading = false)
        }

        mainAdapter = MultiTypeAdpater.create()

        accountAdapter = object : BaseSimpleAdapterDelegate<AccoutBean>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return AccountDetailHeaderView(this@AccountDetailActivity)
            }

            override fun onBindData(
                viewHolder: SimpleViewHolder,
                itemData: AccoutBean,
                position: Int
            ) {
                // Saved so that listeners outside the adapter can reach the header, which also
                // gets the background image to work with.
                accountView = viewHolder.itemView as AccountDetailHeaderView

                accountView?.bgImageView = binding.bgImg
                accountView?.bindData(itemData)
                // The first handler refetches the account and follows only if the fresh data says
                // it is not followed yet; the second toggles the follow state of the bean it is
                // given.
                accountView?.clickAttention({
                    requestData(accountid, false) { account ->
                        if (account.followed == 0) {
                            attentAccount(account) {
                                accountView?.bindData(account)
                            }
                        }
                    }
                }, {
                    attentAccount(it) {
                        accountView?.bindData(itemData)
                    }
                })
            }
        }
        mainAdapter.addHeader(1, accountAdapter)

        articleAdapter = object : BaseSimpleAdapterDelegate<ArticleItemBean>() {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return ArticleListItemView(this@AccountDetailActivity)
            }

            override fun onBindData(
                viewHolder: SimpleViewHolder,
                itemData: ArticleItemBean,
                position: Int
            ) {
                val articleItemView = viewHolder.itemView as ArticleListItemView
                articleItemView.bindData(itemData)
                // A praise click sends the request and rebinds this view with the updated bean.
                articleItemView.clickPraiseCallback = { _, articleItemBean ->
                    requestPraise(articleItemBean) {
                        articleItemView.bindData(it)
                    }
                }
            }
        }
        mainAdapter.addHeader(0, articleAdapter)
        /**
         * 加载出错的Adapter
         */
        errorDelegate =
            LoadErrorAdapterDelegate(object :
                LoadErrorAdapterDelegate.OnClickRetryListener {
                // Retry reloads the current page with the loading indicator.
                override fun onClickRetry() {
                    requestData(accountid, true)
                }

            }).setLayoutInCenter(true)

        mainAdapter.setError(errorDelegate)

        /**
         * 加载更多的Adapter
         */
        mainAdapter.setFooter(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
        // Asks for the next page; requestData rolls page back if that fails.
        mainAdapter.setOnLoadMoreListener {
            page++
            requestData(accountid, false)
        }

        val staggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        binding.recyclerView.layoutManager = staggeredGridLayoutManager
        // Full-span items use FullSpanSpace, while ArticleListItemView cells get the column gap
        // plus side, top and bottom margins.
        binding.recyclerView.addItemDecoration(
            HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(), HomeMainItemDecoration.WaterfallSpace(space = ITEM_SPACE,
                    left = LEFT_RIGHT,
                    right = LEFT_RIGHT,
                    top = DM.dpToPx(14f).toInt(),
                    bottom = DM.dpToPx(15f).toInt(),
                    itemViews = mutableListOf<Class<out View>>(ArticleListItemView::class.java))
            )
        )
        Util.closeDefaultAnimator(binding.recyclerView)
        // Fades the top bar in as the header's title scrolls toward the top bar's title, and moves
        // the background image with the content.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                accountView?.let {
                    if (!it.isAttachedToWindow) return@let
                    val titleTv = it.titleTv
                    val userIconView = it.headerUserIcon
                    val attentionBtn = it.attentionBtn

                    val topTitleView = binding.topBar.getTitleTv()
                    // Fade distance is half the top bar's height.
                    val endY = binding.topBar.height / 2
                    val startY = ViewUtil.getViewMiddleYInWindow(titleTv)
                    val endToRecyclerViewDistance =
                        ViewUtil.getViewMiddleYInWindow(topTitleView) - startY
                    // Example: a top bar 100 px tall gives endY 50; a distance of 25 gives 0.5, a
                    // negative distance gives 0, and anything over 50 gives 1.
                    val percent = if (endToRecyclerViewDistance < 0) {
                        0f
                    } else if (endToRecyclerViewDistance <= endY) {
                        endToRecyclerViewDistance.toFloat() / endY
                    } else {
                        1f
                    }
                    binding.topBar?.changeTransparent(
                        percent,
                        titleTv,
                        attentionBtn
                    )
                }
                // Shifts the image by the scroll delta but never below its rest position: at -40
                // with dy -60 the result is 20, which is clamped to 0.
                val translationY = binding.bgImg.translationY - dy
                if (translationY > 0) {
                    binding.bgImg.translationY = 0f
                } else {
                    binding.bgImg.translationY = translationY
                }
            }
        })
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops at the top with no pull in progress, all items are rebound.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !isPulling
                ) {
                    if (recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)) == 0) {
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
        binding.recyclerView.adapter = mainAdapter
    }

    /**
     * Loads the account's avatar as a blurred, darkened background at a small decode size; does
     * nothing until an account is present.
     */
    fun setBgImgBlur(accountDetailBean: AccountDetailBean?) {
        accountDetailBean?.let {
            accountDetailBean.account?.let { account ->
                GlideApp.with(this)
                    .asDrawable()
                    .load(toGaussblur(account.avatar, 20, 10))
                    .transform(BitmapOverlayTransformation.create(0x2A000000))
                    .override(50, 50)
                    .into(binding.bgImg)
            }
        }
    }

    /**
     * Fetches the current page of account details. With success set, the call only refreshes the
     * account and appends articles only on page 1; failures then just show a toast and leave the
     * page counter alone.
     */
    fun requestData(
        accountid: Int,
        showLoading: Boolean,
        success: ((AccoutBean) -> Unit)? = null
    ) {
        val body = HashMap<String, Any>()
        body.put("accountid", accountid)
        body.put("page", page)
        body.put("pagesize", pageSize)
        Rest.api().accountdetails(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<AccountDetailBean?>() {
                override fun onStart() {
                    super.onStart()
                    if (showLoading) this@AccountDetailActivity.showLoading()
                }

                override fun onSuccess(data: AccountDetailBean?, message: String?) {
                    // Page 1 starts the list over; later pages drop the old account bean so that
                    // only the new one sits at index 0.
                    accountDetailBean?.let {
                        if (page == 1) {
                            mainList.clear()
                        } else {
                            it.account?.let {
                                mainList.remove(it)

                            }
                        }
                    }
                    accountDetailBean = data

                    val accountBean = data?.account
                    val articles = data?.article

                    accountBean?.let {
                        binding.topBar.setUserIcon(it.avatar)
                        // The account always goes to the head of the list, ahead of any articles.
                        mainList.add(0, it)
                        success?.invoke(it)
                    }
                    // Articles are appended on plain loads, and on callback loads only at page 1,
                    // since the list was just cleared.
                    articles?.list?.takeIf { success == null || page == 1 }?.let {
                        mainList.addAll(it)
                        // A full page, e.g. 20 of 20, means more may follow; fewer, e.g. 7, ends
                        // load more.
                        if (it.size >= pageSize) {
                            mainAdapter.loadMoreSuccess()
                        } else {
                            mainAdapter.loadMoreEnd()
                        }
                    }

                    mainAdapter.submitContent(mainList)
                    setBgImgBlur(accountDetailBean)
                }

                override fun onComplete() {
                    // Ends the refresh animation and the loading indicator for first loads and for
                    // load more.
                    binding.refreshLayout.refreshComplete()
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    if (success != null) {
                        response?.let { showToast(it.errmsg) }
                    } else if (page > 1) {
                        page--
                        mainAdapter.loadMoreFailed()
                    } else {
                        mainAdapter.showError()
                        response?.let { showToast(it.errmsg) }
                    }
                }

                // Resets refresh and loading here as well, then handles the failure like onFailed
                // but without a toast; callback loads end silently.
                override fun onError(e: Throwable) {
                    binding.refreshLayout.refreshComplete()
                    cancelLoading()
                    if (success != null) return
                    if (page > 1) {
                        page--
                        mainAdapter.loadMoreFailed()
                    } else {
                        mainAdapter.showError()
                    }
                }
            })
    }


    /**
     * Toggles praise on an article: likeNum comes from the server, while isLike is flipped locally
     * from 1 to 0, or from anything else to 1. The callback runs only when data is returned, and
     * failures are ignored.
     */
    fun requestPraise(articleItemBean: ArticleItemBean, callback: (ArticleItemBean) -> Unit) {
        val body = HashMap<String, Any>()
        body.put("articleid", articleItemBean.id)
        Rest.api().praise(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<PraiseResultBean?>() {

                override fun onSuccess(data: PraiseResultBean?, message: String?) {
                    data?.let {
                        articleItemBean.likeNum = it.likeNum
                        if (articleItemBean.isLike == 1) {
                            articleItemBean.isLike = 0
                        } else {
                            articleItemBean.isLike = 1
                        }
                        callback(articleItemBean)
                    }
                }

                override fun onComplete() {


                }

                override fun onFailed(response: Response<*>?) {

                }
            })
    }

    /**
     * Sends the opposite of the current follow state (1 becomes 0, anything else 1) under a
     * loading indicator. On success it stores the server's followed value on the bean and reports
     * true; a failure shows the error message and reports false. A success with no data invokes no
     * callback.
     */
    fun attentAccount(accoutBean: AccoutBean, callback: (Boolean) -> Unit) {
        val body = HashMap<String, Any>()
        body.put("accountid", accoutBean.id)
        body.put("status", if (accoutBean.followed == 1) 0 else 1)
        Rest.api().attentAccount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<AttentResult?>() {

                override fun onStart() {
                    super.onStart()
                    showLoading()
                }

                override fun onSuccess(data: AttentResult?, message: String?) {
                    data?.let {
                        accoutBean.followed = it.followed
                        callback(true)
                    }
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    response?.let {
                        showToast(it.errmsg)
                    }
                    callback(false)
                }

                // On transport errors too, the callback reports false and the loading indicator is
                // cleared.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    callback(false)
                    cancelLoading()
                }
            })
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Posts the last known follow state as a sticky event, so subscribers that register later
     * still receive it; nothing is posted if the account never loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        accountDetailBean?.let {
            accountDetailBean?.account?.let {
                EventBus.getDefault().postSticky(AccountFollowChangedEvent(it.id, it.followed))
            }
        }
    }
}
