package com.fenterel.client.fragment.discovery.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.databinding.RecommendArticleViewBinding
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.recyclerview.nestedrecyclerview.ChildRecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * 发现-推荐的“精选内容”：文章分类tab和每个分类一页的两列文章列表。
 * 切到没加载过的tab或滑到一页底部时通过onLoadData加载，点赞走onRequestPraise
 */
class RecommendArticleView(context: Context) : LinearLayout(context) {

    private val binding = RecommendArticleViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var onLoadData: ((RecommendArticelTabModel, () -> Unit) -> Unit)? = null
    private var onRequestPraise: ((ArticleItemBean, (ArticleItemBean) -> Unit) -> Unit)? = null
    private var model: RecommendArticleModel? = null
    private val pagerAdapter = PagerAdapter()

    init {
        orientation = VERTICAL
        binding.recommendViewPager2.adapter = pagerAdapter
        binding.recommendTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.recommendViewPager2.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        binding.recommendViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val data = model ?: return
                data.selection = position
                binding.recommendTabLayout.getTabAt(position)?.takeIf { !it.isSelected }?.select()
                val tab = data.tabs.getOrNull(position) ?: return
                if (tab.isInit()) {
                    load(tab)
                }
            }
        })
    }

    fun setOnLoadData(callback: (RecommendArticelTabModel, () -> Unit) -> Unit) {
        onLoadData = callback
    }

    fun setOnRequestPraise(callback: (ArticleItemBean, (ArticleItemBean) -> Unit) -> Unit) {
        onRequestPraise = callback
    }

    fun setData(data: RecommendArticleModel) {
        model = data
        binding.recommendTabLayout.isVisible = data.isShowTabLayout()
        binding.recommendTabLayout.removeAllTabs()
        data.tabs.forEach {
            binding.recommendTabLayout.addTab(binding.recommendTabLayout.newTab().setText(it.articalTab.name), false)
        }
        pagerAdapter.notifyDataSetChanged()
        if (data.tabs.isNotEmpty()) {
            binding.recommendTabLayout.getTabAt(data.selection)?.select()
            binding.recommendViewPager2.setCurrentItem(data.selection, false)
        }
    }

    private fun load(tab: RecommendArticelTabModel) {
        if (tab.isLoading()) return
        tab.loading()
        onLoadData?.invoke(tab) {
            pagerAdapter.notifyItemChanged(model?.tabs?.indexOf(tab) ?: 0)
        }
    }

    private inner class PagerAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val list = ChildRecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            }
            return PageHolder(list)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.bind(model!!.tabs[position])
        }

        override fun getItemCount() = model?.tabs?.size ?: 0
    }

    private inner class PageHolder(private val list: ChildRecyclerView) : RecyclerView.ViewHolder(list) {
        private var tab: RecommendArticelTabModel? = null
        private val articleAdapter = ArticleAdapter()

        init {
            list.adapter = articleAdapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val current = tab ?: return
                    // 滑到底部且还有下一页时加载更多，上次加载更多失败时重试
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && (current.isLoadMoreSuccess() || current.isLoadMoreFailed())) {
                        load(current)
                    }
                }
            })
        }

        fun bind(tabModel: RecommendArticelTabModel) {
            tab = tabModel
            articleAdapter.articles = tabModel.articleList
            articleAdapter.notifyDataSetChanged()
        }
    }

    private inner class ArticleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var articles: List<ArticleItemBean> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(ArticleListItemView(parent.context)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ArticleListItemView).apply {
                bindData(articles[position])
                setPosition(position)
                clickPraiseCallback = { _, article ->
                    onRequestPraise?.invoke(article) {
                        val index = articles.indexOf(it)
                        if (index >= 0) notifyItemChanged(index)
                    }
                }
            }
        }

        override fun getItemCount() = articles.size
    }
}
