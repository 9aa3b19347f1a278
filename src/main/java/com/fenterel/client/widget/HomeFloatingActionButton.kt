/*
 * A shadowed button that slides sideways while a RecyclerView scrolls and slides back once
 * scrolling stops. onScrollHandler must be added to the list as a scroll listener to take effect.
 * Both slides animate translationX over 300ms from the current value. A slide in progress can be
 * reversed midway.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import androidx.recyclerview.widget.RecyclerView

import com.lihang.ShadowLayout
import com.nineoldandroids.animation.ObjectAnimator

class HomeFloatingActionButton : ShadowLayout {
    private var mAnimator: ObjectAnimator? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 控制显示隐藏动画
     */
    private fun hiden() {
        // Skips only when the button is already offset and nothing is animating. A running show is
        // cancelled and reversed from where it is.
        if (isHiden() && mAnimator?.isRunning != true) return
        mAnimator?.cancel()
        val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
        // Moves right by the right margin plus half the width. Example: margin 16, width 56 gives
        // 44. The layout params must be MarginLayoutParams, or the cast above throws.
        val hidenOffset = layoutParams.rightMargin + width / 2
        mAnimator = ObjectAnimator.ofFloat(this, "translationX", translationX, hidenOffset.toFloat())
        mAnimator?.let {
            it.duration = 300
            it.interpolator = DecelerateInterpolator()
            it.start()
        }

    }

    private fun show() {
        if (!isHiden() && mAnimator?.isRunning != true) return
        mAnimator?.cancel()
        mAnimator =
            ObjectAnimator.ofFloat(this, "translationX", translationX.toFloat(), 0F)
        mAnimator?.let {
            it.duration = 300
            it.interpolator = DecelerateInterpolator()
            it.start()
        }
    }

    /**
     * True for any non-zero offset, including partway through either animation.
     */
    fun isHiden(): Boolean = translationX != 0F


    /** RecyclerView滑动辅助类 */
    val onScrollHandler: OnScrollHandler = OnScrollHandler()

    inner class OnScrollHandler : RecyclerView.OnScrollListener() {

        // Any non-idle state, whether dragging or settling, hides the button. Returning to idle
        // shows it again.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    show()
                }
                else -> {
                    hiden()
                }
            }

        }


    }
}
