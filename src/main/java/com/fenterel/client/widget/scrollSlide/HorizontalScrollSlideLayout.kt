/*
 * Lets the user keep dragging a horizontally scrolling content view leftward once it has reached
 * its end, and reports that drag to a footer at its right edge. After inflation, the first child
 * becomes the content and a footer is appended. Measurement gives the footer the content's height,
 * and layout places the content directly left of the footer. onInterceptTouchEvent takes a mostly
 * horizontal leftward move past the touch slop. onTouchEvent then drives the footer through
 * onStartDrag, onDraging with half the finger distance, and onRelease. Nothing is taken while
 * enableScrollToLeft reports that the content can still scroll.
 */
package com.fenterel.client.widget.scrollSlide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import cn.raldelor.hybrid.core.util.Logger

class HorizontalScrollSlideLayout : ViewGroup {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val INVALID_POINTER = -1
    private val DRAG_RATE = .5f

    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mInitialDownX = 0f
    private var mInitialDownY = 0f
    /**
     * Reference x for the drag distance, set by startDragging to the down x minus the slop, so the
     * reported distance starts at zero at the slop point instead of jumping by the slop.
     */
    private var mInitialMotionX = 0f
    private var mIsBeingDragged = false
    private var mReturningToStart = false
    /**
     * Id, not index, of the followed pointer; indices shift as fingers go down and up, so each
     * event maps it back with findPointerIndex.
     */
    private var mActivePointerId = INVALID_POINTER
    private lateinit var footerView: IFooterView
    private var mChildCanScrollLeftCallback: (() -> Boolean)? = null
    /**
     * When set, this replaces contentView.canScrollHorizontally(1) in enableScrollToLeft;
     * returning true keeps the layout from taking any touch.
     */
    fun setChildCanScrollLeftCallback(callback: (() -> Boolean)?) {
        mChildCanScrollLeftCallback = callback
    }

