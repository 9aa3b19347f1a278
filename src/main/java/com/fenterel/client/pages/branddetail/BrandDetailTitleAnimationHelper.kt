/*
 * Moves a title from its place in a scrolling header to a fixed title position as a RecyclerView
 * scrolls. On the movable title's first layout, a one-shot listener records both titles' window
 * positions, sizes and text sizes. Only then does it register this helper for scroll events. Each
 * scroll reads startLayout's window top, turns it into a progress fraction, and uses it to blend
 * position, size and text size. Away from the start, the title moves out of startLayout into
 * animLayout and is placed by margins, and it goes back once startLayout returns to its starting
 * top.
 */
package com.fenterel.client.pages.branddetail

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.util.ViewUtil

class BrandDetailTitleAnimationHelper(
    val recyclerView: RecyclerView,
    private val animLayout: FrameLayout,
    val startLayout: FrameLayout,
    val movableTitleView: TextView,
    val fixedTitleView: TextView
) : RecyclerView.OnScrollListener() {

    /**
     * Start values hold the movable title's window position, size and text size; end values come
     * from the fixed title. Both are captured once, at first layout.
     */
    private var startLeftInWindow: Int = 0
    private var startTopInWindow: Int = 0
    private var startTextSize: Float = 0f
    private var startMovableTitleViewWidth: Int = 0
    private var startMovableTitleViewHeight: Int = 0
    /**
     * Source copied when the title goes back into startLayout; it is set only if startLayout
     * already had a child at first layout.
     */
    private var startLayoutParams: FrameLayout.LayoutParams? = null
    private var endLeftInWidnow: Int = 0
    private var endTopInWindow: Int = 0
    private var endTextSize: Float = 0f

    init {
        movableTitleView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first, so the capture runs only for the first layout change.
                movableTitleView.removeOnLayoutChangeListener(this)
                startLeftInWindow = ViewUtil.getViewLeftInWindow(movableTitleView)
                startTopInWindow = ViewUtil.getViewTopInWindow(movableTitleView)
                startTextSize = movableTitleView.textSize
                startMovableTitleViewWidth = movableTitleView.width
                startMovableTitleViewHeight = movableTitleView.height
                endLeftInWidnow = ViewUtil.getViewLeftInWindow(fixedTitleView)
                endTopInWindow = ViewUtil.getViewTopInWindow(fixedTitleView)
                endTextSize = fixedTitleView.textSize
                if (startLayout.childCount > 0) {
                    startLayoutParams =
                        movableTitleView.layoutParams as FrameLayout.LayoutParams
                }
                // Registering only after the capture keeps onScrolled from reading zeroed start
                // and end values.
                recyclerView.addOnScrollListener(this@BrandDetailTitleAnimationHelper)
            }
        })
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        //startLeftInWindow 应该大于endLeftInWidnow，这样随着滚动才能使得currLeftInWindow逐渐变小
        val maxTopOffset = startTopInWindow - endTopInWindow

        val maxLeftOffset = startLeftInWindow - endLeftInWidnow

        //找startLayout在页面中的位置
        val currTopInWindow = ViewUtil.getViewTopInWindow(startLayout).let { top ->
            when {
                //容错处理
                top > startTopInWindow -> startTopInWindow
                //容错处理
                top < endTopInWindow -> endTopInWindow
                else -> top
            }
        }

        //修正topOffset, 使得偏移由起始位置开始计算
        val topOffset = currTopInWindow - startTopInWindow

        // topOffset runs from -maxTopOffset up to 0, so percent runs from -1 at the fixed spot to
        // 0 at the start. For example, startTop 600, endTop 100 and startLayout at 350 give -250 /
        // 500 = -0.5.
        val percent = (topOffset.toFloat()) / (maxTopOffset.toFloat())
        // With startLeft 200 and endLeft 40, 160 * -0.5 gives -80, so currLeftInWindow is 120; at
        // percent -1 it reaches endLeft.
        val leftOffset = (maxLeftOffset * percent).toInt()

        val currLeftInWindow = startLeftInWindow + leftOffset

        // Equals currTopInWindow, so the title's top follows startLayout's clamped top.
        val titleTopInWindow = startTopInWindow + topOffset

        // Width and height move toward the fixed title's current size and reach it at percent -1.
        val widthOffset = ((startMovableTitleViewWidth - fixedTitleView.width) * percent).toInt()
        val currWidth = startMovableTitleViewWidth + widthOffset
        val heightOffset =
            ((startMovableTitleViewHeight - fixedTitleView.height) * percent).toInt()
        val currHeight = startMovableTitleViewHeight + heightOffset
        //字号的变化
        val textSize = startTextSize + (startTextSize - endTextSize) * percent
        // At the start position percent is 0, so textSize returns to startTextSize and a moved
        // title goes back into startLayout.
        if (currTopInWindow == startTopInWindow) {
            //恢复视图
            if (startLayout.childCount == 0) {
                animLayout.removeView(movableTitleView)
                // The view is put back with a fresh copy of the saved params.
                movableTitleView.layoutParams = FrameLayout.LayoutParams(startLayoutParams!!)
                startLayout.addView(movableTitleView)
            }
        } else {
            // The move into animLayout happens once, while the title is still in startLayout; the
            // explicit size set below replaces the WRAP_CONTENT values.
            if (startLayout.childCount > 0 && animLayout.childCount == 0) {
                startLayout.removeView(movableTitleView)
                movableTitleView.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                animLayout.addView(movableTitleView)
            }
            val layoutParams = movableTitleView.layoutParams as FrameLayout.LayoutParams
            // Subtracting animLayout's window position turns window coordinates into animLayout
            // margins.
            layoutParams.leftMargin =
                (currLeftInWindow - ViewUtil.getViewLeftInWindow(animLayout)).toInt()
            layoutParams.topMargin =
                (titleTopInWindow - ViewUtil.getViewTopInWindow(animLayout)).toInt()
            layoutParams.width = currWidth
            layoutParams.height = currHeight
            movableTitleView.layoutParams = layoutParams
            // The title shows one line at the fixed position and up to two anywhere in between.
            if (currTopInWindow == endTopInWindow) {
                movableTitleView.maxLines = 1
            } else {
                movableTitleView.maxLines = 2
            }
        }

        // For example, 60px going to 40px at percent -0.5 gives 60 + 20 * -0.5 = 50px; the call is
        // skipped when the size already matches.
        if (textSize != movableTitleView.textSize) {
            movableTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }
}
