/*
 * Shows a two-column staggered list made of a recommended-accounts block, a section title and an
 * article block whose tabs and first article page come from the server. A refresh runs loadData.
 * It merges the accounts request and the article-classify request. The article-classify request
 * also waits for the selected tab's article request before it emits. Both request streams write
 * into the long-lived mYouLikeModel and mArticlModel, and loadData's completion rebuilds mainList
 * from them. The first refresh starts when the fragment first becomes visible, and a city change
 * re-arms it. initViews must run before any request, because the handlers use binding and
 * mainAdapter.
 */
package com.fenterel.client.fragment.discovery.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenterel.client.activity.MainActivity
import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.ArticleActBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.AttentResult
import com.fenterel.client.bean2.discovery.RecommendBean
import com.fenterel.client.bean2.discovery.RecommendYouLikBean
import com.fenterel.client.bean2.discovery.RecommendYouLikeModel
import com.fenterel.client.bean2.discovery.TitleModel
import com.fenterel.client.data.City
import com.fenterel.client.databinding.RecommendFragmentBinding
import com.fenterel.client.fragment.discovery.BasePagerFragment
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.loc.CityManager
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.ExchangeView
import com.fenterel.client.widget.RecommendYouLikeView
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder
import com.fenterel.client.widget.recyclerview.multitypeadapter.Util
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Listens for city changes from when onActivityCreated registers it until onDestroyView removes
 * it.
 */
class RecommendFragment : BasePagerFragment(), CityManager.OnCityChangedListener {
    /**
     * Side margin for article cells in pixels, taken from 15dp.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    /**
     * Pixel gap between article cells, taken from 6dp.
     */
    private val ITEM_SPACE = DM.dpToPx(6f).toInt()

    /**
     * Created in initViews, so touching it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var mainAdapter: MultiTypeAdpater

    protected lateinit var emptyDelegate: SimpleAdapterDelegate

    protected lateinit var errorDelegate: SimpleAdapterDelegate

    protected lateinit var youLikeDelegate: BaseSimpleAdapterDelegate<RecommendYouLikeModel>

    protected lateinit var articleDelegate:BaseSimpleAdapterDelegate<RecommendArticleModel>

    /**
     * Rebuilt from scratch on each completed loadData. Whether it was empty before the clear
     * decides if the update toast appears.
     */
    internal val mainList = ArrayList<ItemModel>()

    /**
     * Sent as "pagesize" on every article page request.
     */
    private val pageSize = 10

    /**
     * Stops a second auto refresh on later visibility events. onCityChanged sets it back to true.
     */
    private var firstLoadData = true

    //内容
    internal val mYouLikeModel = RecommendYouLikeModel()
    /**
     * The same two model instances are added to mainList on every rebuild, so request handlers
     * change the displayed data in place.
     */
    internal val mArticlModel = RecommendArticleModel()

