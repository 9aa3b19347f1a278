/*
 * Shows a footer that widens while a horizontal drag goes on, then shrinks back to zero on release
 * and may report a completed slide. onDraging sets the width from the drag distance, capped at
 * MAX_WIDTH, and arms a flag once the width reaches WIDTH_THRESHOLD; measurement and layout then
 * apply that width. onRelease animates the width down to zero and, if the flag is armed when the
 * animation ends, calls the slide-right listener. Each drag step, release and detach first cancels
 * any animation that is still running.
 */
package com.fenterel.client.widget.scrollSlide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.ValueAnimator
import com.fenterel.client.util.DM
import com.fenterel.client.util.SimpleAnimatorListener

class SlideFooterView : ViewGroup, HorizontalScrollSlideLayout.IFooterView{

    private var mWidth = 0
    private val MAX_WIDTH = DM.dpToPx(100f).toInt()
    private val WIDTH_THRESHOLD = DM.dpToPx(50f).toInt()
    private var animator : ValueAnimator ? = null
    private var mEnablePerform = false
    private var mListener : HorizontalScrollSlideLayout.OnSlideRightListener ?= null
    private var contentView : View ? = null

    override fun setOnSlideRightListener(listener: HorizontalScrollSlideLayout.OnSlideRightListener?) {
        this.mListener = listener
    }

    override fun setContentView(content: View) {
        // Any earlier content view is removed first, so the footer holds at most one child.
        contentView ?.let {
            removeView(it)
        }
        contentView = content
        contentView?.let {
            addView(it)
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        measureChildren(widthMeasureSpec,heightMeasureSpec)

        // The width comes from the drag state rather than the measure spec, while the height
        // measured by super is kept.
        setMeasuredDimension(mWidth,measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentView ?: let { return }
        val childWidth = contentView!!.measuredWidth
        val childHeight = contentView!!.measuredHeight

        val paddingStart = paddingLeft

        // Centres the child vertically: a height of 200 with a child 60 high gives a top of 70.
        val childTop = height / 2 - childHeight/2

        contentView!!.layout(paddingStart, childTop,
            paddingStart + childWidth, childTop + childHeight)
    }

    override fun onStartDrag(){

    }

    private fun cancelAnimator() {
        // Listeners are removed before cancel so that the cancelled animation's end callback
        // cannot call the slide-right listener.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    override fun onDraging(dx: Float) {
        cancelAnimator()
        val width = dx.toInt()
        // With a cap of 300, a dx of 400 gives 300 and a dx of 120 gives 120.
        mWidth = if(width > MAX_WIDTH){
            MAX_WIDTH
        }else{
            width
        }
        requestLayout()

        // The flag is only ever turned on here, so once armed during a drag it stays set until the
        // release animation ends.
        if(mWidth >= WIDTH_THRESHOLD){
            mEnablePerform = true
        }
    }

    override fun onRelease() {
        cancelAnimator()
        ValueAnimator.ofInt(mWidth,0)?.apply {
            duration = 400
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                mWidth = it.animatedValue as Int
                requestLayout()
            }

            addListener(object : SimpleAnimatorListener(){
                override fun onAnimationEnd(animation: Animator?) {
                    if(mEnablePerform){
                        mListener ?.onSlidRight()
                    }
                    mEnablePerform = false
                }
            })
        }?.also {
            animator = it
            it.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
    }

    override val view: View
        get() = this

}
