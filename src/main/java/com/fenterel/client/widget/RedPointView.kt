package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.fenterel.client.databinding.ViewRedPointBinding

/**
 * Red badge with a count (view_red_point), as on the mine tab's order entries: hidden at 0.
 */
class RedPointView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewRedPointBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setNumber(0)
    }

    fun setNumber(number: Int) {
        binding.mTvRedPoint.text = number.toString()
        visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
