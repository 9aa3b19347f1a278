/*
 * Shows a countdown inside an inflated layout with separate hour, minute and second text fields.
 * Callers push the remaining seconds through setRemaining, and stop resets all three fields to
 * zero.
 */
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
        binding =
            ViewCountDownTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /** Shows the remaining seconds as two-digit hours, minutes and seconds. */
    fun setRemaining(seconds: Long) {
        // Negative input is clamped to 0, so every field shows 00 instead of a negative value.
        val s = if (seconds < 0) 0 else seconds
        binding.mTvHour.text = String.format("%02d", s / 3600)
        // For 3725 seconds: 3725 / 3600 gives hour 01, 3725 % 3600 / 60 gives minute 02, and 3725
        // % 60 gives second 05.
        binding.mTvMinute.text = String.format("%02d", s % 3600 / 60)
        binding.mTvSecond.text = String.format("%02d", s % 60)
    }

    /** Stops at zero. */
    fun stop() {
        setRemaining(0)
    }
}
