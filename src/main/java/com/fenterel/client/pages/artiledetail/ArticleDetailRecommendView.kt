/*
 * Shows one recommended article row by binding its ArticleItemBean into the inflated list-item
 * layout. Praise taps are handed to clickPraise together with a completion callback. That callback
 * rebinds the row with the bean it receives.
 */
package com.fenterel.client.pages.artiledetail

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.widget.ArticleListItemView
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class ArticleDetailRecommendView @JvmOverloads constructor(context: Context) : FrameLayout(context), IMultiTypeItem<ArticleDetailRecommendModel> {

    var clickPraise: ((ArticleItemBean, (ArticleItemBean) -> Unit) -> Unit)? = null

    init {
        View.inflate(context, R.layout.recommend_list_item_layout, this)
    }

    private var currentData: ArticleDetailRecommendModel? = null

    override fun setData(data: ArticleDetailRecommendModel) {
        currentData = data
        val info = data.data
        val layout: ArticleListItemView = findViewById(R.id.articleListItemLayout)!!
        layout.bindData(info)
        layout.clickPraiseCallback = { _, item ->
            clickPraise?.invoke(item) {
                // The row may have been recycled for another model before the praise result comes
                // back. The identity check stops that result from overwriting the newer row.
                if (currentData === data) {
                    layout.bindData(it)
                }
            }
        }
    }

    override fun getItemView(): View {
        return this
    }
}
