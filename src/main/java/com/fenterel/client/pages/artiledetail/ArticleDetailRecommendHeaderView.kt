/*
 * Renders the recommendation header row as a FrameLayout holding one bold 16sp TextView. setData
 * copies the model's text into it, and getItemView hands the layout itself to the adapter.
 */
package com.fenterel.client.pages.artiledetail

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class ArticleDetailRecommendHeaderView(context: Context) : FrameLayout(context),
    IMultiTypeItem<ArticleDetailRecommendHeaderModel> {

    private val textView: TextView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(0xff222222.toInt())
        typeface = Typeface.DEFAULT_BOLD
        // Left and top padding are 15dp and bottom padding is 8dp, converted by DM.dpToPx. Inside
        // apply, paddingRight is the TextView's own padding, which is kept.
        setPadding(
            DM.dpToPx(15f).toInt(),
            DM.dpToPx(15f).toInt(),
            paddingRight,
            DM.dpToPx(8f).toInt()
        )
    }

    init {
        addView(textView)
    }

    override fun setData(data: ArticleDetailRecommendHeaderModel) {
        textView.text = data.text
    }

    override fun getItemView(): View {
        return this
    }
}