    private lateinit var binding: RecommendFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container. The root view is returned and not attached here.
        binding = RecommendFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        CityManager.get().addOnCityChangedListener(this)
    }

    fun initViews(){
        binding.refreshLayout?.setRefreshEnable(true)
        binding.refreshLayout?.setHeaderView(DefaultRefreshHeader(activity))
        binding.refreshLayout?.setOnRefreshListener {
            loadData()
        }
        binding.toastTv.visibility = View.GONE
        // GAP_HANDLING_NONE keeps the staggered layout from moving items between the two spans to
        // fill gaps.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        Util.closeDefaultAnimator(binding.recyclerView)
        // Full-span rows get zero spacing. The dp values and ITEM_SPACE apply to the waterfall
        // spacing of cells whose view is ArticleListItemView.
        binding.recyclerView.addItemDecoration(
            HomeMainItemDecoration(
                HomeMainItemDecoration.FullSpanSpace(space = 0),
                HomeMainItemDecoration.WaterfallSpace(
                    LEFT_RIGHT, DM.dpToPx(14f).toInt(), LEFT_RIGHT, DM.dpToPx(15f).toInt(), ITEM_SPACE,
                    itemViews = mutableListOf(ArticleListItemView::class.java),
                    showShadow = true
                )
            )
        )
        binding.recyclerView.addOnScrollListener(ScrollListener())
        mainAdapter = MultiTypeAdpater.create()

        //推荐你喜欢的
        youLikeDelegate = object : BaseSimpleAdapterDelegate<RecommendYouLikeModel>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return RecommendYouLikeView(parent.context)
            }

            // Each bind creates new exchange and attention callbacks that hold this fragment, so a
            // recycled row never keeps callbacks tied to an earlier item.
            override fun onBindData(viewHolder: SimpleViewHolder, itemData: RecommendYouLikeModel, position: Int) {
                val view = viewHolder.itemView as RecommendYouLikeView
                view.bindData(itemData)
                view.setExchangeCallback(ExchangeCallback(this@RecommendFragment))
                view.setAttentionCallback(AttentionCallback(this@RecommendFragment,view))
            }
        }
        // The TitleModel built in loadData uses type 8, the key given to FooterDelegate here.
        mainAdapter.addContent(7, youLikeDelegate)
        mainAdapter.addContent(8, FooterDelegate())
        //文章内容
        articleDelegate = object :BaseSimpleAdapterDelegate<RecommendArticleModel>(true){
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return RecommendArticleView(parent.context)
            }

            override fun onBindData(
                viewHolder: SimpleViewHolder,
                itemData: RecommendArticleModel,
                position: Int
            ) {
                // The callbacks are set before setData, so they are in place before the view shows
                // the new model.
                val view = viewHolder.itemView as RecommendArticleView
                view.setOnLoadData(ArticleLoadCallback(this@RecommendFragment))
                view.setOnRequestPraise(PraiseCallback(this@RecommendFragment))
                view.setData(itemData)
            }

        }
        mainAdapter.addContent(9,articleDelegate)
        emptyDelegate = FavoriteEmptyDelegate().emptyText("没有内容哦")
        mainAdapter.setEmpty(emptyDelegate)
        // The retry button restarts the auto refresh and so reloads both blocks.
        errorDelegate = LoadErrorAdapterDelegate{
            binding.refreshLayout.startAutoRefresh()
        }.setLayoutInCenter(true)
        mainAdapter.setError(errorDelegate)
        binding.recyclerView.adapter = mainAdapter
    }

    //刷新我们喜欢的
    internal fun requestYouLike(exchangeView: ExchangeView){
        // Refetches the accounts, for example when the exchange control is used. YouLikeObserver
        // receives the result together with the view that asked for it.
        requestYouLikeList()
            .subscribeWith(YouLikeObserver(exchangeView,this))
    }

    //获取推荐你喜欢的服务端数据请求
    private fun requestYouLikeList():Observable<Response<RecommendYouLikBean?>>{
        // A null payload leaves the old accounts in place. A payload with a null or empty accounts
        // list clears them, and the block is then dropped on the next rebuild.
        return Rest.api().recommednYouLike()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                if (it!=null){
                    mYouLikeModel.data.clear()
                    if (!it.accounts.isNullOrEmpty()){
                        mYouLikeModel.data.addAll(it.accounts)
                    }
                }
            }
    }

    //文章的tab对应的类型数据
    private fun requestArticleAct(): Observable<Response<List<ArticleActBean>?>>{
        // Local to each call, so every refresh has its own hand-off between the doOnSuccess step
        // and the concatMap step of the same emission.
        var pendingTab: RecommendArticelTabModel? = null
        return Rest.api().getArticleclassify()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                mArticlModel.tabs.clear()
                it?.forEach {item->
                    mArticlModel.tabs.add(RecommendArticelTabModel(articalTab = item))
                }
                // Keeps the saved tab index valid when the tab list shrinks. For example,
                // selection 3 with 2 tabs returned becomes 0.
                if (mArticlModel.selection >= mArticlModel.tabs.size){
                    mArticlModel.selection = 0
                }
                if (mArticlModel.tabs.isNotEmpty()){
                    // This tab's articles are requested below, before this stream emits. Their
                    // outcome goes only to the article success, failed and error handlers, not to
                    // the merged stream in loadData.
                    pendingTab = mArticlModel.tabs[mArticlModel.selection]
                }
            }
            .concatMap { response ->
                val info = pendingTab
                // Cleared after it is read, so a later emission without a successful payload does
                // not reload the same tab.
                pendingTab = null
                // With no tab, the response passes on at once. Otherwise the article request runs
                // first, its items and error are dropped, and the classify response is emitted
                // afterwards, so loadData completes only after the articles have settled.
                if (info == null) Observable.just(response)
                else requestArticleListSync(info).ignoreElements().onErrorComplete().andThen(Observable.just(response))
            }
            .compose(Live.bindLifecycle(this))
    }
    //文章列表异步加载
    internal fun requestArticleListAsyn(tabModel: RecommendArticelTabModel,callback:(()->Unit)){
        // The empty subscribe handlers consume errors so that they are not reported as unhandled.
        // The result reaches the caller through the success, failed and error handlers and the
        // callback.
        requestArticleListSync(tabModel,callback)
            .compose(Live.bindLifecycle(this))
            .subscribe({ }, { })
    }

    //加载文章列表数据
    private fun requestArticleListSync(tabModel: RecommendArticelTabModel,callback: (()->Unit)? = null):Observable<Response<RecommendBean?>>{
        // With one id the join gives that id's text alone, for example 5 becomes "5".
        val typeIds = arrayOf(tabModel.articalTab.id).joinToString()
        val param = hashMapOf<String,Any>()
        param["page"] = tabModel.reqPage
        param["pagesize"] = pageSize
        param["typeid"] = typeIds
        //请求数据
        return Rest.api().recommendarticles(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                //请求成功
                RecommendArticleSuccess(callback,tabModel,this).invoke(it)
            }.doOnFailed {
                //请求失败
                RecommendArticleFailed(tabModel,callback).invoke(it)
            }.doOnError {
                //请求异常
                RecommendArticleError(tabModel,callback).invoke(it)
            }
    }
    //加载数据
    private fun loadData(){
        // mergeDelayError runs both requests and holds back any error until both have finished.
        // Either doOnError or doOnComplete then runs, never both.
        val observerList = ArrayList<Observable<*>>()
        observerList.add(requestYouLikeList())
        observerList.add(requestArticleAct())
        Observable.mergeDelayError(observerList)
            .compose(Live.bindLifecycle(this))
            .doOnError {
                // The error view is shown only when neither block has data. Otherwise the list on
                // screen stays as it was, and the part that succeeded is not shown until the next
                // good refresh.
                if (mYouLikeModel.data.isEmpty() && mArticlModel.tabs.isEmpty()){
                    mainAdapter.showError()
                }
                binding.refreshLayout.refreshComplete()
            }
            .doOnComplete {
                // False on the first fill. For example, the first load starts with an empty
                // mainList, so no toast appears, and later refreshes show one.
                val showMsg = !mainList.isEmpty()
                mainList.clear()
                if (mYouLikeModel.data.isNotEmpty()){
                    mainList.add(mYouLikeModel)
                }
                if (mArticlModel.tabs.isNotEmpty()){
                    // The tab layout flag is read from the model at rebuild time.
                    mainList.add(TitleModel(title = "精选内容",type = 8,isShowTabLayout = mArticlModel.isShowTabLayout()))
                    mainList.add(mArticlModel)
                    if (showMsg){
                        showCustomToast(if (mArticlModel.updated) "已为你更新推荐" else "没有更多更新了")
                    }
                }
                // Neither block has data, so the empty view with its message is shown.
                if (mainList.isEmpty()){
                    mainAdapter.showEmpty()
                }else{
                    mainAdapter.submitContent(mainList)
                }
                // Called on both the error path and the completion path, so the refresh indicator
                // always stops.
                binding.refreshLayout.refreshComplete()
            }.subscribe({ }, { })
    }

    //点赞
    internal fun requestPraise(articleItemBean: ArticleItemBean,callback: (ArticleItemBean)->Unit){
        val param = hashMapOf<String,Any>()
        // Only the article id is sent. PraiseObserver receives the item and the callback to report
        // the new state.
        param["articleid"] = articleItemBean.id
        Rest.api().praise(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(PraiseObserver(articleItemBean,callback))
    }



    //关注用户
    internal fun attentAccount(accountBean: AccoutBean,callback: (Boolean)->Unit){
        val param = HashMap<String, Any>()
        param["accountid"] = accountBean.id
        // Toggles the follow state. followed equal to 1 sends status 0 with the unfollow loading
        // text, and any other value sends status 1.
        param["status"] = if (accountBean.followed == 1) 0 else 1
        val loadingMsg = if (accountBean.followed == 1) "取消关注中..." else "关注中..."
        Rest.api().attentAccount(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object :RestObserver<AttentResult>(){
                override fun onStart() {
                    super.onStart()
                    // The loading text was chosen before the request, so it matches the action
                    // that was sent.
                    showLoading(loadingMsg)
                }

                override fun onComplete() {
                    cancelLoading()
                }

                override fun onFailed(response: Response<*>?) {
                    response?.run {
                        showToast(this.errmsg)
                    }
                    callback.invoke(false)
                }

                override fun onSuccess(data: AttentResult?, message: String?) {
                    // Follow state is copied only when the server returns a payload, yet the
                    // callback reports true either way.
                    data?.run {
                        accountBean.followed = this.followed
                    }
                    callback.invoke(true)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Reports failure and hides the loading indicator, which onComplete would
                    // otherwise hide.
                    callback.invoke(false)
                    cancelLoading()
                }

            })
    }

    private fun initLoadData(){
        // The flag is cleared before the refresh starts, so later visibility events do not start
        // another one.
        if (firstLoadData){
            firstLoadData = false
            binding.refreshLayout.startAutoRefresh()
        }
    }

    private fun showCustomToast(msg:String){
        binding.toastTv.text = msg
        binding.toastTv.visibility = View.VISIBLE
        // The banner hides itself after 1000 ms.
        binding.toastTv.postDelayed({binding.toastTv.visibility = View.GONE},1000)
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        // Runs on each visibility event. It loads only once per arming, but the back-to-top hook
        // is set again every time.
        initLoadData()
        setBackTopDriver()
    }

    override fun onCityChanged(old: City?, new: City, from: Int) {
        // Changes reported with any from value other than 0 are ignored.
        if (from!=0)return
        firstLoadData = true
        // When the page is hidden, the re-armed flag makes the next onFragmentVisible load it.
        if (isFragmentVisible()){
            initLoadData()
        }
    }

    private fun setBackTopDriver(){
        // Requires a MainActivity host, otherwise the cast throws ClassCastException.
        val mainActivity = activity as MainActivity
        mainActivity.bottomBar.setOutOfPage(1, BackTopListener(binding.recyclerView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onActivityCreated, so the listener does not hold this
        // fragment after its view is gone.
        CityManager.get().removeOnCityChangedListener(this)
    }
}
