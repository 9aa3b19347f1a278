package com.fenterel.client.widget.textView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fenterel.client.databinding.ViewCountDownTextBinding

import kotlin.jvm.JvmOverloads

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    private val binding:ViewCountDownTextBinding
    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding =
            ViewCountDownTextBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
