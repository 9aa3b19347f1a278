/*
 * Shows the user's favorited articles as a two-column staggered grid with pull-to-refresh and
 * automatic paging. initViews must run before anything touches binding or mainAdapter. After that,
 * onFragmentVisible starts an auto refresh while articleList is empty, and the refresh listener
 * resets page to 1 and calls requestFavoriteArticle. Each successful response is appended to
 * articleList, the whole list is resubmitted to the adapter, and page advances to the server's
 * nextPage so the load-more listener fetches the following page. A failure on page 1 switches the
 * adapter to its empty or error view, and a later failure switches it to a load-more failed
 * footer.
 */
package com.fenterel.client.fragment.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.fenterel.client.adapter.FavoriteEmptyDelegate
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseFragment
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.FavoriteArticleBean
import com.fenterel.client.databinding.FavoriteArticleFragmentBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.pages.home.HomeMainItemDecoration
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.widget.AttentionArticleItemView
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FavoriteArticleFragment : BaseFragment() {

    /**
     * Horizontal outer margin of the grid in pixels, passed for both the left and right sides of
     * the full-span spacing; ITEM_SPACE is the gap passed alongside it.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt();
    private val ITEM_SPACE = DM.dpToPx(10f).toInt();

    private lateinit var binding: FavoriteArticleFragmentBinding
    protected lateinit var mainAdapter: MultiTypeAdpater
    protected lateinit var articleListDelegate: BaseSimpleAdapterDelegate<ArticleItemBean>
    protected lateinit var emptyDelegate: SimpleAdapterDelegate
    protected lateinit var errorDelegate: SimpleAdapterDelegate

    /**
     * Holds every page loaded since the last refresh and is the one list handed to the adapter.
     * Whether it is empty decides if becoming visible triggers a reload.
     */
    private val articleList: MutableList<ArticleItemBean> = ArrayList()
    private val pageSize = 20
    /**
     * Page number the next request asks for. Pull-to-refresh resets it to 1, and otherwise it
     * takes the nextPage of the last successful response.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoriteArticleFragmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.refreshLayout.setEnabled(true)
        binding.refreshLayout.setRefreshEnable(true)
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(activity))
        // A refresh always restarts from the first page, so onSuccess clears the old list before
        // adding the new results.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            requestFavoriteArticle()
        }
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Stops the layout manager from moving items between the two columns to close gaps.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.setLayoutManager(manager)

        //多类型适配器，和Item分割线共享参数信息
        val fullSpace = HomeMainItemDecoration.FullSpanSpace(
            LEFT_RIGHT,
            DM.dpToPx(15f).toInt(),
            LEFT_RIGHT,
            DM.dpToPx(15f).toInt(),
            ITEM_SPACE,
            0f,
            0f,
            0f,
            0f,
            0,
            0,
            mutableListOf(AttentionArticleItemView::class.java),
            true
        )
        val waterfallSpace = HomeMainItemDecoration.WaterfallSpace()
        val itemDecoration = HomeMainItemDecoration(fullSpace, waterfallSpace)
        binding.recyclerView.addItemDecoration(itemDecoration)

        mainAdapter = MultiTypeAdpater.create()
        
        //发现话题，文章（瀑布流)
        articleListDelegate = object : BaseSimpleAdapterDelegate<ArticleItemBean>(true) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return AttentionArticleItemView(context)
            }

            override fun onBindData(
                viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                itemData: ArticleItemBean,
                position: Int
            ) {
                val itemView = viewHolder?.itemView as AttentionArticleItemView
                itemView.bindData(itemData)
                // The click callback is replaced on every bind, so a recycled view opens the
                // moreLink of the article it currently shows.
                itemView.clickItemCallback = {
                    HybridActivity.launch(activity, it!!.moreLink, false)
                }
            }
        }
        mainAdapter.addContent(5, articleListDelegate);
        //添加空白占位，错误页面
        emptyDelegate = FavoriteEmptyDelegate();
        mainAdapter.setEmpty(emptyDelegate);
        // Retry from the error view goes through an auto refresh, so it reloads from page 1 rather
        // than from the page that failed.
        val listener = LoadErrorAdapterDelegate.OnClickRetryListener {
            binding.refreshLayout.startAutoRefresh()
        }
        errorDelegate = LoadErrorAdapterDelegate(listener).setLayoutInCenter(true)
        mainAdapter.setError(errorDelegate)
        //加载更多
        mainAdapter.setEnableLoadMore(true)
        mainAdapter.setFooter(AutoLoadMoreDelegate())
        // Load-more reuses the current page value, which onSuccess has already advanced to the
        // next page.
        mainAdapter.setOnLoadMoreListener {
            requestFavoriteArticle()
        }
        binding.recyclerView.setAdapter(mainAdapter)
    }

    /**
     * Loads only when nothing is held yet, so returning to this fragment after a successful load
     * keeps the existing list.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (articleList.isEmpty()) {
            binding.refreshLayout.startAutoRefresh()
        }
    }

    //请求收藏的文章列表
    private fun requestFavoriteArticle() {
        // Query parameters sent with the request: the page to fetch, a fixed page size of 20 and a
        // fixed type value.
        val map: HashMap<String, Any> = HashMap()
        map["page"] = page
        map["pagesize"] = pageSize
        map["type"] = 3
        // Network work runs on the IO scheduler and callbacks run on the main thread. The
        // lifecycle binding ties the subscription to this fragment.
        Rest.api().getCollectArticleList(
            map
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : RestObserver<FavoriteArticleBean>() {
                override fun onSuccess(data: FavoriteArticleBean?, message: String?) {
                    // Page 1 means a refresh, so earlier results are discarded before the new ones
                    // are appended.
                    if (page == 1) {
                        articleList.clear()
                    }
                    data?.let {
                        articleList.addAll(it.articles)
                        // If the server's nextPage is ahead of the page just requested, more data
                        // remains. For example, requesting page 1 with nextPage 2 keeps load-more
                        // active and moves page to 2. Requesting page 2 with nextPage 2 ends
                        // paging and leaves page at 2.
                        if(page < it.nextPage){
                            mainAdapter.loadMoreSuccess()
                        }else{
                            mainAdapter.loadMoreEnd()
                        }
                        page = data.nextPage
                    }
                    // Every accumulated article is flagged, not just the new page, before the full
                    // list is submitted.
                    for(bean in articleList) {
                        bean.userAttentionAccount = true
                    }
                    mainAdapter.submitContent(articleList)
                }

                // Stops the pull-to-refresh indicator once the request finishes normally.
                override fun onComplete() {
                    binding.refreshLayout.refreshComplete()
                }

                override fun onFailed(response: Response<*>?) {
                    // On the first page the list is cleared and the adapter shows a full-screen
                    // state. Errno 35 selects the empty placeholder, and any other errno selects
                    // the error view with retry. A null response only clears the list.
                    if (page == 1) {
                        articleList.clear()
                        if (response != null) {
                            when(response.errno) {
                                35 -> {
                                    mainAdapter.showEmpty()
                                }
                                else -> {
                                    mainAdapter.showError()
                                }
                            }
                        }
                    } else {
                        // Later pages keep the articles already loaded, and page is unchanged, so
                        // the next load-more asks for the same page again.
                        mainAdapter.loadMoreFailed()
                        Toast.makeText(
                            activity,
                            response?.errmsg,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                // An RxJava stream ends with either onError or onComplete, never both, so the
                // refresh indicator must be stopped here as well.
                override fun onError(e: Throwable) {
                    binding.refreshLayout.refreshComplete()
                    if (page == 1) {
                        articleList.clear()
                        mainAdapter.showError()
                    } else {
                        mainAdapter.loadMoreFailed()
                    }
                    // This toast appears whether the failure was on the first page or a later one.
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
