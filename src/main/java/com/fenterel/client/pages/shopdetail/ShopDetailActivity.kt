/*
 * Shows one shop's detail page as a sticky-tab list. loadData runs the basic-info, queue, booking
 * and comment requests in parallel; each success handler stores its result in a field, and once
 * the merged stream ends, finishLoadData calls setData, which rebuilds mainList and tabList and
 * hands a copy to the multi-type adapter. Delegates call the internal request methods back for
 * queue, reminder, favourite and reservation actions. isLoadingAll keeps partial queue and
 * appointment refreshes from resubmitting the list while a full reload runs. The queue response
 * also configures a hidden captcha WebView, which reports its result back through
 * pendingCaptchaCallback.
 */
package com.fenterel.client.pages.shopdetail

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.shop.ShopDetailLikeModel
import com.fenterel.client.activity.shop.ShopDetailLikeView
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.BaseBookInfoVo
import com.fenterel.client.bean2.GetNumberBean
import com.fenterel.client.bean2.PreNumberBean
import com.fenterel.client.bean2.QueueInfoBean
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bean2.ShopDetailEvaluateBean
import com.fenterel.client.bean2.ShopDetailFastQueueBean
import com.fenterel.client.bean2.ShopDetailQueueBean
import com.fenterel.client.bean2.ShopDetailTabBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.databinding.ShopdetailActivityBinding
import com.fenterel.client.evnet.CollectChangedEvent
import com.fenterel.client.evnet.RefreshHomeOrderEvent
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnFinished
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.invisible
import com.fenterel.client.util.login
import com.fenterel.client.util.visible
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.ShopDetailTabLayout
import com.fenterel.client.widget.adapter.addLoadMoreListener
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.stickyheader.StickyHelper
import com.fenterel.client.widget.refresh.DefaultRefreshHeader
import com.fenterel.client.xmpp.msg.XQueueStateMsg
import com.fenterel.client.xmpp.msg.XRemindMsg
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/shop/shop_detail")
class ShopDetailActivity : BaseActivity() {
    /**
     * Sent as the shop id in every request and in tracking events; it stays 0 if injection
     * supplies nothing.
     */
    @Autowired(name = "shopId", required = true)
    @JvmField
    var mShopId = 0

    /**
     * Title fallback used until setData finds a non-null shopFullName.
     */
    @Autowired(name = "shopName", required = false)
    @JvmField
    var mShopName: String? = ""

    @Autowired(
        name = "bookfiltrate",
        desc = "该值为从预订专项页进入商家详情页的筛选值 json字符串, 对应的实体为com.fenterel.client.bean2.shopdetail.BookFiltrateBean",
        required = false
    )
    @JvmField
    var mBookfiltrate: String? = null

    /**
     * Passed unchanged into ShopDetailBrandModel when the brand section is built.
     */
    @Autowired(desc = "该值为从本地头牌传进来的，需要在分店列表带给接口", name = "way", required = false)
    @JvmField
    var mWay: String? = null

    /**
     * Inflated in onCreate before initView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ShopdetailActivityBinding

    /**
     * Overwritten only by a non-null success, so a failed reload keeps the previous basic info;
     * null only before the first successful load, and then setData shows the error view.
     */
    private var mShopBasic: ShopDetailBasicBean? = null
    /**
     * Replaced by every successful booking response, including a null body, and passed into the
     * basic and queue models.
     */
    private var mShopBook: BaseBookInfoVo? = null
    /**
     * Set to null when the queue request fails, which drops the queue section and its tab on the
     * next setData.
     */
    private var mShopQueue: ShopDetailQueueBean<ShopDetailFastQueueBean>? = null
    /**
     * The queue model currently in mainList; kept so refreshQueueInfo and fetchAppointmentList can
     * update its queue in place without rebuilding the list.
     */
    private var mShopQueueModel: ShopDetailQueueModel? = null
    /**
     * Null when the comment request fails or returns no comments, which removes both the comment
     * section and the comment tab.
     */
    private var mShopEvaluateModel: ShopDetailEvaluateModel? = null

    /**
     * Wrapper that holds mTabView as the row for view type 7 and is also handed to StickyHelper
     * for pinning.
     */
    private lateinit var mTabFiexdLayout: FrameLayout
    private lateinit var mTabView: ShopDetailTabLayout
    private lateinit var mStickyHelper: StickyHelper
    /**
     * Guards the one-time WebView settings and bridge setup in initCaptchaWebView.
     */
    private var captchaWebViewInitialized = false
    /**
     * Set by the page through onCaptchaPreloadReady and reset whenever the captcha page is
     * reloaded; showCaptchaOverlay chooses how to start the captcha from it.
     */
    private var captchaWebViewReady = false
    /**
     * Set by callers before showCaptchaOverlay. It runs once with the verify parameter on success,
     * or with an empty string when verification is off, and is cleared on success and on cancel.
     */
    internal var pendingCaptchaCallback: ((String) -> Unit)? = null
    /**
     * Stays 0 until the first onResume, so onStop reports 0 seconds in that case.
     */
    private var shopDetailEnterTimeMs: Long = 0L
    /**
     * Copied from each non-null queue response; while false, showCaptchaOverlay skips the WebView
     * entirely.
     */
    private var takeNumberVerifyEnabled = false
    /**
     * Replaced by the queue's non-empty scene id. It is sent as sceneId next to a captcha
     * parameter and used as the fallback for the reserve form.
     */
    private var currentCaptchaSceneId: String = "1f2finep"
    private var currentCaptchaPrefix: String = "v1rtgp"

