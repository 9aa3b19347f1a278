/*
 * Shows one article's detail page, reached through a router path that injects the article id.
 * onCreate injects the id, inflates the layout and wires views and adapter delegates in initView,
 * then loads the detail. A loaded detail becomes a list of item models: a header, an optional
 * recommendation heading and the recommendation cards. These feed a multi-type adapter in a
 * staggered grid. The bottom like and fave buttons are set from the same data. Every request runs
 * on the io scheduler, delivers on the main thread and is bound to the activity lifecycle. Its
 * success callback changes the shared articleDetail or a bean object before it updates the views.
 */
package com.fenterel.client.pages.artiledetail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import cn.raldelor.hybrid.core.view.refresh.DefaultRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.FaveBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.AttentResult
import com.fenterel.client.bean2.discovery.PraiseResultBean
import com.fenterel.client.bean2.discovery.article.ArticleDetailData
import com.fenterel.client.bean2.discovery.article.ShopBean
import com.fenterel.client.hybridimp.controller.util.AdvancedShareParams
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.onFailed
import com.fenterel.client.rest.rx.onFinally
import com.fenterel.client.rest.rx.onResult
import com.fenterel.client.util.AppEnvironmentManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.checkLogin
import com.fenterel.client.util.formatCount
import com.fenterel.client.util.hide
import com.fenterel.client.util.hideIf
import com.fenterel.client.util.isDisplayed
import com.fenterel.client.util.show
import com.fenterel.client.util.waterfall
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.transition.TransitionManager
import com.fenterel.client.R
import kotlinx.android.synthetic.main.discovery_article_detail_activity.*

@Route(path = "/discovery/article_detail")
class ArticleDetailActivity : BaseActivity() {

    // Filled by ARouter.inject in onCreate, before the first detail request. Until then it holds
    // 0.
    @Autowired(desc = "文章的id",name = "articleId",required = true)
    @JvmField
    var articleId:Int = 0

    // Built once. It holds the delegates added in initView and receives the models list on every
    // successful load.
    private val adapter:MultiTypeAdpater = MultiTypeAdpater.create()
    // Reused across loads: cleared and refilled each time a detail result arrives, then passed to
    // adapter.setItems.
    private val models:MutableList<ItemModel> = mutableListOf()

    // Latest detail result, assigned even when the result is null. Fave, praise and share do
    // nothing while it is null.
    private var articleDetail:ArticleDetailData? = null

    // Taken from the header view in initView. The top bar reads it lazily through its
    // getAuthorViews lambda, so it sees null before that assignment.
    private var authorViews: ArticleDetailTopBar.AuthorViews? = null

    // Assigned in initView before the type 0 delegate is added. That delegate returns this
    // header's item view instead of building a new one.
    private lateinit var mHeaderView:ArticleDetailHeaderView

    // followedAction 0 asks to unfollow and any other value asks to follow; it is sent as
    // "status". The loading dialog opens in onStart and closes in onError or onComplete. The
    // callback runs only for a non-null result, and a failed response shows the server's message.
    private fun requestFollow(accountId:Int, followedAction:Int,callback:(AttentResult)->Unit){
        val params = HashMap<String,Any?>()
        params["accountid"] = accountId
        params["status"] = followedAction
        val loadingMsg  = if(followedAction == 0){
            "取消关注中..."
        }else{
            "关注中..."
        }
        Rest.api().attentAccount(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))
                .subscribe(object :RestObserver<AttentResult>(){
                    override fun onStart() {
                        super.onStart()
                        showLoading(loadingMsg)
                    }

                    override fun onSuccess(data: AttentResult?, message: String?) {
                        if(data != null){
                            callback(data)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        cancelLoading()
                    }

                    override fun onFailure(response: Response<*>?) {
                        if(response != null){
                            showToast(response.getErrmsg())
                        }
                    }

                    override fun onComplete() {
                        cancelLoading()
                    }
                })
    }


    private fun faveCurrArticle(){
        val detail = articleDetail
        if(detail != null){
            // The button keeps its state until the request succeeds. The callback then writes the
            // new value, along with the new count.
            val selected = !faveBtn.isSelected
            // Type 3 tells requestFave to send the id as "articleid".
            requestFave(3,detail.article.id,selected) {
                // The article stores 1 for collected and 2 for not collected, so the stored flag
                // matches the button set below.
                detail.article.isCollect = if(selected) 1 else 2
                detail.article.collectNum = formatCount(it.num)
                faveBtn.isSelected = selected
                faveNumTv.text = detail.article.collectNum
                faveNumTv.hideIf(detail.article.collectNum.isNullOrBlank())
            }
        }
    }

