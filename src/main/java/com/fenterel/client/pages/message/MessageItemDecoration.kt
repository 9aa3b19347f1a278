package com.fenterel.client.pages.message

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.util.DM

/**
 *@description 分割线
 */
class MessageItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * The divider starts 70dp in from the left edge and runs to the row's right edge.
     */
    private val startOffset = DM.dpToPx(70f)
    private val lineThickness = 1f
    private val dividerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = lineThickness
        color = 0xFFEEEEEE.toInt()
    }

    /**
     * Drawn over the items, so the divider is not hidden by row backgrounds.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val wrapperCount = parent.childCount
        // Zero or one visible row needs no divider.
        if (wrapperCount <= 1) return
        for (i in 0 until wrapperCount) {
            val child = parent.getChildAt(i)
            // Only message rows get a divider; other child views are skipped.
            if (child is MessageNotifyView || child is MessageActivityView) {
                // 第一条消息不用分割线
                if (parent.getChildAdapterPosition(child) == 0) continue
                // The divider is drawn on the row's top edge, so it separates each row from the
                // one above.
                canvas.drawLine(
                    startOffset,
                    child.top.toFloat() + 0f,
                    child.right.toFloat(),
                    child.top.toFloat() + lineThickness,
                    dividerPaint
                )
            }
        }
    }
}