    /**
     * View types are registered in initView with addContent(type, delegate); content arrives only
     * through submitMainList.
     */
    private val mainAdapter: MultiTypeAdpater = MultiTypeAdpater.create()
    /**
     * Rebuilt from scratch in setData; the order of additions is the display order and also sets
     * every tab's position.
     */
    private val mainList = ArrayList<ItemModel>()
    /**
     * Lookup for createTabBean; a key missing here gives a tab with a null name.
     */
    private val tabTextMap = hashMapOf(
        "tab_queue" to "排队",
        "tab_discount" to "限时抢购",
        "tab_dish" to "菜品",
        "tab_comment" to "评论",
        "tab_shopinfo" to "商家信息"
    )
    /**
     * Shared by reference with mShopTabModel, so clearing and refilling it in setData updates the
     * model's tabs without creating a new model.
     */
    private val tabList = ArrayList<ShopDetailTabBean>()
    private val mShopTabModel = ShopDetailTabModel(tabList, 0)

    /**
     * Set through setListener; the recycler's load-more callback does nothing while it is null.
     */
    private var mListener: OnLoadMoreListener? = null
    /**
     * Becomes true only after setData has run with basic info present; from then on onResume
     * refreshes just the queue.
     */
    private var firstLoadCompleted = false
    /**
     * True from the start of loadData until finishLoadData has run setData. While true,
     * refreshQueueInfo returns early, and the queue and appointment handlers skip their own fetch
     * and resubmit because finishLoadData does both.
     */
    private var isLoadingAll = false

    /**
     * Builds the tab view, the sticky helper, the toolbar actions and the recycler with its
     * delegates. It must run after binding is inflated and before loadData, because setData uses
     * mTabView and mainAdapter.
     */
    private fun initView() {
        mTabView = ShopDetailTabLayout(this).apply {
            setRecyclerView(binding.recyclerView)
        }
        mTabFiexdLayout = FrameLayout(this).also { frameLayout ->
            frameLayout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The lambda gets a number from the helper and compares it with the screen height. For
        // example, with a 2000 px screen a value of 2100 shows the back-to-top button and switches
        // the title state.
        mStickyHelper = StickyHelper(
            binding.recyclerView,
            mTabFiexdLayout,
            binding.stickyLayout
        ) {
            val isVisibleHeight = it > DM.getHeightPixels()
            binding.mIvBackTop.visibility = if (isVisibleHeight) View.VISIBLE else View.GONE
            binding.topTitleTv.invisible(!isVisibleHeight)
        }
        binding.apply {
            toolbar.setNavigationOnClickListener { onBackPressed() }
            topTitleTv.text = mShopName
            // Share and favourite stay hidden until setData has data, and performShare and
            // performFave do nothing while mShopBasic is null.
            topTitleTv.invisible()
            shareBtn.invisible()
            shareBtn.setOnClickListener { performShare() }
            faveBtn.invisible()
            faveBtn.setOnClickListener { performFave() }
            refreshLayout.apply {
                setHeaderView(DefaultRefreshHeader(context))
                setRefreshEnable(true)
                // Pull-to-refresh reruns the full four-request load, not just the queue.
                setOnRefreshListener { loadData() }
            }
            recyclerView.apply {
                val linearLayoutManager = LinearLayoutManager(this@ShopDetailActivity)
                linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                linearLayoutManager.setRecycleChildrenOnDetach(true)
                layoutManager = linearLayoutManager
                val spaceSize = DM.dpToPx(10f).toInt()
                // These integers are view-type keys registered with addContent below: 7 is the
                // sticky tab row, 1 the queue delegate and 12 the other-discount delegate.
                val specialSpaceItemOffsets = mutableListOf(7)
                val specialSpaceGroups = listOf(Pair(1, 12))
                addItemDecoration(
                    CommonItemDecoration(
                        CommonItemDecoration.LinearSpace(
                            space = spaceSize,
                            dividerColor = 0xFFF5F5F5.toInt(),
                            noDividerViewTypes = specialSpaceItemOffsets,
                            collapseBottomWhenNext = specialSpaceGroups
                        )
                    )
                )
                // Delegates that receive the activity can call its internal request methods, such
                // as the queue, booking and reminder calls.
                mainAdapter.addContent(0, ShopDetailBasicDelegate(true, this@ShopDetailActivity))
                // 吸顶布局
                mainAdapter.addContent(7, object : SimpleAdapterDelegate() {
                    // The same tab container is returned for every holder created. It and mTabView
                    // are first detached from any previous parent, because addView on a view that
                    // already has a parent throws IllegalStateException.
                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): SimpleViewHolder {
                        (mTabFiexdLayout.parent as? ViewGroup)?.removeView(mTabFiexdLayout)
                        (mTabView.parent as? ViewGroup)?.removeView(mTabView)
                        mTabFiexdLayout.removeAllViews()
                        mTabFiexdLayout.addView(mTabView)
                        return SimpleViewHolder(mTabFiexdLayout)
                    }
                })
                // 非吸顶布局
                mainAdapter.addContent(1, ShopDetailQueueDelegate(true, this@ShopDetailActivity))
                mainAdapter.addContent(12, ShopDetailOtherDiscountDelegate(true, this@ShopDetailActivity))
                mainAdapter.addContent(2, ShopDetailDiscountDelegate(true))
                mainAdapter.addContent(3, ShopDetailSpecialFoodDelegate(true))
                mainAdapter.addContent(11, ShopDetailSpecialDelegate(true))
                mainAdapter.addContent(9, ShopDetailStoryDelegate(true))
                mainAdapter.addContent(4, ShopDetailEvaluateDelegate(true))
                mainAdapter.addContent(10, ShopDetailBrandDelegate(true))
                mainAdapter.addContent(5, ShopDetailMallDelegate(true))
                mainAdapter.addContent(6, ShopDetailLikeDelegate(true))
                // Retry from the error view starts an auto refresh, which reaches loadData through
                // the refresh listener.
                val onClickRetryListener = LoadErrorAdapterDelegate.OnClickRetryListener {
                    binding.refreshLayout.startAutoRefresh()
                }
                mainAdapter.setError(
                    LoadErrorAdapterDelegate(onClickRetryListener)
                        .setLayoutInCenter(true)
                )
                adapter = mainAdapter
                // Load-more events are only forwarded; paging itself belongs to whoever called
                // setListener.
                addLoadMoreListener {
                    mListener?.onLoadMore()
                }
            }
            mIvBackTop.setOnClickListener {
                recyclerView.smoothScrollToPosition(0)
            }
        }

        // Funnel and page-init analytics fire once per activity creation, because initView runs
        // only from onCreate.
        MobclickAgent.onEvent(this, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL.name_)
        BigdataUtils.save(EventVo().apply {
            setPage("detail_shop")
            setEvent("controller_init")
        })
    }