    private fun praiseCurrArticle(){
        val detail  = articleDetail
        if(detail != null){
            // The button keeps its state until the request succeeds. The callback then derives the
            // new state from the article's stored flag, not from the button, so both agree.
            requestPraise(detail.article.id) { data ->
                detail.article.isLike = if (detail.article.isLike == 1) 0 else 1
                likeBtn.isSelected = detail.article.isLike == 1
                likeNumTv.text = data.likeNum.toString()
                likeNumTv.hideIf(data.likeNum.isNullOrBlank())
                TransitionManager.beginDelayedTransition(likeNumTv.parent as ViewGroup)
            }
        }
    }

    // Only the first load passes true. Refresh, retry and the not-logged-in fave path pass false,
    // so the dialog does not cover the page then.
    private fun requestArticleDetail(showLoading:Boolean){
        if(showLoading){
            showLoading()
        }
        val params = hashMapOf<String, Any>("articleId" to articleId,"isRecommendSelf" to 0)
        val request = Rest.api().articleDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))
        // onResult, onFailed, doOnError and onFinally handle every outcome. The final subscribe
        // passes empty handlers, and its error consumer keeps RxJava from raising an unhandled
        // error.
        request.onResult {
            articleDetail = it
            if(it != null){
                // Clearing first makes a refresh replace the list rather than append to it.
                models.clear()
                // The header model always comes first, so it sits at position 0 of the grid.
                models.add(ArticleDetailHeaderModel(it.banner, it.article))
                it.article.contentDetails?.forEach {
                }
                // The heading is added only when there are recommendations. With 4 of them the
                // list becomes header, heading and 4 cards, 6 models in all.
                if(!it.recommend.isNullOrEmpty()){
                    models.add(ArticleDetailRecommendHeaderModel("相关推荐"))
                }
                it.recommend?.forEach {
                    models.add(ArticleDetailRecommendModel(it))
                }
                // The bottom bar takes its selected states and counts straight from the server
                // values. A blank count hides its label.
                likeBtn.isSelected = it.article.isLike == 1
                likeNumTv.text = it.article.likeNum.toString()
                likeNumTv.hideIf(it.article.likeNum.isNullOrBlank())
                faveBtn.isSelected = it.article.isCollect == 1
                faveNumTv.text = it.article.collectNum.toString()
                faveNumTv.hideIf(it.article.collectNum.isNullOrBlank())

                // The bar is hidden in initView and first shown here, once a detail has loaded.
                if(!bottomLayout.isDisplayed()){
                    bottomLayout.show()
                }

                topBar.setLoaded(true)
            }
            // Runs even for a null result. In that case the models were not cleared, so the
            // previous list is set again.
            adapter.setItems(models)
        }.onFailed {
            adapter.showLoadError()
            Toast.makeText(this, it.getErrmsg(), Toast.LENGTH_SHORT).show()
        }.doOnError {
            it.printStackTrace()
            adapter.showLoadError()
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
        }.onFinally {
            refresLayout.refreshComplete()
            cancelLoading()
        }.subscribe({ }, { })
    }

    // faveType 1 or 2 sends the id as "shopid" and 3 sends it as "articleid". Any other type sends
    // no id. "set" is 1 to collect and 0 to uncollect.
    private fun requestFave(faveType:Int, contentId:Int, fave:Boolean, callback: ((FaveBean)->Unit)){
        val params = HashMap<String,Any>()
        params["type"] = faveType
        params["set"] = if (fave) 1 else 0

        when ( faveType) {
            1, 2 ->{
                params["shopid"] = contentId
            }
            3 ->{
                params["articleid"] = contentId
            }
        }

        showLoading(if(fave) "收藏中..." else "取消收藏中...")
        val request = Rest.api().executeCancelCollection(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))
        request.onResult {
            if (it != null) {
                // On success the server's message is shown before the callback updates local
                // state.
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                callback(it)
            }
        }.onFailed {
            Toast.makeText(this, it.getErrmsg(), Toast.LENGTH_SHORT).show()
        }.doOnError {
            it.printStackTrace()
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show()
        }.onFinally {
            cancelLoading()
        }.subscribe({ }, { })
    }

    private fun requestFaveShop(shop:ShopBean,callback: (ShopBean) -> Unit){
        // A shop of type 1 is sent as fave type 2 with manageShopId; other shops are sent as type
        // 1 with shopId. The request collects when isCollect is 2. For example, isCollect 2 sends
        // set=1, and the callback flips the flag to 1.
        requestFave(if(shop.type == 1) 2 else 1,if(shop.type == 1) shop.manageShopId else shop.shopId,(shop.isCollect == 2)) {
            // The flag is flipped only after success and the count is replaced with the server's
            // num, so a failed request leaves the shop unchanged.
            shop.isCollect = if (shop.isCollect == 1) 2 else 1
            shop.collectCount = it.num
            callback(shop)
        }
    }

    // Sends only the article id and no wanted state. Callers flip their own like flags from the
    // result.
    private fun requestPraise(articleId: Int, callback: ((PraiseResultBean) -> Unit)){
        val params = HashMap<String,Any>()
        params["articleid"] = articleId
        showLoading()
        val request = Rest.api().praise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(Live.bindLifecycle(this))
        request.onResult {

            // A null result skips the callback. Failures show a message and close the loading
            // dialog.
            it?.let(callback)
        }.onFailed {
            Toast.makeText(this, it.getErrmsg(), Toast.LENGTH_SHORT).show()
        }.doOnError {
            it.printStackTrace()
            Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show()
        }.onFinally {
            cancelLoading()
        }.subscribe({ }, { })
    }

    // Used by the recommendation cards. It copies only the server's likeNum onto the item and
    // leaves the item's other fields as they are.
    private fun requestPraise(item: ArticleItemBean, callback: ((ArticleItemBean) -> Unit)){
        requestPraise(
                item.id
        ) { data ->
            item.likeNum = data.likeNum
            callback(item)
        }
    }

    // Views are wired first. The header view is then created before the adapter delegates that
    // depend on it, and the adapter is attached last.
    private fun initView() {
        StatusBarCompat.setLightStatusBar(this, true)

        topBar.getAuthorViews = {
            authorViews
        }
        topBar.recylcerView = recyclerView

        topBar.clickShareBtn = {
            shareArticle()
        }
        // Stays in the not-loaded state until requestArticleDetail calls setLoaded(true).
        topBar.setLoaded(false)

        // Liking runs without a login check, unlike faving below.
        likeBtn.setOnClickListener{
            praiseCurrArticle()
        }

        faveBtn.setOnClickListener{
            // true: logged in, false: reload the detail
            checkLogin {
                if (it) {
                    faveCurrArticle()
                } else {
                    requestArticleDetail(false)
                }
            }
        }
        bottomLayout.hide()

        val refreshView = refresLayout
        refreshView.setHeaderView(DefaultRefreshHeader(refreshView.context))
        refreshView.setRefreshEnable(true)
        // A pull to refresh reloads the detail without the loading dialog. refreshComplete in
        // onFinally ends the pull.
        refreshView.setOnRefreshListener {
            requestArticleDetail(false)
        }

        val headerView = ArticleDetailHeaderView(this)

        // Follow toggles: followed 0 sends action 1 (follow), any other value sends 0 (unfollow).
        // The server's followed value is stored before the header's callback redraws.
        headerView.attentionCallback = (object : Function2<ArticleDetailHeaderModel, (() -> Unit), Unit> {
            override fun invoke(data: ArticleDetailHeaderModel, callback: () -> Unit) {
                val action = if(data.detail.followed == 0) 1 else 0
                requestFollow(data.detail.accountId,action) {
                    data.detail.followed = it.followed
                    callback()
                }
            }
        })

        headerView.reLoadData = {
            requestArticleDetail(false)
        }

        // Shop fave taps go through requestFaveShop, which updates the ShopBean and hands it back
        // to the header.
        headerView.clickCollectCallback = (object : Function2<ShopBean, Function1<ShopBean, Unit>, Unit>{
            override fun invoke(shopBean: ShopBean, callback: (ShopBean) -> Unit) {
                requestFaveShop(shopBean) {
                    callback(it)
                }
            }
        })

        authorViews = headerView.authorViews
        mHeaderView = headerView

        val recyclerView = this.recyclerView
        // two-column staggered grid
        recyclerView?.waterfall()

        // Spacing for ArticleDetailShopView items, with 15dp side margins and 10dp gaps converted
        // to pixels.
        val fullSpanSpace = HomeMainItemDecoration.FullSpanSpace(
                left = DM.dpToPx(15f).toInt(),
                top = DM.dpToPx(10f).toInt(),
                right = DM.dpToPx(15f).toInt(),
                bottom = DM.dpToPx(0f).toInt(),
                space = DM.dpToPx(10f).toInt(),
                showShadow = true,
                itemViews = listOf(
                        ArticleDetailShopView::class.java
                )
        )
        // Spacing for the recommendation cards, using the padding values that HomeBottomView
        // exposes.
        val waterfallSpace = HomeMainItemDecoration.WaterfallSpace(
                left = HomeBottomView.largePadding,
                top = DM.dpToPx(10f).toInt(),
                right = HomeBottomView.largePadding,
                bottom = DM.dpToPx(20f).toInt(),
                space = HomeBottomView.smallPadding,
                showShadow = true,
                itemViews = listOf(
                        ArticleDetailRecommendView::class.java
                )
        )
        recyclerView!!.addItemDecoration(HomeMainItemDecoration(fullSpanSpace, waterfallSpace))
        // Keeps no recycled views under key 0, the key the header delegate is added under. That
        // delegate hands back the one mHeaderView item view every time.
        recyclerView!!.getRecycledViewPool().setMaxRecycledViews(0, 0);

        adapter.addDelegate(0, object : BaseSimpleAdapterDelegate<ItemModel>(true) {
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
                (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
            }

            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return mHeaderView.getItemView()
            }
        })

        // Builds a fresh heading view for each created holder, unlike the shared header.
        adapter.addDelegate(2,object : BaseSimpleAdapterDelegate<ItemModel>(true){
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
                (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
            }

            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                val context = parent.context
                return ArticleDetailRecommendHeaderView(context).getItemView()
            }
        })

        // Recommendation cards. Each new card sends its praise taps to the requestPraise overload
        // for ArticleItemBean.
        adapter.addDelegate(3, object : BaseSimpleAdapterDelegate<ItemModel>(false){
            override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
                    (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
            }

            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                val context = parent.context
                val v = ArticleDetailRecommendView(context)
                v.clickPraise = (object: Function2<ArticleItemBean, Function1<ArticleItemBean, Unit>, Unit>{
                    override fun invoke(item: ArticleItemBean, callback: (ArticleItemBean) -> Unit) {
                        requestPraise(item,callback)
                    }
                })
                return v.getItemView()
            }
        })

        // Retry starts the pull-refresh, whose listener set above reloads the detail.
        adapter.setLoadErrorDelegate(LoadErrorAdapterDelegate(LoadErrorAdapterDelegate.OnClickRetryListener {
            findViewById<DefaultRefreshLayout>(R.id.refresLayout)!!.autoRefresh()
        }).setFullSpan(true))
        recyclerView?.setAdapter(adapter)
    }

    private fun shareArticle(){
        articleDetail?.let {
            val url =  AppEnvironmentManager.current().protocol + "://" + AppEnvironmentManager.current().webHostNew + "/c_webapp/share_article?articleid=${articleId}"
            val params = AdvancedShareParams()
            params.title = it.article.title
            params.content = it.article.subTitle
            params.link = url
            params.img = it.article.account.avatar
            params.avatar = it.article.account.avatar
            params.username = it.article.account.username
            params.introduction = it.article.account.introduction
            params.desc = it.article.title
            params.qrCodeUrl = url
            params.type = it.article.account.type
            // Each banner entry adds its bannerThumbnail02 image to the share page.
            params.setBannerImgUrls(it.banner.list.map {
                it.bannerThumbnail02
            })

            // Opens the share page with the serialized params and the link, using the share enter
            // and exit animations.
            ARouter.getInstance().build("/comm/share_advanced")
                    .withSerializable("params",params)
                    .withString("url",url)
                    .withTransition(R.anim.enhanced_share_enter,R.anim.enhanced_share_exit)
                    .navigation(this)
        }
    }

    // The order matters: inject sets articleId before the request reads it. The layout must exist
    // before initView touches its views, and initView must set up the adapter before the first
    // result arrives.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        setContentView(R.layout.discovery_article_detail_activity)
        initView()
        requestArticleDetail(true)
    }

}