    private lateinit var contentView: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content is read before the footer is added, so the footer always comes after it.
        // With no inflated child, contentView stays uninitialised, and measuring, layout or touch
        // handling that reads it throws.
        if (childCount > 0) {
            contentView = getChildAt(0)
        }
        footerView = SlideFooterView(context)
        addView(footerView.view)
    }

    /**
     * Valid only after onFinishInflate, since footerView is a lateinit set there;
     * setOnSlideRightListener has the same requirement.
     */
    fun setFooterView(footerView: View) {
        this.footerView.setContentView(footerView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Children are first measured against this layout's own specs, then re-measured exactly so
        // the footer takes the content's height. For example, content 1080x400 with 10px top and
        // bottom padding gives a measured height of 420, and the width comes from super.onMeasure.
        val financeWidth = footerView.view.measuredWidth
        val contentWidth = contentView.measuredWidth
        val contentHeight = contentView.measuredHeight
        val height = paddingTop + contentHeight + paddingBottom
        contentView.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        )
        footerView.view.measure(
            MeasureSpec.makeMeasureSpec(financeWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(measuredWidth, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val footer = footerView.view
        val financeWidth = footer.measuredWidth
        val financeHeight = footer.measuredHeight

        // The content's right edge meets the footer's left edge and the content keeps its measured
        // width. With width 1080, footer 200, no padding and content 1080 wide, the content spans
        // -200..880 and the footer 880..1080.
        val left = paddingTop
        val right = width - financeWidth - paddingRight
        val top = right - contentView.measuredWidth
        val bottom = contentView.measuredHeight + left
        contentView.layout(top, left, right, bottom)
        footer.layout(
            width - paddingRight - financeWidth,
            paddingTop,
            width - paddingRight,
            height - paddingBottom
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (mReturningToStart && action == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false
        }
        // While the content, or the callback, says it can still scroll, touches go to the
        // children, so the slide only takes over at the end of the content.
        if (!isEnabled || mReturningToStart || enableScrollToLeft()) {
            return false
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mIsBeingDragged = false
                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    return false
                }
                // The down point is recorded only here; onTouchEvent's ACTION_DOWN does not set
                // it, so drag distances rely on this intercept pass.
                mInitialDownX = ev.getX(pointerIndex)
                mInitialDownY = ev.getY(pointerIndex)
            }
            MotionEvent.ACTION_MOVE -> {
                if (mActivePointerId == INVALID_POINTER) {
                    Logger.e("Got ACTION_MOVE event but don't have an active pointer id.")
                    return false
                }
                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    return false
                }
                val x = ev.getX(pointerIndex)
                val y = ev.getY(pointerIndex)
                val dx = x - mInitialDownX
                val dy = y - mInitialDownY
                val xDiff = Math.abs(dx)
                val yDiff = Math.abs(dy)
                // The move must be more horizontal than vertical and past the slop. startDragging
                // also requires it to go left, so a rightward swipe never intercepts. With slop
                // 16, a down at (300,100) and a move to (280,105) give xDiff 20, yDiff 5, and the
                // drag starts.
                if (xDiff > yDiff && xDiff > mTouchSlop) {
                    startDragging(x)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                mIsBeingDragged = false
                mActivePointerId = INVALID_POINTER
            }
        }
        // Returning true once dragging starts takes the rest of the gesture from the children,
        // which receive ACTION_CANCEL.
        return mIsBeingDragged
    }

    private fun onSecondaryPointerUp(ev: MotionEvent) {
        val pointerIndex = ev.actionIndex
        val pointerId = ev.getPointerId(pointerIndex)
        if (pointerId == mActivePointerId) {
            // When the followed finger lifts, the layout follows index 1 if that finger was index
            // 0, and index 0 otherwise; only the first two pointers are ever chosen.
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            mActivePointerId = ev.getPointerId(newPointerIndex)
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (mReturningToStart && action == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false
        }

        if (!isEnabled || mReturningToStart || enableScrollToLeft()) {
            return false
        }
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                mActivePointerId = ev.getPointerId(0)
                mIsBeingDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    Logger.e("Got ACTION_MOVE event but have an invalid active pointer id.")
                    return false
                }
                val x = ev.getX(pointerIndex)
                // Called on every move, so a gesture that reaches here without interception can
                // still start a drag once it passes the slop leftward.
                startDragging(x)

                if (mIsBeingDragged) {
                    // Damped distance past the slop point. With mInitialMotionX 284 and x 280,
                    // (284 - 280) * 0.5 = 2 goes to the footer. A finger back right of that point
                    // gives 0 or less, and the event is declined without ending the drag.
                    val overScrollTop = (mInitialMotionX - x) * DRAG_RATE
                    // 右滑
                    if (overScrollTop > 0) {
                        moveSpinner(overScrollTop)
                    } else {
                        return false
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerIndex = ev.actionIndex
                if (pointerIndex < 0) {
                    Logger.e("Got ACTION_POINTER_DOWN event but have an invalid action index.")
                    return false
                }
                // A new finger becomes the followed pointer, but mInitialDownX is not reset, so
                // distances are still measured from the first down.
                mActivePointerId = ev.getPointerId(pointerIndex)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                onSecondaryPointerUp(ev)
            }
            MotionEvent.ACTION_UP -> {
                val pointerIndex = ev.findPointerIndex(mActivePointerId)
                if (pointerIndex < 0) {
                    Logger.e("Got ACTION_UP event but don't have an active pointer id.")
                    return false
                }

                // Only a gesture that became a drag reaches the footer's onRelease through
                // finishSpinner; a tap inside the slop ends with no footer call.
                if (mIsBeingDragged) {
                    val x = ev.getX(pointerIndex)
                    val overscrollTop = (mInitialMotionX - x) * DRAG_RATE

                    mIsBeingDragged = false
                    finishSpinner(overscrollTop)
                }
                mActivePointerId = INVALID_POINTER
                return false
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled drag is also released to the footer, with a distance of zero.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false
                    finishSpinner(0f)
                }
                mActivePointerId = INVALID_POINTER
                return false
            }
        }
        // Consuming the down and each handled move keeps the rest of the gesture coming to this
        // view.
        return true
    }

    private fun startDragging(x: Float) {
        val xDiff = mInitialDownX - x
        // A drag starts at most once per gesture and only for a leftward move beyond the slop. For
        // example, a down at 300 with slop 16 sets mInitialMotionX to 284.
        if (xDiff > mTouchSlop && !mIsBeingDragged) {
            mInitialMotionX = mInitialDownX - mTouchSlop
            mIsBeingDragged = true
            footerView.onStartDrag()
        }
    }

    private fun moveSpinner(overscrollTop: Float) {
        footerView.onDraging(overscrollTop)
    }

    private fun finishSpinner(overscrollTop: Float) {
        footerView.onRelease()
    }

    private fun enableScrollToLeft(): Boolean {
        // When the callback is set, its answer wins even if it is false; otherwise the content's
        // own ability to scroll toward its right end decides.
        return mChildCanScrollLeftCallback?.invoke() ?: contentView.canScrollHorizontally(1)
    }

    fun setOnSlideRightListener(listener: OnSlideRightListener?) {
        footerView.setOnSlideRightListener(listener)
    }

    /**
     * Contract the touch code drives: onStartDrag once when a drag starts, onDraging with each
     * positive damped distance, and onRelease when a drag ends on up or cancel.
     */
    interface IFooterView {
        val view: View

        fun onStartDrag()
        fun onDraging(dx: Float)
        fun onRelease()

        fun setContentView(content: View)
        fun setOnSlideRightListener(listener: OnSlideRightListener?)

    }

    interface OnSlideRightListener {
        fun onSlidRight()
    }
}