    /**
     * Order matters: inject first so mShopId and mShopName are set, inflate before initView, then
     * start loading. EventBus registration comes last and is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = ShopdetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        loadData()
        EventBus.getDefault().register(this)
    }

    /**
     * setIntent makes the injector read the new extras; the existing views are reused and loadData
     * replaces the content.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        ARouter.getInstance().inject(this)
        loadData()
    }

    /**
     * Does nothing until basic info is loaded; the share panel uses the share data carried in the
     * basic bean.
     */
    private fun performShare() {
        mShopBasic?.let { shopBasic ->
            val shareWxBean = shopBasic.wxShareData
            ShopDetaillShareFragment.showSharePanel(this, shareWxBean)

            MobclickAgent.onEvent(this, UMEvent.EVENT_SHARE_SHOP_DETAIL.key, UMEvent.EVENT_SHARE_SHOP_DETAIL.name_)
            // The string shop id is parsed to an int only for the tracking payload.
            MTrackUtil.track("shopdetail-share", "03000028", hashMapOf("shop_id" to NumberUtils.parseStrToInt(shopBasic.shopId)))
        }
    }

    /**
     * Runs only with basic info present; the favourite action goes through the login helper with a
     * PerformFaveCallback holding the shop and this activity.
     */
    private fun performFave() {
        mShopBasic?.let { shopBasic ->
            login(PerformFaveCallback(shopBasic, this))
        }
    }

    /**
     * Rebuilds every section from the fields the four requests filled. Each section is added only
     * when its data exists, and the tab bean is created right after its model is added.
     */
    private fun setData() {
        tabList.clear()
        mainList.clear()
        val shopBasic = mShopBasic
        // Early return leaves firstLoadCompleted unchanged and shows the adapter's error view
        // instead of content.
        if (shopBasic == null) {
            mainAdapter.showError()
            return
        }
        firstLoadCompleted = true
        // 根据具体业务需求往里添加模型
        shopBasic?.apply {
            binding.faveBtn.isSelected = isCollect
            // Title falls back from the full name, to the routed name, to an empty string.
            binding.topTitleTv.text = this.shopFullName ?: mShopName ?: ""
            // 基本信息
            mainList.add(ShopDetailBasicModel(this, mShopBook))

            // 排队接口不为空，则放入队列，并添加排队标识
            val shopQueue = mShopQueue
            // The queue section and its tab appear only when the last queue request succeeded.
            if (shopQueue != null) {
                val shopQueueModel = ShopDetailQueueModel(this, shopQueue, mShopBook)
                mainList.add(shopQueueModel)
                tabList.add(createTabBean("tab_queue"))
                mShopQueueModel = shopQueueModel
            }
            // Non-empty queue tips, or null, so an empty tip does not by itself create the
            // discount section.
            val submitTips =
                mShopQueue?.queueTips?.takeUnless {
                    it.isNullOrEmpty()
                }
            // 优惠信息
            if (!discountInfo.isNullOrEmpty() || discountInfoV2 != null || submitTips != null) {
                mainList.add(
                    ShopDetailOtherDiscountModel(
                        discountInfo,
                        submitTips,
                        discountInfoV2,
                        UserUtil2.isLogin()
                    )
                )
            }
            // 商家优惠
            if (!couponInfo.isNullOrEmpty()) {
                mainList.add(ShopDetailDiscountModel(this))
                tabList.add(createTabBean("tab_discount"))
            }
            // 招牌菜
            if (!recommendedDishs.isNullOrEmpty()) {
                mainList.add(ShopDetailSpecilFoodModel(recommendedDishs!!))
                tabList.add(createTabBean("tab_dish"))
            }
            // 店铺简介
            if (!TextUtils.isEmpty(description)) {
                mainList.add(ShopDetailSpecialModel(description!!))
            }
            // Shop Story
            if (!ourStory.isNullOrEmpty()) {
                mainList.add(ShopDetailStoryModel(ourStory))
            }
            // 评论列表
            if (mShopEvaluateModel != null) {
                mainList.add(mShopEvaluateModel!!)
                tabList.add(createTabBean("tab_comment"))
            }
            // A single shop-info tab shared by the brand, mall and recommendation sections, added
            // once at the end. Brand sets it, mall sets it only if still null, and personalization
            // always overwrites it, so the tab jumps to the last of these sections.
            var commonTab: ShopDetailTabBean? = null
            // 品牌信息
            if (isShowBrand) {
                mainList.add(ShopDetailBrandModel(this, mWay))
                commonTab = createTabBean("tab_shopinfo")
            }
            // 商家信息
            if (isShowShopMall && isShowBrand || !isShowBrand && (
                        !desc.isNullOrBlank() ||
                                isShowShopMall ||
                                isShowBranch ||
                                !businessLicenseUrl.isNullOrBlank()
                        )
            ) {
                mainList.add(ShopDetailMallModel(this))
                if (commonTab == null) {
                    commonTab = createTabBean("tab_shopinfo")
                }
            }
            // 个性化推荐列表
            if (UserUtil2.getPersonalize() == 1) {
                val manageShopId = NumberUtils.parseStrToInt(this.manageShopId)
                ShopDetailLikeView.prefetch(this.shopType, mShopId, manageShopId)
                mainList.add(ShopDetailLikeModel(this.shopType, mShopId, manageShopId))
                commonTab = createTabBean("tab_shopinfo")
            }
            if (commonTab != null) {
                tabList.add(commonTab)
            }
        }
        // 插入tab，后续tab联动用到
        if (tabList.size >= 2 && mainList.isNotEmpty()) {
            mainList.add(1, mShopTabModel)
            mTabView.setData(mShopTabModel)
        }
        submitMainList()

        // Once content exists, the toolbar title is hidden again and share and favourite become
        // visible, with a fade on their container.
        binding.topTitleTv.invisible()
        binding.shareBtn.visible()
        binding.faveBtn.visible()

        TransitionManager.beginDelayedTransition(binding.topTitleTv.parent as ViewGroup, Fade())
    }

