/*
 * Lays out exactly two children in a row: a flexible first child, then a label that keeps its full
 * width. If the content is wider than the parent allows, the first child is re-measured to
 * whatever width remains after the label and the gap. Both children are centred vertically, and
 * the gap collapses to zero when the label is gone. The gap comes from the space attribute and
 * defaults to 10dp.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.fenterel.client.R
import com.fenterel.client.util.DM

/**

 *@Desc 自定义控件 显示右边Label时，全部显示，左边child1自适应

 */
class EndLabelLayout : ViewGroup {
    /**
     * The other two constructors delegate here with null attributes and style 0.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (attrs != null) {
            val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.EndLabelLayout)
            // The 10dp default is already in place when this line reads it, because property
            // initializers run before a secondary constructor's body. The attribute value
            // overrides it only when set.
            space = typedArray.getDimensionPixelSize(R.styleable.EndLabelLayout_space, space)
            typedArray.recycle()
        }
    }

    private var space = DM.dpToPx(10F).toInt()

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any child count other than two fails at measure time.
        if (childCount != 2) {
            throw RuntimeException("EndLabelLayout 只能有两个子View")
        }
        val modeW = MeasureSpec.getMode(widthMeasureSpec)
        val modeH = MeasureSpec.getMode(heightMeasureSpec)
        var specW = MeasureSpec.getSize(widthMeasureSpec)
        var specH = MeasureSpec.getSize(heightMeasureSpec)

        // Both children are first measured with the parent's own specs. The first child may be
        // measured again below.
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        val measureW = measureW()
        specW = when (modeW) {
            MeasureSpec.EXACTLY -> {
                specW
            }
            MeasureSpec.AT_MOST -> {
                if (measureW <= specW) measureW else specW
            }
            MeasureSpec.UNSPECIFIED -> {
                measureW
            }
            else -> {
                measureW
            }
        }

        val measuredH = measuredH()
        specH = when (modeH) {
            MeasureSpec.EXACTLY -> {
                specH
            }
            MeasureSpec.AT_MOST -> {
                if (measuredH <= specH) measuredH else specH
            }
            MeasureSpec.UNSPECIFIED -> {
                measuredH
            }
            else -> {
                measuredH
            }
        }

        // The content is too wide, so the first child takes whatever width is left. Example: specW
        // 300, no padding, label 80, space 30 gives 300 - 80 - 30 = 190 for the first child,
        // against the 360 the content asked for.
        val measureWChild0 = if (specW < measureW) {
            specW - paddingLeft - paddingRight - getChildAt(1).measuredWidth - space
        } else {
            getChildAt(0).measuredWidth
        }

        // The first child is capped at the height inside the padding only when the total height
        // had to be clamped.
        val measuredHChild0 = if (specH < measuredH) {
            minOf(getChildAt(0).measuredHeight, specH - paddingTop - paddingBottom)
        } else {
            getChildAt(0).measuredHeight
        }

        // The first child is re-measured only if its size changed, with EXACTLY specs so it takes
        // the computed size.
        if (measureWChild0 != getChildAt(0).measuredWidth || measuredHChild0 != getChildAt(0).measuredHeight) {
            getChildAt(0).measure(
                MeasureSpec.makeMeasureSpec(measureWChild0, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHChild0, MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(specW, specH)
    }

    /**
     * Content width is the horizontal padding plus both widths and the gap. A GONE label
     * contributes neither its width nor the gap.
     */
    private fun measureW() = if (getChildAt(1).visibility != View.GONE) {
        paddingLeft + paddingRight + getChildAt(0).measuredWidth + getChildAt(1).measuredWidth + space
    } else {
        paddingLeft + paddingRight + getChildAt(0).measuredWidth
    }

    private fun measuredH(): Int {
        val maxH = maxOf(getChildAt(0).measuredHeight, getChildAt(1).measuredHeight)
        return paddingTop + paddingBottom + maxH
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val v0 = getChildAt(0)
        val v1 = getChildAt(1)

        //第一个child肯定显示
        val l0 = paddingLeft
        // Centring uses the full height of this view; top and bottom padding are not taken into
        // account.
        val t0 = (height - v0.measuredHeight) / 2
        val r0 = l0 + v0.measuredWidth
        val b0 = t0 + v0.measuredHeight

        v0.layout(l0, t0, r0, b0)

        val spaceCombo =
            if (v1.visibility == View.GONE) 0 //View.GONE的间距为0.
            else space //否则为space.

        // The label starts right after the first child's right edge, plus the gap.
        val l1 = r0 + spaceCombo
        val t1 = (height - v1.measuredHeight) / 2
        val r1 = l1 + v1.measuredWidth
        val b1 = t1 + v1.measuredHeight
        v1.layout(l1, t1, r1, b1)
    }


}
