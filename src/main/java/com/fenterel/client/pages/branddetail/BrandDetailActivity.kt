/*
 * Shows one brand as a single list: a basic-info row, optional story and dish rows, then one row
 * per comment. onCreate injects the route extras, builds the views and a shimmer skeleton, then
 * asks for the detail. A successful detail reply rebuilds mainList and starts the comment request,
 * which appends to that same list. Pull-to-refresh and the error row's retry both rerun the detail
 * request. The fave button goes through a login check, and isFaved mirrors the server's favorite
 * state on the button.
 */
package com.fenterel.client.pages.branddetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.fenterel.client.R
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.FaveBean
import com.fenterel.client.databinding.BrandDetailActivityBinding
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnFinished
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.Live
import com.fenterel.client.util.gone
import com.fenterel.client.util.isGone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.linearOrientation
import com.fenterel.client.util.login
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.util.visible
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Routed navigation reaches this page by this path, and the generated injector fills the fields
 * below from the "brandId" and "brandName" extras.
 */
@Route(path = "/brand/detail", name = "品牌详情页")
class BrandDetailActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "brandId", desc = "品牌id", required = true)
    var mBrandId: Int = 0

    /**
     * Shown as the title at first, then replaced by the shop name from the detail reply.
     */
    @JvmField
    @Autowired(name = "brandName", desc = "品牌名称", required = false)
    var mBrandName: String? = null

    /**
     * Left null here and set by BrandDetailBasicDelegate the first time it inflates a basic row.
     */
    internal var mBrandDetailTitleAnimationHelper: BrandDetailTitleAnimationHelper? = null

    /**
     * Covers the list until the first detail request finishes, then is hidden and dropped so later
     * refreshes never show it again.
     */
    private var mSkeletonScreen: SkeletonScreen? = null

    /**
     * Internal so that BrandDetailBasicDelegate can reach the recycler view, the title layout and
     * the top title.
     */
    internal lateinit var binding: BrandDetailActivityBinding

    /**
     * Rows in display order, shared by both requests: only a successful detail reply clears it,
     * and the comment reply appends to it.
     */
    private val mainList = mutableListOf<BrandDetailModel>()
    private val mainAdapter = MultiTypeAdpater.create()

    /**
     * Set from the detail reply and flipped only after a fave request succeeds.
     */
    private var isFaved: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView and requestBrandDetail, which read mBrandName and mBrandId.
        ARouter.getInstance().inject(this)
        binding = BrandDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        requestBrandDetail()
    }

    override fun onResume() {
        super.onResume()
        MTrackUtil.track("mw.app.default.enter", "03000008")
    }

    override fun onStop() {
        super.onStop()
        MTrackUtil.track("mw.app.default.leave", "03000008")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("ResourceType")
    private fun initView() {
        mBrandName?.let {
            binding.topTitleTv.text = it
        }

        binding.topBar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.faveBtn.setOnClickListener {
            performFave(binding.faveBtn)
        }
        binding.backTopBtn.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
        }

        binding.refreshLayout.apply {
            setHeaderView(DefaultRefreshHeader(context))
            setRefreshEnable(true)
            setOnRefreshListener {
                requestBrandDetail()
            }
        }
        binding.recyclerView.apply {
            linearOrientation(RecyclerView.VERTICAL)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    changeBackTopBtnVisible()
                }
            })
        }

        // Keys 0 to 3 register one delegate per row kind, and the error row retries through the
        // refresh layout's auto-refresh.
        mainAdapter.apply {
            addContent(0, BrandDetailBasicDelegate(true, this@BrandDetailActivity))
            addContent(1, BrandDetailStoryDelegate(true))
            addContent(2, BrandDetailDishDelegate(true))
            addContent(3, BrandDetailCommentDelegate(true))
            setError(LoadErrorAdapterDelegate {
                binding.refreshLayout.startAutoRefresh()
            }.setLayoutInCenter(true))
            setFooter(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
            // Nothing in this class requests further pages, so the footer is ended at once.
            loadMoreEnd()
        }

        binding.recyclerView.adapter = mainAdapter

        // The skeleton wraps the adapter already set on the recycler, so it has to come after that
        // assignment.
        mSkeletonScreen =
            Skeleton.bind(binding.recyclerView).adapter(binding.recyclerView.adapter).color(
                R.color.shimmer_color
            ).load(R.layout.brand_detail_skeleton_layout).show()
    }


    // Show the back-to-top button once a list at least two screens tall is scrolled past one screen
    private fun changeBackTopBtnVisible() {
        // Example: a height of 800 and a range of 2000 pass the 1600 check, and an offset of 900
        // exceeds 800, so the button appears; a range of 1500 falls through to the hide branch.
        val contentHeight = binding.recyclerView.computeVerticalScrollRange()
        if (contentHeight >= binding.recyclerView.height * 2) {
            val scrollOffset = binding.recyclerView.computeVerticalScrollOffset()
            if (scrollOffset > binding.recyclerView.height * 1) {
                if (!binding.backTopBtn.isVisible) {
                    binding.backTopBtn.visible()
                    ViewCompat.generateViewId()
                    ViewCompat.animate(binding.backTopBtn)
                        .scaleX(1.0F)
                        .scaleY(1.0F)
                        .setDuration(400)
                        .setInterpolator(DecelerateInterpolator())
                        .setListener(null)
                        .start()
                }
                // Returning here keeps the hide branch below from undoing the show.
                return
            }
        }
        // The button shrinks first and is set gone only when the animation ends.
        if (!binding.backTopBtn.isGone) {
            ViewCompat.animate(binding.backTopBtn)
                .scaleX(0.0F)
                .scaleY(0.0F)
                .setDuration(400)
                .setInterpolator(DecelerateInterpolator())
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        binding.backTopBtn.gone()
                    }
                })
                .start()
        }
    }

    /**
     * completed runs in the finish step after success, failure or error; performFave uses it to
     * act once isFaved has been refreshed.
     */
    private fun requestBrandDetail(completed: (() -> Unit)? = null) {
        val params = hashMapOf<String, Any?>()
        params["brandid"] = mBrandId
        Rest.api()
            .getBrandDetail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                // A null body skips the rebuild and the comment request, but the finish step still
                // stops the refresh and the skeleton.
                it?.let { data ->
                    binding.topTitleTv.text = data.basic.shopName
                    isFaved = data.isFave
                    binding.faveBtn.isSelected = isFaved
                    // The basic row is always first, and the story and dish rows are added only
                    // when their content is non-empty.
                    mainList.apply {
                        clear()
                        add(BrandDetailBasicModel(data.basic, data.banner, data.nearShop, data.branchTotal))
                        data.ourStory?.let { content ->
                            if (content.isNotEmpty()) {
                                add(BrandDetailStoryModel(content))
                            }
                        }
                        data.recommendedDishs?.let { dishList ->
                            if (dishList.isNotEmpty()) {
                                add(
                                    BrandDetailDishModel(
                                        dishList
                                    )
                                )
                            }
                        }
                    }
                    mainAdapter.submitContent(mainList)
                    // Comments are fetched only after the detail rows are rebuilt, so they are
                    // appended after them.
                    requestBrandComment()
                }
            }.doOnFailed {
                // A failure reported by the server and a thrown error both end in the adapter's
                // error row.
                mainAdapter.showError()
            }.doOnError {
                it.printStackTrace()
                mainAdapter.showError()
            }.doOnFinished {
                binding.refreshLayout.refreshComplete()
                mSkeletonScreen?.hide()
                mSkeletonScreen = null
                completed?.invoke()
            }
            .subscribe({ }, { })
    }

    /**
     * Adds one comment model per comment, each holding the whole reply and its index; three
     * comments give indices 0, 1 and 2 after the detail rows.
     */
    private fun requestBrandComment() {
        val params = hashMapOf<String, Any?>()
        params["brandid"] = mBrandId
        Rest.api()
            .getBrandComment(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                it?.let { data ->
                    data.commentList?.forEachIndexed { index, _ ->
                        mainList.add(
                            BrandDetailCommentModel(
                                data,
                                index
                            )
                        )
                    }
                }

                // This runs even for a null reply, which resubmits the list unchanged.
                mainAdapter.submitContent(mainList)
            }.doOnError {
                it.printStackTrace()
            }.doOnFinished {

            }
            .subscribe({ }, { })
    }

    private fun performFave(faveBtn: ImageButton) {
        // Sends the opposite of isFaved and flips the local state and the button only in the
        // success callback.
        fun fave() {
            requestFave(2, mBrandId, !isFaved) {
                isFaved = !isFaved
                faveBtn.isSelected = isFaved
            }
        }

        // When the callback reports false, the detail is reloaded first so isFaved is current, and
        // fave() runs only if the brand is still not faved, so this path can only add a favorite.
        login { isLogin ->
            if (isLogin) {
                fave()
            } else {
                requestBrandDetail {
                    if (!isFaved) {
                        fave()
                    }
                }
            }
        }
    }

    /**
     * Types 1 and 2 send the id as "shopid" and type 3 as "articleid", while any other type sends
     * neither; "set" is 1 to add and 0 to remove.
     */
    private fun requestFave(type: Int, id: Int, isFave: Boolean, callback: (FaveBean) -> Unit) {
        val params = hashMapOf<String, Any?>()
        params["type"] = type
        params["set"] = if (isFave) 1 else 0
        when (type) {
            2, 1 -> {
                params["shopid"] = id
            }
            3 -> {
                params["articleid"] = id
            }
        }
        showLoading(if (isFave) "收藏中..." else "取消收藏中...")
        Rest.api()
            .executeCancelCollection(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                // The callback runs only on a non-null success body; the finish step closes the
                // loading dialog in every case.
                it?.let { result ->
                    Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).show()
                    callback(result)
                }
            }.doOnFailed {
                Toast.makeText(this, it.errmsg, Toast.LENGTH_SHORT).show()
            }.doOnError {
                it.printStackTrace()
                Toast.makeText(this, "网络异常，请重试", Toast.LENGTH_SHORT).show()
            }.doOnFinished {
                cancelLoading()
            }
            .subscribe({ }, { })
    }

}