    /**
     * Position is the list size at call time. Callers call this right after adding the section, so
     * the value is the section's index plus one, which equals its index once the tab row is
     * inserted at 1.
     */
    private fun createTabBean(tabType: String): ShopDetailTabBean {
        val shopDetailTabBean = ShopDetailTabBean()
        shopDetailTabBean.name = tabTextMap[tabType]
        shopDetailTabBean.type = tabType
        shopDetailTabBean.position = mainList.size
        return shopDetailTabBean
    }

    /**
     * Every call restarts location updates and the full load. Each request's own success or
     * failure handler writes its field before the merged stream ends.
     */
    internal fun loadData() {
        LocationManager.get().start(false)
        isLoadingAll = true
        showLoading()
        val observableList = arrayListOf<Observable<*>>()
        // 基本信息
        observableList.add(requestShopBasic())
        // 排队信息
        observableList.add(requestQueueInfo())
        // 排期信息
        observableList.add(requestBookInfo())
        // 商家评论
        observableList.add(requestEvaluate())
        // mergeDelayError lets the other requests finish when one fails, so setData always sees
        // all four results. Exactly one of doOnError or doOnComplete calls finishLoadData.
        Observable.mergeDelayError(observableList)
            .doOnError {
                finishLoadData()
            }
            .doOnComplete {
                finishLoadData()
            }
            .subscribe({}, {
                it.printStackTrace()
            })
    }

    /**
     * setData runs before isLoadingAll is cleared, so the appointment fetch started afterwards
     * sees it false and resubmits the list when it arrives.
     */
    private fun finishLoadData() {
        setData()
        isLoadingAll = false
        cancelLoading()
        binding.refreshLayout.refreshComplete()
        fetchAppointmentList(mShopQueue)
    }

    /**
     * The list is copied so a later clear in setData cannot change what the adapter holds. An
     * empty list is skipped, which leaves an error view in place.
     */
    private fun submitMainList() {
        if (mainList.isEmpty()) {
            return
        }
        val list = ArrayList(mainList)
        val submitRunnable = Runnable {
            if (isFinishing) {
                return@Runnable
            }
            mainAdapter.submitContent(list)
        }
        // Changing adapter content during a layout pass throws, so the submit is posted in that
        // case; the isFinishing check covers the posted run arriving after the activity finishes.
        if (binding.recyclerView.isComputingLayout) {
            binding.recyclerView.post(submitRunnable)
        } else {
            submitRunnable.run()
        }
    }

    /**
     * 请求基本信息
     */
    private fun requestShopBasic(): Observable<*> {
        val json = HashMap<String, Any?>()
        json["shopid"] = mShopId
        return Rest.api().loadShopBasic(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                // A null body leaves the previous basic info in place.
                it?.let {
                    mShopBasic = it
                }
            }
            .doOnFailed { Toast.makeText(this, it.errmsg ?: "加载失败", Toast.LENGTH_SHORT).show() }
    }

    /**
     * 请求商家的排期信息
     */
    private fun requestBookInfo(): Observable<*> {
        val json = HashMap<String, Any?>()
        json["shopid"] = mShopId
        return Rest.api().loadBaseBookInfo(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                mShopBook = it
            }
    }

