/*
 * Draws a solid line of a fixed dp height under items in a RecyclerView, in the space that
 * getItemOffsets reserves below every item. The paint's color is resolved once from the color
 * resource in init. onDraw spans each line between the parent's padding plus the given side
 * margins.
 */
package com.fenterel.client.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.util.DM

/**
 * 列表项之间的分隔线
 *
 */
class SimpleLineDecoration
/**
 * @param context 上下文
 * @param height  分隔线高度
 * @param color   分隔线颜色
 * @param leftMargin 左边距
 * @param rightMargin 右边距
 */
(
    context: Context,
    private val height: Float = .5f,
    /**
     * 分隔线颜色
     */
    private val color: Int = R.color.color_eeeeee_gray,
    private val leftMargin: Float = 0f,
    private val rightMargin: Float = 0f
) : RecyclerView.ItemDecoration() {
    /**
     * 画笔对象
     */
    private var mPaint: Paint? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //下方留出分隔线高度的空间
        outRect.bottom = DM.dpToPx(height).toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        //获取item左右两边的边距
        val childLeft = parent.paddingLeft + DM.dpToPx(leftMargin).toInt()
        // The right end is the parent width minus paddingRight and the converted rightMargin. For
        // example, a width of 1080 with no padding or margin gives x 1080.
        val childRight = parent.width - parent.paddingRight - DM.dpToPx(rightMargin).toInt()

        //获取ItemView的个数
        val childCount = parent.childCount
        //childCount - 1 : 最后一个ItemView不绘制分隔线
        for (i in 0 until childCount - 1) {
            //获取指定位置的ItemView
            val child = parent.getChildAt(i)
            //获取分隔线的top位置，即ItemView的底部
            val childTop = child.bottom
            val childBottom = childTop + DM.dpToPx(height).toInt()
            if (mPaint != null) {
                //绘制分割线
                c.drawRect(childLeft.toFloat(), childTop.toFloat(), childRight.toFloat(), childBottom.toFloat(), mPaint!!)
            }
        }
    }

    // This block is declared after mPaint's null initializer, so it runs later and leaves mPaint
    // non-null for onDraw. Here the color resource id is turned into a color int.
    init {
        val colorId = ContextCompat.getColor(context, color)
        mPaint = Paint().apply {
            this.color = colorId
        }
    }
}
