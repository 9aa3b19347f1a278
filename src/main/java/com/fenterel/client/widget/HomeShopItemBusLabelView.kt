/*
 * Lays out a fixed-size label badge followed by a one-line description in a horizontal row. Text
 * and backgrounds can be read from XML attributes and later replaced through setLabel and setDesc.
 * Both child TextViews are created by property initializers, which run before each constructor
 * body calls initAttributes, so they already exist when it configures them.
 */
package com.fenterel.client.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenterel.client.R
import com.fenterel.client.util.DM

class HomeShopItemBusLabelView : LinearLayout {
    /**
     * Pixel sizes are computed once per instance from dp, which fixes the badge at 26 by 15 dp
     * whatever its text.
     */
    private val LABEL_WIDTH = DM.dpToPx(26F).toInt()
    private val LABEL_HEIGHT = DM.dpToPx(15F).toInt()
    /**
     * TextView.textSize treats these values as sp; the colors are packed ARGB ints, negative
     * because the alpha byte is set.
     */
    private val LABEL_TEXT_SIZE = 10f
    private val LABEL_TEXT_COLOR = -0x1
    private val DESC_TEXT_SIZE = 11f
    private val DESC_TEXT_COLOR = -0x787879

    private val label : TextView = TextView(context)
    private val descTv : TextView = TextView(context)

    constructor(context: Context?) : super(context) { initAttributes(null) }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) { initAttributes(attrs) }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initAttributes(attrs) }

    private fun initAttributes(attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Any attribute left out of the XML comes back null, which leaves empty text and no
        // background.
        if (attrs != null){
            val array = context.obtainStyledAttributes(attrs, R.styleable.HomeShopItemBusLabelView)
            val labelText = array.getString(R.styleable.HomeShopItemBusLabelView_labelText)
            val descText = array.getString(R.styleable.HomeShopItemBusLabelView_descText)
            val labelBackground = array.getDrawable(R.styleable.HomeShopItemBusLabelView_labelBackground)
            val descBackground = array.getDrawable(R.styleable.HomeShopItemBusLabelView_descBackground)
            label.text = labelText
            label.background = labelBackground
            descTv.text = descText
            descTv.background = descBackground
            array.recycle()
        }
        label.maxLines = 1
        label.gravity = Gravity.CENTER
        label.layoutParams = LayoutParams(LABEL_WIDTH, LABEL_HEIGHT)
        label.textSize = LABEL_TEXT_SIZE
        label.setTextColor(LABEL_TEXT_COLOR)
        // The badge is added before the description, which fixes their left-to-right order.
        addView(label)
        descTv.maxLines = 1
        descTv.gravity = Gravity.CENTER_VERTICAL
        // MATCH_PARENT width lets the description take the rest of the row, and END ellipsizing
        // cuts long text with an ellipsis on its single line.
        val descLp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        descLp.leftMargin = DM.dpToPx(5f).toInt()
        descTv.layoutParams = descLp
        descTv.textSize = DESC_TEXT_SIZE
        descTv.setTextColor(DESC_TEXT_COLOR)
        descTv.ellipsize = TextUtils.TruncateAt.END
        addView(descTv)
    }

    fun setLabel(labelText: CharSequence) {
        label.text = labelText
    }

    fun setDesc(desc: CharSequence) {
        descTv.text = desc
    }
}