    /**
     * 请求商家排队信息
     */
    private fun requestQueueInfo(): Observable<Response<ShopDetailQueueBean<ShopDetailFastQueueBean>>> {
        val json = HashMap<String, Any?>()
        json["shopid"] = mShopId
        return Rest.api().loadShopQueue(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                // Queue responses do not carry the appointment, which fetchAppointmentList fills
                // separately. Carrying the old one over keeps it shown until that fetch replaces
                // it.
                val oldAppointmentOrder = mShopQueue?.appointmentOrder
                mShopQueue = it
                if (it != null && it.appointmentOrder == null && oldAppointmentOrder != null) {
                    it.appointmentOrder = oldAppointmentOrder
                }
                // Each successful queue response may switch the captcha on or off, or reload it
                // with a new prefix or scene.
                updateCaptchaConfig(it)
                // 排队刷新时附带获取已预约单
                if (!isLoadingAll) {
                    fetchAppointmentList(it)
                }
            }.doOnFailed {
                mShopQueue = null
            }
    }

    /**
     * 刷新排队信息
     */
    internal fun refreshQueueInfo() {
        if (isLoadingAll) {
            return
        }
        requestQueueInfo()
            .doOnSuccess { queueBean ->
                queueBean?.also {
                    val queueModel = mShopQueueModel
                    val oldAppointmentOrder = queueModel?.queue?.appointmentOrder ?: mShopQueue?.appointmentOrder
                    if (it.appointmentOrder == null && oldAppointmentOrder != null) {
                        it.appointmentOrder = oldAppointmentOrder
                    }
                    // The model object stays the same; only its queue changes, so the resubmitted
                    // copy shows the new numbers.
                    mShopQueueModel?.queue = it
                }
                submitMainList()
            }
            .subscribe({ }, { })
    }

    /**
     * 获取商家评论
     */
    private fun requestEvaluate(): Observable<Response<ShopDetailEvaluateBean>> {
        val json = HashMap<String, Any?>()
        json["shopId"] = mShopId
        return Rest.api().loadShopComments(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                // Builds the comment section only when the response has at least one comment.
                mShopEvaluateModel = if (it != null && !it.commentList.isNullOrEmpty()) {
                    ShopDetailEvaluateModel(mShopId, it)
                } else {
                    null
                }
            }
            .doOnFailed {
                mShopEvaluateModel = null
            }
    }

