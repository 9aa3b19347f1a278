package com.fenterel.client.fragment.discovery

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.bean2.Response
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.bean2.discovery.AttentionBean
import com.fenterel.client.bean2.discovery.TitleModel
import com.fenterel.client.fragment.favorite.RequestPraiseObserver
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.rest.rx.RestObserver
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.AccountListItemView
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.BottomBar
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

/** 登录后刷新关注页 */
class AccountAttentionClickCallback(private val fragment: AttentionFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.refreshLayout.startAutoRefresh()
    }
}

/** 关注/取消关注推荐账号，成功后刷新该条目 */
class AccountAttentionResultCallback(
    private val fragment: AttentionFragment,
    private val itemView: AccountListItemView
) : (AccoutBean) -> Unit {
    override fun invoke(data: AccoutBean) {
        fragment.attentAccount(data) { success ->
            if (success) {
                itemView.setData(data)
            }
        }
    }
}

/** 打开账号详情 */
object AccountClickItemCallback : (AccoutBean) -> Unit {
    override fun invoke(data: AccoutBean) {
        ARouter.getInstance().build("/discovery/account_detail")
            .withInt("accountid", data.id)
            .navigation()
    }
}

/** “精选内容”/“精彩内容”标题行 */
class ArticleHeaderDelegate : BaseSimpleAdapterDelegate<TitleModel>(true) {
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return TextView(parent.context).apply {
            textSize = 16f
        }
    }

    override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: TitleModel, position: Int) {
        (viewHolder.itemView as TextView).text = itemData.title
    }
}

/** 点赞文章，成功后刷新该条目 */
class ArticlePraiseCallback(
    private val fragment: AttentionFragment,
    private val itemView: ArticleListItemView
) : (View, ArticleItemBean) -> Unit {
    override fun invoke(view: View, data: ArticleItemBean) {
        fragment.requestPraise(data) {
            itemView.bindData(it)
        }
    }
}

/** 打开关注账号的文章 */
class AttentionArticleClickCallback(private val fragment: AttentionFragment) : (ArticleItemBean) -> Unit {
    override fun invoke(data: ArticleItemBean) {
        HybridActivity.launch(fragment.activity, data.moreLink, false)
    }
}

/** 滑动时暂停图片加载，停下后恢复 */
class AttentionScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GlideApp.with(recyclerView).resumeRequests()
        } else {
            GlideApp.with(recyclerView).pauseRequests()
        }
    }
}

/**
 * 关注页数据：已关注账号(followed == 1)时显示关注账号和其文章，否则显示推荐账号和精选内容
 */
class AttentionObserver(
    private val onStartCallback: (() -> Unit)?,
    private val fragment: AttentionFragment,
    private val onFinishedCallback: (() -> Unit)?
) : RestObserver<AttentionBean>() {
    override fun onStart() {
        super.onStart()
        onStartCallback?.invoke()
    }

    override fun onSuccess(data: AttentionBean?, message: String?) {
        if (data == null) {
            if (fragment.page == 1) fragment.mainAdapter.showEmpty() else fragment.mainAdapter.loadMoreEnd()
            return
        }
        if (data.followed == 1) {
            fragment.setAttentionData(data)
        } else {
            fragment.setUnActentionData(data)
        }
    }

    override fun onFailed(response: Response<*>?) {
        super.onFailed(response)
        showFailure()
    }

    override fun onComplete() {
        finish()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        showFailure()
        finish()
    }

    private fun showFailure() {
        // 第一页失败显示错误页，加载更多失败只改底部状态
        if (fragment.page == 1) {
            fragment.mainAdapter.showError()
        } else {
            fragment.page--
            fragment.mainAdapter.loadMoreFailed()
        }
    }

    private fun finish() {
        fragment.binding.refreshLayout.refreshComplete()
        onFinishedCallback?.invoke()
    }
}

typealias PraiseObserver = RequestPraiseObserver

/** 关注页回顶部：滚到顶即可，列表靠下拉刷新 */
class BackTopDriver(recyclerView: RecyclerView) : BottomBar.RecyclerViewBackTopDriver(recyclerView) {
    override fun onTopRefreshStart() {
    }
}
