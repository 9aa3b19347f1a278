/*
 * Wraps an article list row as a multi-type list item and forwards its praise clicks to an outside
 * handler. When the handler finishes, it rebinds the row with the returned article, unless the
 * view now holds different data.
 */
package com.fenterel.client.pages.malldetail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import kotlinx.android.synthetic.main.recommend_list_item_layout.view.*

class MallDetailArticleItemView(context: Context) : LinearLayout(context),
    IMultiTypeItem<MallDetailArticleItemModel> {

    init {
        View.inflate(context, R.layout.recommend_list_item_layout, this)
    }

    private val articleListItemLayout: ArticleListItemView
        get() = findViewById(R.id.articleListItemLayout)!!

    // The handler receives the article and a completion, which it calls with the updated article.
    var clickPraise: ((ArticleItemBean, (ArticleItemBean) -> Unit) -> Unit)? = null

    // This records which model the view is showing, so late completions can be checked against it.
    private var currentData: MallDetailArticleItemModel? = null

    override fun setData(data: MallDetailArticleItemModel) {
        currentData = data
        articleListItemLayout.bindData(data.data)
        articleListItemLayout.clickPraiseCallback = { _, articleItemBean ->
            clickPraise?.invoke(articleItemBean) {
                // The view may have been rebound while the handler was working. The identity check
                // stops an old result from overwriting the new row.
                if (currentData === data) {
                    articleListItemLayout.bindData(it)
                }
            }
        }
    }

    override fun getItemView(): View {
        return this
    }
}