    /**
     * 校验排期信息
     */
    internal fun requestCheckBookFilter(
        data: ShopDetailBasicModel,
        filterCallback: (Boolean) -> Unit
    ) {
        val json = HashMap<String, Any?>()
        json["shopid"] = data.shopBasic.shopId?.takeIf {
            it.isNotBlank()
        }?.toInt() ?: 0
        json["isBox"] = data.book!!.bookFiltrateBean.isBox
        json["orderDate"] = data.book!!.bookFiltrateBean.date
        json["orderTime"] = data.book!!.bookFiltrateBean.time
        json["peopleCount"] = data.book!!.bookFiltrateBean.peopleCount
        showLoading()
        Rest.api().loadBookparamsCheck(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(CheckBookFilterCallback(filterCallback))
            .doOnFailed(CheckBookFilterErrorCallback(filterCallback))
            .doOnError {
                cancelLoading()
                filterCallback(false)
            }
            .doOnComplete {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 设置排期提醒
     */
    internal fun requestSetBookRemind(
        data: ShopDetailBasicModel,
        filterCallback: () -> Unit
    ) {
        val book = data.book!!
        val isSet = book.isRemindSeted
        val act = if (isSet) 1 else 0
        val json = HashMap<String, Any?>()
        json["act"] = act
        json["shopid"] = data.shopBasic.shopId
        showLoading(if (act == 1) "取消中..." else "设置中...")
        Rest.api().setBookRemind(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(SetBookRemindCallback(filterCallback))
            .doOnFailed(SetBookRemindResponseCallback(filterCallback))
            .doOnError {
                cancelLoading()
                filterCallback()
            }
            .doOnComplete {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 收藏商家
     */
    internal fun requestFave(
        fave: Boolean,
        callback: (Boolean) -> Unit
    ) {
        val json = HashMap<String, Any?>()
        json["shopid"] = mShopId
        json["set"] = if (fave) 1 else 0
        showLoading(if (fave) "收藏中" else "取消收藏中")
        Rest.api().executeCancelCollection(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                if (it != null) {
                    callback(true)
                    if (!it.msg.isNullOrBlank()) {
                        Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                    }
                }
                EventBus.getDefault().post(CollectChangedEvent(mShopId.toString(), fave))
            }
            .doOnFailed(FaveResponseCallback(callback, this))
            .doOnError(FaveErrorCallback(callback, this))
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 取消排队
     */
    internal fun requestCancelQueue(orderid: String, callback: () -> Unit) {
        val json = HashMap<String, Any?>()
        json["type"] = 1
        json["orderid"] = orderid
        showLoading("正在取消排队...")
        Rest.api().cancelOrder(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(RequestCancelQueueCallback(callback))
            .doOnFailed {
                Toast.makeText(this, it.errmsg, Toast.LENGTH_SHORT).show()
            }
            .doOnError {
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
                it.printStackTrace()
            }
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 设置叫号提醒
     */
    internal fun requestQueueRemind(
        queueModel: ShopDetailQueueModel,
        callback: (ShopDetailQueueModel) -> Unit
    ) {
        val isRemind = queueModel.queue.isRemind
        val act = !isRemind
        val json = HashMap<String, Any?>()
        json["shopid"] = queueModel.basic.shopId?.takeIf { it.isNotEmpty() }?.toInt() ?: 0
        json["act"] = if (act) 0 else 1
        json["noticetime"] = 0
        json["shopState"] = queueModel.queue.shopQueueState
        showLoading(if (act) "设置提醒中..." else "取消提醒中...")
        Rest.api().setQueueNumberRemind(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(
                QueueRemindCallback(
                    act,
                    this@ShopDetailActivity,
                    queueModel,
                    callback
                )
            )
            .doOnFailed {
                Toast.makeText(this, it.errmsg, Toast.LENGTH_SHORT).show()
            }
            .doOnError {
                it.printStackTrace()
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
            }
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 免费取号
     */
    internal fun requestFreeGetNumber(
        data: ShopDetailQueueModel,
        peopleCount: Int,
        vipType: Int,
        captchaVerifyParam: String?,
        onCaptchaInvalid: () -> Unit,
        callback: (GetNumberBean) -> Unit
    ) {
        val shopId = data.basic.shopId.toInt()
        val json = HashMap<String, Any?>()
        json["shopid"] = shopId
        json["people"] = peopleCount
        json["type"] = vipType
        if (!captchaVerifyParam.isNullOrEmpty()) {
            json["captchaVerifyParam"] = captchaVerifyParam
            json["sceneId"] = currentCaptchaSceneId
        }
        showLoading("取号中...")
        Rest.api().getFreeNumber(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(FreeGetNumberCallback(callback))
            .doOnFailed {
                if (isCaptchaInvalidResponse(it)) {
                    cancelLoading()
                    onCaptchaInvalid()
                } else {
                    Toast.makeText(this, it.errmsg, Toast.LENGTH_SHORT).show()
                }
            }
            .doOnError {
                it.printStackTrace()
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
            }
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * 付费取号
     */
    internal fun requestPayGetNumber(
        data: ShopDetailQueueModel,
        peopleCount: Int,
        vipType: Int,
        queueInfoBean: QueueInfoBean?,
        captchaVerifyParam: String?,
        onCaptchaInvalid: () -> Unit,
        callback: (PreNumberBean) -> Unit
    ) {
        val json = HashMap<String, Any?>()
        json["shopid"] = data.basic.shopId.toInt()
        if (!captchaVerifyParam.isNullOrEmpty()) {
            json["captchaVerifyParam"] = captchaVerifyParam
            json["sceneId"] = currentCaptchaSceneId
        }
        showLoading("取号中...")
        Rest.api().getPayNumer(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess(PayGetNumberCallback(callback))
            .doOnFailed {
                if (isCaptchaInvalidResponse(it)) {
                    cancelLoading()
                    onCaptchaInvalid()
                } else {
                    Toast.makeText(this, it.errmsg, Toast.LENGTH_SHORT).show()
                }
            }
            .doOnError {
                it.printStackTrace()
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
            }
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    /**
     * Plain substring match on the server message; a null message becomes an empty string and
     * never matches.
     */
    private fun isCaptchaInvalidResponse(response: Response<*>): Boolean {
        val message = response.errmsg.orEmpty()
        return message.contains("人机验证") || message.contains("人机校验") || message.contains("captcha")
    }

    /**
     * 联系我们
     */
    internal fun openCallPopupwindow(
        callSettings: List<String>
    ) {
        CallPopuwindow(
            this,
            "联系我们",
            callSettings
        ).apply {
            setFromType(1)
            show(binding.toolbar)
        }
    }

    /**
     * Push reminder and queue-state messages both trigger a full reload on the main thread while
     * the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(remindMsg: XRemindMsg) {
        loadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: XQueueStateMsg) {
        loadData()
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    fun setListener(listener: OnLoadMoreListener) {
        mListener = listener
    }

    /**
     * A null bean changes nothing. The enabled flag is always updated, and empty prefix or scene
     * values fall back to the defaults. When disabled, it returns before touching the WebView;
     * otherwise the page reloads only on first use or when the prefix or scene changed, so a
     * repeat response with the same values does not reload it.
     */
    private fun updateCaptchaConfig(queueBean: ShopDetailQueueBean<ShopDetailFastQueueBean>?) {
        if (queueBean == null) {
            return
        }
        takeNumberVerifyEnabled = queueBean.isTakeNumberVerifyEnabled
        val prefix = queueBean.queuePrefix.takeIf { !it.isNullOrEmpty() }
            ?: "v1rtgp"
        val sceneId = queueBean.queueSceneId.takeIf { !it.isNullOrEmpty() }
            ?: "1f2finep"
        if (!takeNumberVerifyEnabled) {
            return
        }
        if (
            !captchaWebViewInitialized ||
            prefix != currentCaptchaPrefix ||
            sceneId != currentCaptchaSceneId
        ) {
            currentCaptchaPrefix = prefix
            currentCaptchaSceneId = sceneId
            captchaWebViewReady = false
            initCaptchaWebView()
        }
    }

    /**
     * Settings, the JS bridge and the client are set only once; the asset page is loaded on every
     * call with the current prefix, scene id and a preload flag in the query.
     */
    private fun initCaptchaWebView() {
        val captchaWebView = binding.captchaWebView
        if (!captchaWebViewInitialized) {
            captchaWebView.settings.apply {
                // WebView remote debugging is turned on only when the app's manifest marks it
                // debuggable.
                WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
                useWideViewPort = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_DEFAULT
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            captchaWebView.setBackgroundColor(Color.TRANSPARENT)
            // Exposed to page scripts under this name; the page's calls must use the same name.
            captchaWebView.addJavascriptInterface(CaptchaBridgeInterface(), "captchaBridge")
            captchaWebView.webViewClient = CaptchaWebViewClient()
            captchaWebViewInitialized = true
        }
        captchaWebView.loadUrl(
            "file:///android_asset/captcha.html?prefix=$currentCaptchaPrefix&sceneId=$currentCaptchaSceneId&preload=1"
        )
    }

    /**
     * The page calls these methods on the WebView's bridge thread, not the main thread, so any
     * view change is wrapped in runOnUiThread.
     */
    inner class CaptchaBridgeInterface {
        @JavascriptInterface
        fun onCaptchaPreloadReady() {
            captchaWebViewReady = true
        }

        @JavascriptInterface
        fun onCaptchaReady() {
        }

        @JavascriptInterface
        fun onCaptchaSuccess(captchaVerifyParam: String) {
            // The callback is invoked only with a non-empty parameter, but it is cleared either
            // way, so it runs at most once per captcha.
            runOnUiThread {
                Log.d("ShopDetail", "人机验证通过")
                hideCaptchaOverlay()
                if (!captchaVerifyParam.isNullOrEmpty()) {
                    pendingCaptchaCallback?.invoke(captchaVerifyParam)
                }
                pendingCaptchaCallback = null
            }
        }

        @JavascriptInterface
        fun onCaptchaFail(errorMsg: String?) {
        }

        @JavascriptInterface
        fun onCaptchaCancel() {
            // Cancelling drops the pending callback, so the take-number flow that was waiting ends
            // without a request.
            runOnUiThread {
                hideCaptchaOverlay()
                pendingCaptchaCallback = null
            }
        }
    }

    /**
     * Callers must set pendingCaptchaCallback first. With verification off, it calls back at once
     * with an empty string. With it on, it shows the overlay and starts the page's captcha, or,
     * before preload is ready, sets a window flag and calls the start function only if it already
     * exists.
     */
    internal fun showCaptchaOverlay() {
        if (!takeNumberVerifyEnabled) {
            pendingCaptchaCallback?.invoke("")
            pendingCaptchaCallback = null
            return
        }
        binding.captchaOverlay.visibility = android.view.View.VISIBLE
        if (captchaWebViewReady) {
            binding.captchaWebView.evaluateJavascript("startCaptchaFromNative()", null)
        } else {
            binding.captchaWebView.evaluateJavascript(
                "window.pendingStartFromNative = true; if (window.startCaptchaFromNative) { startCaptchaFromNative(); }",
                null
            )
        }
    }

    private fun hideCaptchaOverlay() {
        binding.captchaOverlay.visibility = android.view.View.GONE
    }

    /**
     * Skips the queue refresh on the first resume, because the full load started in onCreate
     * already covers it.
     */
    override fun onResume() {
        super.onResume()
        shopDetailEnterTimeMs = System.currentTimeMillis()
        MTrackUtil.track("mw.app.shop.enter", "03000028", hashMapOf("shop_id" to mShopId))
        LocationManager.get().start(false)
        if (firstLoadCompleted) {
            refreshQueueInfo()
        }
    }

    /**
     * Reports whole seconds since the last resume; for example, 95,400 ms gives 95.
     */
    override fun onStop() {
        super.onStop()
        val staySec = if (shopDetailEnterTimeMs > 0) {
            ((System.currentTimeMillis() - shopDetailEnterTimeMs) / 1000).toInt()
        } else {
            0
        }
        MTrackUtil.track("mw.app.shop.leave", "03000028", hashMapOf("shop_id" to mShopId, "during" to staySec))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Requires basic info and asks for a fresh location fix when the current one is invalid. It
     * sends the parsed shop id, or mShopId when parsing fails, and hands the result to
     * handleReservePrepare.
     */
    internal fun navigateToReserveForm() {
        val shop = mShopBasic ?: return
        if (!LocationManager.get().isLocationValid) {
            LocationManager.get().start(true)
        }
        val json = HashMap<String, Any?>()
        json["shopid"] = shop.shopId?.toIntOrNull() ?: mShopId
        showLoading("加载中...")
        Rest.api().appointmentPrepare(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess { data -> handleReservePrepare(data, shop) }
            .doOnFailed { Toast.makeText(this, it.errmsg ?: "加载失败", Toast.LENGTH_SHORT).show() }
            .doOnError { Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show() }
            .doOnFinished { cancelLoading() }
            .subscribe({ }, { })
    }

    /**
     * canSubmit accepts a Boolean or a non-zero number, and a missing value counts as true. Codes
     * 0, 3 and 4 are handled before canSubmit is looked at. For example, code 2 with canSubmit
     * false and no message shows the fixed text for 2, while an unlisted code with canSubmit true
     * opens the form.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleReservePrepare(data: Any?, shop: ShopDetailBasicBean) {
        val map = data as? Map<String, Any> ?: run {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
            return
        }
        val canSubmit = when (val v = map["canSubmit"]) {
            is Boolean -> v
            is Number -> v.toInt() != 0
            else -> true
        }
        val reasonCode = (map["reasonCode"] as? Number)?.toInt() ?: 0
        val reasonMsg = map["reasonMsg"]?.toString().orEmpty()
        val existingOrderNo = map["existingOrderNo"]?.toString().orEmpty()
        when {
            reasonCode == 0 -> {
                if (canSubmit) {
                    openReserveForm(shop)
                } else {
                    Toast.makeText(this, reasonMsg.ifBlank { "暂不可预约" }, Toast.LENGTH_SHORT).show()
                }
            }
            // Code 3 opens the existing reservation order when its number is present; otherwise it
            // shows only the server message, if any.
            reasonCode == 3 -> {
                if (existingOrderNo.isNotBlank()) {
                    FlutterRouteManager.launchReserveOrder(existingOrderNo)
                } else if (reasonMsg.isNotBlank()) {
                    Toast.makeText(this, reasonMsg, Toast.LENGTH_SHORT).show()
                }
            }
            reasonCode == 4 -> {
                AlertDialog.Builder(this)
                    .setTitle("预约已达上限")
                    .setMessage(reasonMsg.ifBlank { "进行中预约已达上限，请先完成或取消已有预约后再试" })
                    .setPositiveButton("知道了", null)
                    .show()
            }
            canSubmit -> openReserveForm(shop)
            else -> {
                val fallback = reasonMsg.ifBlank {
                    when (reasonCode) {
                        1 -> "无预约排队功能"
                        2 -> "您已有排队号单，请勿重复预约"
                        5 -> "账号异常，请联系平台处理"
                        else -> "暂不可预约"
                    }
                }
                Toast.makeText(this, fallback, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A parsed manage id of 0 or less, such as "0" or an unparsable value, falls back to the
     * brand's id and then to 0. Prefix and scene come from the queue bean when present.
     */
    private fun openReserveForm(shop: ShopDetailBasicBean) {
        val parsedManageShopId = shop.manageShopId?.toIntOrNull() ?: 0
        val manageShopId = if (parsedManageShopId > 0) {
            parsedManageShopId
        } else {
            shop.brandInfo?.manageShopId ?: 0
        }
        FlutterRouteManager.launchReserveForm(
            shop.shopId?.toIntOrNull() ?: mShopId,
            shop.shopName.orEmpty(),
            manageShopId,
            mShopQueue?.queuePrefix ?: currentCaptchaPrefix,
            mShopQueue?.queueSceneId ?: currentCaptchaSceneId
        )
    }

    /**
     * Needs a queue bean. It asks for the first 20 orders with statuses 0 and 1 and writes the
     * parsed result, which may be null, to the passed bean, mShopQueue and the model's queue,
     * which can be the same object. Errors are ignored.
     */
    private fun fetchAppointmentList(queue: ShopDetailQueueBean<ShopDetailFastQueueBean>?) {
        if (queue == null) return
        val params = HashMap<String, Any>()
        params["shopid"] = mShopId
        params["statusList"] = listOf(0, 1)
        params["pageNo"] = 1
        params["pageSize"] = 20
        Rest.api().appointmentList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess { data ->
                val info = parseWaitingAppointment(data)
                queue.appointmentOrder = info
                mShopQueue?.appointmentOrder = info
                mShopQueueModel?.queue?.appointmentOrder = info
                // 不在整体加载中时，重新提交列表以更新UI
                if (!isLoadingAll) {
                    submitMainList()
                }
            }
            .subscribe({ }, { })
    }

    /**
     * Returns the first entry with status 0 (a number or numeric string) and a real order number;
     * the text "null" counts as missing. People falls back to 0, and an unexpected shape returns
     * null, which clears the appointment in callers.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseWaitingAppointment(data: Any?): ShopDetailQueueBean.AppointmentOrderInfo? {
        val map = data as? Map<String, Any> ?: return null
        val list = map["list"] as? List<Any> ?: return null
        for (item in list) {
            val itemMap = item as? Map<String, Any> ?: continue
            val status = (itemMap["status"] as? Number)?.toInt()
                ?: (itemMap["status"] as? String)?.toIntOrNull()
            if (status == 0) {
                val orderNo = itemMap["orderNo"]?.toString()
                if (orderNo.isNullOrBlank() || orderNo == "null") continue
                return ShopDetailQueueBean.AppointmentOrderInfo().apply {
                    this.orderNo = orderNo
                    peopleCount = (itemMap["people"] as? Number)?.toInt()
                        ?: (itemMap["people"] as? String)?.toIntOrNull()
                        ?: 0
                    deskName = itemMap["queueName"]?.toString()
                    arrivalTime = itemMap["arriveTime"]?.toString()
                }
            }
        }
        return null
    }

    /**
     * A blank order number does nothing. On success it clears the appointment from both queue
     * references, posts a home order refresh and then calls back; a blank failure message falls
     * back to fixed text.
     */
    internal fun requestCancelReserveAppointment(orderNo: String, callback: () -> Unit) {
        if (orderNo.isBlank()) return
        val params = HashMap<String, Any>()
        params["orderNo"] = orderNo.trim()
        showLoading("取消预约中...")
        Rest.api().cancelReserveAppointment(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                mShopQueue?.appointmentOrder = null
                mShopQueueModel?.queue?.appointmentOrder = null
                EventBus.getDefault().post(RefreshHomeOrderEvent())
                callback()
            }
            .doOnFailed {
                Toast.makeText(this, it.errmsg?.ifBlank { null } ?: "取消失败，请重试", Toast.LENGTH_SHORT).show()
            }
            .doOnError {
                it.printStackTrace()
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
            }
            .doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

    companion object
}
