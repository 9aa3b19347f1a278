/*
 * Shows a paged brand list with pull-to-refresh, automatic load-more, an error row and a skeleton
 * placeholder over the first load. The page field links the triggers: refresh resets it to 1,
 * while load-more uses whatever nextPage the last response stored. Each response turns its items
 * into BrandListItemModel entries in mainList, which is cleared only for page 1 and passed whole
 * to the adapter. When a request finishes, the refresh indicator stops and the skeleton is hidden
 * and released, so it appears only for the first request.
 */
package com.fenterel.client.pages.brandlist

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.fenterel.client.R
import com.fenterel.client.adapter.LoadErrorAdapterDelegate
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.BrandListActivityBinding
import com.fenterel.client.rest.Rest
import com.fenterel.client.rest.rx.doOnFailed
import com.fenterel.client.rest.rx.doOnFinished
import com.fenterel.client.rest.rx.doOnSuccess
import com.fenterel.client.util.DM
import com.fenterel.client.util.Live
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.AutoLoadMoreDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate
import com.fenterel.client.widget.refresh.DefaultRefreshHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import android.view.View
import android.view.ViewGroup

/**
 * 品牌列表页
 */
@Route(name = "品牌列表", path = "/brand/list")
class BrandListActivity: BaseActivity() {
    private lateinit var binding:BrandListActivityBinding
    /**
     * Created once in initView and set to null after the first request finishes.
     */
    private var mSkeletonScreen: SkeletonScreen? = null

    //主列表的adapter
    private val mainAdapter = MultiTypeAdpater.create()
    //主列表的数据
    private val mainList = mutableListOf<BrandListItemModel>()
    /**
     * Next page to request: 1 at start and after a pull-to-refresh, and otherwise the nextPage
     * from the last successful response.
     */
    private var page = 1
    /**
     * Sent as the page size on every request; never changed here.
     */
    private var pageSize = 20
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BrandListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        requestBrandList()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView(){
        //下拉刷新
        binding.refreshLayout.setHeaderView(DefaultRefreshHeader(binding.refreshLayout.context))
        binding.refreshLayout.setRefreshEnable(true)
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            requestBrandList()
        }

        //主列表
        val rv = binding.recyclerView
        rv.layoutManager = LinearLayoutManager(rv.context)
        //item之间的间距
        val linearSpace = CommonItemDecoration.LinearSpace(
            top = 0,
            bottom = DM.dpToPx(15f).toInt(),
            space = DM.dpToPx(30f).toInt()
        )

        val dispatcherItemDecoration = CommonItemDecoration(linearSpace)
        rv.addItemDecoration(dispatcherItemDecoration)
        mainAdapter.addContent(0, object : BaseSimpleAdapterDelegate<ItemModel>(
            true
        ) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                return BrandListItemView(parent.context).getItemView()
            }

            override fun onBindData(
                viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
                itemData: ItemModel,
                position: Int
            ) {
                (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
            }
        })
        //错误项
        mainAdapter.setError(LoadErrorAdapterDelegate{
            binding.refreshLayout.startAutoRefresh()
        }.setLayoutInCenter(true))

        //加载更多
        mainAdapter.setFooter(AutoLoadMoreDelegate().setEndText(" 已经到底了 "))
        // Load-more sends the current page, which the previous response has already moved to its
        // nextPage.
        mainAdapter.setOnLoadMoreListener { requestBrandList() }
        rv.adapter = mainAdapter

        //骨架屏
        mSkeletonScreen = Skeleton.bind(binding.recyclerView)
            .adapter(binding.recyclerView.adapter)
            .color(R.color.shimmer_color)
            .load(R.layout.brand_list_item_skeleton_layout)
            .show()
    }

    private fun requestBrandList(){
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = pageSize

        Rest.api().getBrandList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(Live.bindLifecycle(this))
            .doOnSuccess {
                //将data转成需要的类
                if (it != null){
                    // Page 1 means a first load or a refresh, so old rows are dropped before the
                    // new ones are added; later pages append to mainList.
                    if (page == 1){
                        mainList.clear()
                    }
                    it.list?.forEach { vo ->
                        mainList.add(BrandListItemModel(vo))
                    }
                    //请求成功
                    if (page < it.nextPage){
                        // When nextPage is greater than the page just loaded, more pages remain;
                        // e.g. page 2 with nextPage 3 keeps load-more going, while page 3 with
                        // nextPage 3 shows the end text.
                        mainAdapter.loadMoreSuccess(mainList)
                    }else{
                        mainAdapter.loadMoreEnd(mainList)
                    }
                    page = it.nextPage
                }
            }
            .doOnFailed { it ->
                mainAdapter.showError()
            }
            .doOnError {
                // Business failures and stream errors both show the same error row.
                mainAdapter.showError()
            }
            .doOnFinished {
                //请求结束
                binding.refreshLayout.refreshComplete()
                //隐藏骨架屏
                mSkeletonScreen?.hide()
                // Cleared so that later requests find null here and skip hiding the skeleton.
                mSkeletonScreen = null
            }
            .subscribe({ }, { })
    }
}
