/*
 * Provides a follow toggle button whose selected state drives its background selector, text colour
 * and label. setFollowed records the flag and sets isSelected, and the setSelected override swaps
 * the label.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.noober.background.view.BLTextView
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.widget.roundview.ViewStyleSetter

class AttentionButton : BLTextView {
    private var isFollowed : Boolean = false
    private val BUNFOLOWEDTXT = "+ 关注"
    private val BFOLOWEDTXT = "已关注"

    fun setFollowed(value: Boolean) {
        isFollowed = value
        isSelected = value
    }



    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other constructors chain here to get the selector drawables, 15dp rounded corners, 14sp
     * centred text.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.selector_account_attention_btn)
        setTextColor(ContextCompat.getColorStateList(context, R.color.selector_account_attention_btn_text))
        ViewStyleSetter(this)
            .setRound(DM.dpToPx(15f), false)
        textSize = 14f
        gravity  = Gravity.CENTER
    }

    /**
     * The label is set only when setSelected runs, so it stays empty until the first setFollowed
     * or setSelected call.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected){
            text = BFOLOWEDTXT
        }else{
            text = BUNFOLOWEDTXT
        }
    }

}
