package com.fenterel.client.fragment.discovery.recommend

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.RecommendBean
import com.fenterel.client.bean2.discovery.RecommendYouLikBean
import com.fenterel.client.bean2.discovery.TitleModel
import com.fenterel.client.fragment.favorite.RequestPraiseObserver
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.BottomBar
import com.fenterel.client.widget.ExchangeView
import com.fenterel.client.widget.RecommendYouLikeView
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

/** 滑动时暂停图片加载，停下后恢复 */
class ScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GlideApp.with(recyclerView).resumeRequests()
        } else {
            GlideApp.with(recyclerView).pauseRequests()
        }
    }
}

/** “换一批”推荐账号 */
class ExchangeCallback(private val fragment: RecommendFragment) : (ExchangeView) -> Unit {
    override fun invoke(exchangeView: ExchangeView) {
        fragment.requestYouLike(exchangeView)
    }
}

/** 关注/取消关注推荐账号，成功后刷新账号卡片 */
class AttentionCallback(
    private val fragment: RecommendFragment,
    private val view: RecommendYouLikeView
) : (AccoutBean) -> Unit {
    override fun invoke(account: AccoutBean) {
        fragment.attentAccount(account) { success ->
            if (success) {
                view.bindData(fragment.mYouLikeModel)
            }
        }
    }
}

/** “精选内容”标题行 */
class FooterDelegate : BaseSimpleAdapterDelegate<TitleModel>(true) {
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return TextView(parent.context).apply {
            textSize = 16f
        }
    }

    override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: TitleModel, position: Int) {
        (viewHolder.itemView as TextView).text = itemData.title
    }
}

/** 加载某个tab的下一页文章 */
class ArticleLoadCallback(private val fragment: RecommendFragment) : (RecommendArticelTabModel, () -> Unit) -> Unit {
    override fun invoke(tabModel: RecommendArticelTabModel, callback: () -> Unit) {
        fragment.requestArticleListAsyn(tabModel, callback)
    }
}

/** 点赞文章 */
class PraiseCallback(private val fragment: RecommendFragment) : (ArticleItemBean, (ArticleItemBean) -> Unit) -> Unit {
    override fun invoke(article: ArticleItemBean, callback: (ArticleItemBean) -> Unit) {
        fragment.requestPraise(article, callback)
    }
}

/** 换一批的结果：账号已在requestYouLikeList里写入模型，这里刷新列表并停止转圈 */
class YouLikeObserver(
    private val exchangeView: ExchangeView,
    private val fragment: RecommendFragment
) : RestObserver<RecommendYouLikBean?>() {
    override fun onSuccess(data: RecommendYouLikBean?, message: String?) {
        fragment.mainAdapter.notifyDataSetChanged()
    }

    override fun onComplete() {
        exchangeView.stopLoadingAnim()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        exchangeView.stopLoadingAnim()
    }
}

/**
 * 文章列表请求成功：第一页替换，之后追加；nextPage大于当前页时还有下一页
 */
class RecommendArticleSuccess(
    private val callback: (() -> Unit)?,
    private val tabModel: RecommendArticelTabModel,
    private val fragment: RecommendFragment
) : (RecommendBean?) -> Unit {
    override fun invoke(data: RecommendBean?) {
        if (tabModel.reqPage == 1) {
            tabModel.articleList.clear()
            fragment.mArticlModel.updated = data != null && data.updated == 1
        }
        if (data != null) {
            tabModel.articleList.addAll(data.list)
        }
        if (tabModel.articleList.isEmpty()) {
            tabModel.empty()
        } else if (data != null && data.nextPage > tabModel.reqPage) {
            tabModel.reqPage = data.nextPage
            tabModel.loadMoreSuccess()
        } else {
            tabModel.loadMoreEnd()
        }
        callback?.invoke()
    }
}

/** 文章列表请求返回失败 */
class RecommendArticleFailed(
    private val tabModel: RecommendArticelTabModel,
    private val callback: (() -> Unit)?
) : (Response<*>) -> Unit {
    override fun invoke(response: Response<*>) {
        if (tabModel.reqPage > 1) tabModel.loadMoreFailed() else tabModel.error()
        callback?.invoke()
    }
}

/** 文章列表请求异常 */
class RecommendArticleError(
    private val tabModel: RecommendArticelTabModel,
    private val callback: (() -> Unit)?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (tabModel.reqPage > 1) tabModel.loadMoreFailed() else tabModel.error()
        callback?.invoke()
    }
}

typealias PraiseObserver = RequestPraiseObserver

/** 推荐页回顶部：滚到顶即可，列表靠下拉刷新 */
class BackTopListener(recyclerView: RecyclerView) : BottomBar.RecyclerViewBackTopDriver(recyclerView) {
    override fun onTopRefreshStart() {
    }
}
