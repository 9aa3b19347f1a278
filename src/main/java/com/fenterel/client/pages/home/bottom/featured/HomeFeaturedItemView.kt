/*
 * Renders one featured-article card by inflating a list-item layout and binding a
 * HomeFeaturedModel to the ArticleListItemView inside it. Praise clicks go up through clickPraise
 * together with a callback. The callback rebinds the card only if the card still shows that model,
 * because the list reuses card views.
 */
package com.fenterel.client.pages.home.bottom.featured

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.util.DM
import com.fenterel.client.widget.ArticleListItemView

class HomeFeaturedItemView @JvmOverloads constructor(context: Context?) : LinearLayout(context) {

    /**
     * Maps view ids to views already found, so repeated binds skip findViewById. Ids that are not
     * found are not stored and are searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val horizontalSpacing = HomeBottomView.largePadding
    private val verticalSpacing = HomeBottomView.smallPadding
    private val cardWidth = DM.dp2px(200f).toInt()
    private val cardHeight = DM.dp2px(240f).toInt()

    init {
        View.inflate(context, R.layout.recommend_list_item_layout, this);
    }

    private var currentModel: HomeFeaturedModel? = null

    fun bindData(itemModel: HomeFeaturedModel, itemPosition: Int) {
        currentModel = itemModel
        findCachedView<ArticleListItemView>(R.id.articleListItemLayout)?.let {
            it.setPosition(itemPosition)
            it.bindData(itemModel.article)
            // Rebinding is skipped once a later bindData has replaced currentModel, so a late
            // praise reply cannot paint one article's counts onto a recycled card.
            it.clickPraiseCallback = { pos, articleItem ->
                clickPraise?.invoke(articleItem) { item ->
                    if (currentModel === itemModel) {
                        it.bindData(item)
                    }
                }
            }
        }
    }

    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache.get(id)
        if (view == null) {
            view = findViewById<T>(id) ?: return null
            viewCache.put(id, view)
            return view as T
        }
        return view as? T
    }


    /**
     * Receives the praised article and a callback to run with the updated article. While it is
     * null, praise clicks do nothing.
     */
    var clickPraise: ((articleItem: ArticleItemBean, call: (item: ArticleItemBean) -> Unit) -> Unit)? = null


}
