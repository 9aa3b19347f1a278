/*
 * Gives each RecyclerView item its spacing and, for linear lists, paints the gaps in a divider
 * color. getItemOffsets picks a branch by layout manager: grids and linear lists take insets from
 * LinearSpace, while staggered items use LinearSpace when full-span and WaterfallSpace otherwise.
 * onDraw paints only for linear lists, and each strip it draws lines up with an offset set in
 * getItemOffsets. The shared helper shouldCollapseBottomWithNext keeps both methods in step for
 * item pairs whose bottom gap is removed. Outer edges take left, top, right and bottom, and gaps
 * between items take space.
 */
package com.fenterel.client.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * @description: 通用item间隔,支持间距和分割线颜色
 */
class CommonItemDecoration(
        private val linearSpace: LinearSpace?,
        private val waterfallSpace: WaterfallSpace?
) : RecyclerView.ItemDecoration() {

    /**
     * Leaves waterfallSpace null, so staggered items that are not full-span get no offsets from
     * this decoration.
     */
    constructor(linearSpace: LinearSpace) : this(linearSpace, null)

    /**
     * Shared by every onDraw pass; its color is set again from dividerColor before each linear
     * list is drawn.
     */
    private var paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * 线性列表、网格列表以及瀑布流整行item使用的间距样式
     * @param space item之间的间距
     * @param dividerColor 分割线颜色
     * @param noDividerViewTypes 指定无下划线样式的itemViewType列表,这个列表中的itemViewType间距为0且不画下划线
     * @param collapseBottomWhenNext 当前item与下一个item的类型符合其中一对时,去掉当前item的下间距和下划线
     * 比如我想把类型0,1和1,2的不下划线,就传入Pair(0,1),Pair(1,2)
     */
    data class LinearSpace(
            val left: Int = 0,
            val top: Int = 0,
            val right: Int = 0,
            val bottom: Int = 0,
            val space: Int = 0,
            val dividerColor: Int = Color.TRANSPARENT,
            val noDividerViewTypes: MutableList<Int> = mutableListOf(),
            val collapseBottomWhenNext: List<Pair<Int, Int>> = emptyList()
    )

    /**
     * 瀑布流样式
     * 必须瀑布流,且有两列
     */
    data class WaterfallSpace(
            val left: Int = 0,
            val top: Int = 0,
            val right: Int = 0,
            val bottom: Int = 0,
            val space: Int = 0
    )

    /**
     * Kotlin's outRect[a, b, c] = d calls Rect.set(a, b, c, d). GridLayoutManager is tested before
     * LinearLayoutManager because a grid manager is also a linear one. When linearSpace is null,
     * grid and linear items keep the insets they came in with.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        /**
         * With no adapter there is no item count or view type to read, so outRect is left as it
         * is.
         */
        if (parent.adapter == null) return
        when (parent.layoutManager) {
            is GridLayoutManager -> {
                val layoutManager = parent.layoutManager as GridLayoutManager

                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter!!.itemCount
                val spanCount = layoutManager.spanCount
                val spanGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
                // count is the number of span groups if every item takes one span: 7 items with
                // spanCount 3 give yu 1 and count 3, so group 2 is the last row.
                val yu = itemCount % spanCount
                val count = itemCount / spanCount + if (yu > 0) 1 else 0
                when (layoutManager.orientation) {
                    RecyclerView.VERTICAL -> {
                        linearSpace?.let {
                            //竖向的grid时
                            val top: Int
                            // The row sets the vertical insets: the first row gets the outer top
                            // plus space below, the last row gets the outer bottom, and other rows
                            // get only space below. With a single row, group 0 matches first, so
                            // its bottom is space.
                            val bottom = when (spanGroup) {
                                0 -> {
                                    top = it.top
                                    it.space
                                }
                                count - 1 -> {
                                    top = 0
                                    it.bottom
                                }
                                else -> {
                                    top = 0
                                    it.space
                                }
                            }
                            val left: Int
                            // The column sets the horizontal insets: the first column gets the
                            // outer left plus space on its right, the last gets the outer right,
                            // and middle columns get space on their left. With spanCount 1, index
                            // 0 matches the first branch.
                            val right = when (spanIndex) {
                                0 -> {
                                    left = it.left
                                    it.space
                                }
                                spanCount - 1 -> {
                                    left = 0
                                    it.right
                                }
                                else -> {
                                    left = it.space
                                    0
                                }
                            }
                            outRect[left, top, right] = bottom
                        }
                    }
                    RecyclerView.HORIZONTAL -> {
                        linearSpace?.let {
                            //横向的grid时
                            val left: Int
                            // In a horizontal grid, spanGroup counts columns along the scroll, so
                            // left and right follow the same rules that rows follow for top and
                            // bottom in a vertical grid.
                            val right = when (spanGroup) {
                                0 -> {
                                    left = it.left
                                    it.space
                                }
                                count - 1 -> {
                                    left = 0
                                    it.right
                                }
                                else -> {
                                    left = 0
                                    it.space
                                }
                            }
                            val top: Int
                            // Here spanIndex is the row: the first row gets the outer top, the
                            // last row gets the outer bottom, and every row but the last gets
                            // space below.
                            val bottom = when (spanIndex) {
                                0 -> {
                                    top = it.top
                                    it.space
                                }
                                spanCount - 1 -> {
                                    top = 0
                                    it.bottom
                                }
                                else -> {
                                    top = 0
                                    it.space
                                }
                            }
                            outRect[left, top, right] = bottom
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                val layoutManager = parent.layoutManager as LinearLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter!!.itemCount
                val itemViewType = parent.adapter!!.getItemViewType(position)
                when (layoutManager.orientation) {
                    RecyclerView.VERTICAL -> {
                        linearSpace?.let {
                            // The return leaves getItemOffsets itself, because let takes an inline
                            // lambda; these types get side insets but no vertical gap.
                            if (it.noDividerViewTypes.contains(itemViewType)) {
                                //如果是不带下划线的type就不设置上下间距
                                outRect[it.left, 0, it.right] = 0
                                return
                            }
                            // Bottom inset for items that are not last: 0 when this item and the
                            // next match a collapse pair, else space. Example: types [0, 1, 1]
                            // with Pair(0, 1) give position 0 a bottom of 0.
                            val space = when {
                                itemCount - 1 > position && shouldCollapseBottomWithNext(it, position, itemViewType, parent.adapter!!) -> 0
                                position == 0 -> it.space
                                position != itemCount - 1 -> it.space
                                else -> 0
                            }
                            // Only the first item gets the outer top, and the last gets the outer
                            // bottom in place of space. In a one-item list, position 0 matches
                            // first, so it gets top it.top and bottom space.
                            when (position) {
                                0 -> outRect[it.left, it.top, it.right] = space
                                itemCount - 1 -> outRect[it.left, 0, it.right] = it.bottom
                                else -> outRect[it.left, 0, it.right] = space
                            }
                        }
                    }
                    RecyclerView.HORIZONTAL -> {
                        linearSpace?.let {
                            if (it.noDividerViewTypes.contains(itemViewType)) {
                                //如果是不带下划线的type就不设置框
                                outRect[0, 0, 0] = 0
                                return
                            }
                            // Each horizontal item gets the outer top and bottom. The first also
                            // gets the outer left, the last gets the outer right, and all others
                            // get space on the right. Collapse pairs are not applied here.
                            when (position) {
                                0 -> outRect[it.left, it.top, it.space] = it.bottom
                                itemCount - 1 -> outRect[0, it.top, it.right] = it.bottom
                                else -> outRect[0, it.top, it.space] = it.bottom
                            }
                        }
                    }
                }
            }
            else -> {
                // Only staggered grid children carry StaggeredGridLayoutManager.LayoutParams; for
                // any other manager, outRect is left unchanged.
                when (view.layoutParams) {
                    is StaggeredGridLayoutManager.LayoutParams -> {
                        val layoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                        if (layoutParams.isFullSpan)
                            getItemOffsetsForFullSpan(outRect, view, parent, state)
                        else
                            getItemOffsetsForWaterfall(outRect, view, parent, state)
                    }
                }
            }
        }
    }

    /**
     * Full-span staggered items are spaced like rows of a vertical list, using LinearSpace.
     */
    private fun getItemOffsetsForFullSpan(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        var itemCount = parent.adapter!!.itemCount
        linearSpace?.let {
            when (position) {
                0 -> outRect[it.left, it.top, it.right] = it.space
                // --itemCount lowers the count before the comparison, so this branch matches the
                // last position; it is reached only when position is not 0.
                --itemCount -> outRect[it.left, 0, it.right] = it.bottom
                else -> outRect[it.left, 0, it.right] = it.space
            }
        }
    }

    /**
     * Sizes a two-column item. The inner side of each column gets space/2, so neighbours add up to
     * one full space: with space 20, the left item's right is 10 and the right item's left is 10.
     * Rows work the same way, using top and bottom.
     */
    private fun getItemOffsetsForWaterfall(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        var itemCount = parent.adapter!!.itemCount
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        waterfallSpace?.let {
            val left = it.left
            val right = it.right
            val top = it.top
            val bottom = it.bottom
            val space = it.space
            // An even spanIndex is treated as the left column, an odd one as the right.
            if (params.spanIndex % 2 == 0) {
                //偶数
                outRect.left = left
                outRect.right = space / 2
            } else {
                outRect.left = space / 2
                outRect.right = right
            }

            // Positions 0 and 1 make up the first row, so they take the outer top.
            if (position < 2) {
                //前两个item
                outRect.top = top
            } else {
                //不是前两个item,检测上一个item是否是整行,不是整行就top只加一半,整行就加整个
                if (priorItemIsFullSpan(view, parent)) {
                    outRect.top = top
                } else {
                    outRect.top = space / 2
                }
            }

            // Because of short-circuiting, the first test uses the original count, and the
            // decrement runs only if that test fails. With itemCount 10, positions 8 and 9 get the
            // outer bottom.
            if (itemCount - 2 == position || --itemCount == position) {
                //这是最后两个item
                outRect.bottom = bottom
            } else {
                outRect.bottom = space / 2
            }
        }
    }

    /**
     * Checks attached children by their index in the parent, not by adapter position. A
     * left-column item looks at the child just before it; a right-column item skips its left
     * neighbour and looks two back. It returns false when fewer than two children come before the
     * view.
     */
    private fun priorItemIsFullSpan(view: View, parent: RecyclerView): Boolean {
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val index = parent.indexOfChild(view)
        if (index > 1) {
            //防止第一个的下标为第一或者第二导致查不到前一个的情况
            val oneLine = if (params.spanIndex % 2 == 0) {
                parent.getChildAt(index - 1)
            } else {
                parent.getChildAt(index - 2)
            }
            return (oneLine.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan
        }
        return false
    }

    /**
     * ItemDecoration.onDraw draws before the item views, so the color shows only in the gaps that
     * getItemOffsets opened.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        if (parent.adapter == null) return
        val itemCount = parent.adapter!!.itemCount
        when (parent.layoutManager) {
            is GridLayoutManager -> {
                //网格不画分割线
            }
            is LinearLayoutManager -> {
                linearSpace?.let {
                    paint.color = it.dividerColor
                    val layoutManager = parent.layoutManager as LinearLayoutManager
                    val childCount = parent.childCount
                    // Only attached children are visited. The outer bands are drawn again for each
                    // child, always with the same rectangle.
                    for (i in 0 until childCount) {
                        val childAt = parent.getChildAt(i)
                        val position = parent.getChildAdapterPosition(childAt)
                        val viewType = parent.adapter!!.getItemViewType(position)
                        if (!it.noDividerViewTypes.contains(viewType)) {
                            //如果不在忽略列表内才画下划线
                            when (layoutManager.orientation) {
                                RecyclerView.HORIZONTAL -> {
                                    // The top and bottom bands run the full width of the parent's
                                    // bounds, with heights it.top and it.bottom.
                                    canvas.drawRect(parent.left.toFloat(), parent.top.toFloat(), parent.right.toFloat(), parent.top.toFloat() + it.top, paint)
                                    canvas.drawRect(parent.left.toFloat(), (parent.bottom - it.bottom).toFloat(), parent.right.toFloat(), parent.bottom.toFloat(), paint)

                                    if (position == 0) {
                                        // Fills the leading gap to the left of the first item.
                                        canvas.drawRect(0f, 0f, childAt.left.toFloat(), childAt.bottom.toFloat(), paint)
                                    }
                                    if (position == itemCount - 1) {
                                        canvas.drawRect(childAt.right.toFloat(), childAt.top.toFloat(), (childAt.right + it.right).toFloat(), childAt.bottom.toFloat(), paint)
                                    }
                                    if (position < itemCount - 1) {
                                        // Fills the gap to the right of each item except the last;
                                        // its width space matches that item's right inset.
                                        canvas.drawRect(childAt.right.toFloat(), childAt.top.toFloat(), (childAt.right + it.space).toFloat(), childAt.bottom.toFloat(), paint)
                                    }
                                }
                                else -> {
                                    // In a vertical list, the outer left and right bands run the
                                    // full height of the parent, with widths it.left and it.right.
                                    canvas.drawRect(0f, 0f, it.left.toFloat(), parent.bottom.toFloat(), paint)
                                    canvas.drawRect((parent.right - it.right).toFloat(), 0f, parent.right.toFloat(), parent.bottom.toFloat(), paint)

                                    if (position == 0) {
                                        canvas.drawRect(childAt.left.toFloat(), 0f, childAt.right.toFloat(), 0f + it.top, paint)
                                    }
                                    if (position == itemCount - 1) {
                                        canvas.drawRect(childAt.left.toFloat(), childAt.bottom.toFloat(), childAt.right.toFloat(), childAt.bottom.toFloat() + it.bottom, paint)
                                    }
                                    if (position < itemCount - 1) {
                                        // Uses the same helper as getItemOffsets, so no divider is
                                        // painted where the bottom gap was collapsed to 0.
                                        if (!shouldCollapseBottomWithNext(it, position, viewType, parent.adapter!!))
                                            canvas.drawRect(childAt.left.toFloat(), childAt.bottom.toFloat(), childAt.right.toFloat(), childAt.bottom.toFloat() + it.space, paint)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 判断当前传入的position的item是否需要将下方和其下划线设0
         * @return true:将不设置下划线和下间距, false:正常设置
         */
        private fun shouldCollapseBottomWithNext(
                linearSpace: LinearSpace,
                position: Int,
                viewType: Int,
                adapter: RecyclerView.Adapter<*>
        ): Boolean {
            // With no next item, the last position never matches and the result is false.
            val itemCount = adapter.itemCount
            if (position < itemCount - 1) {
                val nextType = adapter.getItemViewType(position + 1)
                // Order matters: Pair(0, 1) matches a type-0 item followed by a type-1 item, but
                // not type 1 followed by type 0.
                val shouldBottom0 = linearSpace.collapseBottomWhenNext.any { rule ->
                    rule.first == viewType && rule.second == nextType
                }
                if (shouldBottom0) {
                    return true
                }
            }
            return false
        }
    }
}
