/*
 * Inflates a layout with a loading indicator that can be spun forever. startLoadingAnim cancels
 * any running spin and starts a new one from the indicator's current angle. stopLoadingAnim
 * cancels it and leaves the indicator at whatever angle it stopped.
 */
package com.fenterel.client.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import com.fenterel.client.databinding.ViewExchangeLayoutBinding

class ExchangeView : LinearLayout {

    private lateinit var binding: ViewExchangeLayoutBinding

    var animation: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    fun initView() {
        // Inflates the layout and attaches it to this view. Each constructor calls this, so
        // binding is set before either animation method runs.
        binding = ViewExchangeLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * 开始加载动画
     */
    fun startLoadingAnim() {
        animation?.cancel()
        // The indicator turns 359 degrees from its current rotation every 500ms at constant speed,
        // repeating without end until cancelled.
        animation = ObjectAnimator.ofFloat(
            binding.exchangeLoading, "rotation", binding.exchangeLoading.rotation,
            binding.exchangeLoading.rotation + 359
        ).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * 停止加载动画
     */
    fun stopLoadingAnim() {
        animation?.cancel()
    }
}
