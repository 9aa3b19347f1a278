/*
 * Builds a list row entirely in code: a vertical LinearLayout with a 10dp pale spacer above a bold
 * 16dp title. setData only copies the model's title into that text view.
 */
package com.fenterel.client.pages.malldetail

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenterel.client.util.DM
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class MallDetailArticleTitleView(
    context: Context
) : LinearLayout(context), IMultiTypeItem<MallDetailArticleTitleModel> {

    /**
     * Property initializers run before the init block, so titleTv already exists when init adds
     * it.
     */
    private val titleTv = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setTextColor(0xff222222.toInt() )
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,16F)
        setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        includeFontPadding = false
        // 15dp left and top, 7.5dp bottom; the right side keeps its current padding.
        setPadding(DM.dpToPx(15F).toInt(),DM.dpToPx(15F).toInt(),paddingRight,DM.dpToPx(7.5F).toInt())
    }

    init {
        orientation = VERTICAL

        val view = View(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                DM.dpToPx(10F).toInt()
            )
            setBackgroundColor(0xfffafafa.toInt())
        }

        // Added first so the spacer sits above the title.
        addView(view)
        addView(titleTv)
    }

    override fun getItemView(): View {
        // The row is its own item view, with no inflated layout.
        return this
    }

    override fun setData(data: MallDetailArticleTitleModel) {
        titleTv.text = data.title
    }
}
