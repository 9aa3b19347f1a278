/*
 * Adds spacing and optional shadow drawing to a RecyclerView laid out by a
 * StaggeredGridLayoutManager. Full-span items take their margins and shadows from a FullSpanSpace,
 * and column items take theirs from a WaterfallSpace. Either config may be null, in which case
 * those items get no offsets and no shadows. Each config builds one nine-patch shadow drawable
 * when it is constructed, then reuses it for every child by resizing its bounds before each draw.
 */
package com.fenterel.client.pages.home

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenterel.client.app.PJComApp
import com.fenterel.client.util.BitmapUtil
import com.fenterel.client.util.DM
import com.fenterel.client.util.NinePatchBuilder

/**
 * Pass the same instance to addItemDecoration; the two nested configs hold all margin values and
 * shadow settings.
 */
class HomeMainItemDecoration(private val fullSpanSpace: FullSpanSpace? = null,
                             private val waterfallSpace: WaterfallSpace? = null)
    :RecyclerView.ItemDecoration() {

    /**
     * Runs before the children are drawn, so shadows sit beneath the item views. Both configs draw
     * on every pass, each over the children it selects.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val layoutManager = parent.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            fullSpanSpace?.apply {
                onDraw(c, parent, state)
            }

            waterfallSpace?.apply {
                onDraw(c, parent, state)
            }
        }
    }

    /**
     * The outRect starts at zero, so an item whose config is null, or whose class that config does
     * not select, gets no spacing at all.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        parent.adapter ?: return

        val layoutManager = parent.layoutManager
        if (layoutManager is StaggeredGridLayoutManager) {
            // The cast is safe only inside the staggered check, because only that layout manager
            // hands out these LayoutParams.
            val isFullSpan = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan

            if (isFullSpan) {
                fullSpanSpace?.apply {
                    getItemOffsetsForFullSpan(outRect, view, parent, state)
                }
            } else {
                waterfallSpace?.apply {
                    getItemOffsetsForWaterfall(outRect, view, parent, state)
                }
            }
        }
    }

    /**
     * @param left 距离左边
     * @param top 距离上边
     * @param right 距离右边
     * @param bottom 距离底部
     * @param space t,b距离 r,l距离
     */
    data class FullSpanSpace constructor(private val left: Int = 0,
                                         private val top: Int = 0,
                                         private val right: Int = 0,
                                         private val bottom: Int = 0,
                                         private val space: Int = 0,
                                         private val radius: Float = DM.dpToPx(7f),
                                         private val shadowRadius: Float = DM.dpToPx(15f),
                                         private val dx: Float = 0f,
                                         private val dy: Float = DM.dpToPx(3f),
                                         @ColorInt private val shadowColor: Int = 0x99D0D0D0.toInt(),
                                         @ColorInt private val backgroundColor: Int = Color.WHITE,
                                         private val itemViews: List<Class<out View>>? = null,
                                         private val showShadow: Boolean = false) {
        /**
         * Built once in init and shared by every draw, so its bounds are overwritten for each
         * child.
         */
        private val ninePatchDrawable: NinePatchDrawable

        init {
            // A square bitmap whose side is DM.getWidthPixels() / 3, built from the radius, shadow
            // and colour parameters. A copy() of this data class runs init again and builds a new
            // bitmap.
            val bitmap = BitmapUtil.createShadowBitmap(
                    DM.getWidthPixels() / 3,
                    DM.getWidthPixels() / 3,
                    radius,
                    shadowRadius,
                    dx,
                    dy,
                    shadowColor,
                    backgroundColor
            )

            ninePatchDrawable = NinePatchBuilder(PJComApp.getInstance().resources, bitmap)
                    .addXCenteredRegion(2)
                    .addYCenteredRegion(2)
                    .build()
        }

        /**
         * Only views whose exact class appears in itemViews get a shadow, so a null list draws
         * nothing. Subclasses do not match, because contains compares Class objects by equality.
         */
        fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (!showShadow) return

            val count = parent.childCount
            if (count == 0) return

            for (index in 0..(count - 1)) {
                val child = parent.getChildAt(index)
                if (itemViews == null) continue

                if (itemViews.contains(child.javaClass)) {
                    // The bounds spread shadowRadius past each edge. With shadowRadius 15 and a
                    // child spanning 0..100, the drawable covers -15..115.
                    ninePatchDrawable.setBounds(
                            child.left - shadowRadius.toInt(),
                            child.top - shadowRadius.toInt(),
                            child.right + shadowRadius.toInt(),
                            child.bottom + shadowRadius.toInt()
                    )
                    ninePatchDrawable.draw(c)
                }
            }
        }

        /**
         * Views whose class is not in itemViews, or every view when the list is null, keep zero
         * offsets.
         */
        fun getItemOffsetsForFullSpan(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            itemViews?.apply {
                if (this.contains(view.javaClass)) {
                    outRect.left = left
                    outRect.right = right

                    // A full-span item that directly follows another full-span item gets no top
                    // gap. Any gap between the two then comes only from the upper item's bottom
                    // offset.
                    if (forwordIsFullSpan(view, parent)) { // 上一项是fullSpan
                        outRect.top = 0
                    } else {
                        outRect.top = top
                    }

                    // Between two full-span items the bottom gap is space. Otherwise it is the
                    // outer bottom margin.
                    if (nextIsFullSpan(view, parent)) { // 下一项是fullSpan
                        outRect.bottom = space
                    } else {
                        outRect.bottom = bottom
                    }
                }
            }
        }

        /**
         * A neighbour with no view holder yet, for example one not laid out, counts as full span
         * when it has this item's view type, as span is set per view type. Returns false at
         * position 0.
         */
        private fun forwordIsFullSpan(view: View, parent: RecyclerView):Boolean {
            val position = parent.getChildAdapterPosition(view)
            return if (position - 1 >= 0) {
                val isFullSpan = parent.findViewHolderForAdapterPosition(position - 1)
                        ?.itemView
                        ?.layoutParams as StaggeredGridLayoutManager.LayoutParams?

                isFullSpan?.isFullSpan ?: (parent.adapter!!.getItemViewType(position - 1) == parent.getChildViewHolder(view).itemViewType)
            } else {
                false
            }
        }

        /**
         * Mirrors forwordIsFullSpan for position + 1. Returns false for the last adapter position.
         */
        private fun nextIsFullSpan(view: View, parent: RecyclerView):Boolean {
            val position = parent.getChildAdapterPosition(view)
            // The adapter is non-null here, because getItemOffsets has already returned early when
            // it is null.
            val count = parent.adapter!!.itemCount

            return if (position + 1 < count) {
                val isFullSpan = parent.findViewHolderForAdapterPosition(position + 1)
                        ?.itemView
                        ?.layoutParams as StaggeredGridLayoutManager.LayoutParams?

                isFullSpan?.isFullSpan ?: (parent.adapter!!.getItemViewType(position + 1) == parent.getChildViewHolder(view).itemViewType)
            } else {
                false
            }
        }
    }

    /**
     * @param left 距离左边
     * @param top 距离上边
     * @param right 距离右边
     * @param bottom 距离底部
     * @param space t,b距离 r,l距离
     */
    data class WaterfallSpace constructor(private val left: Int = 0,
                                          private val top: Int = 0,
                                          private val right: Int = 0,
                                          private val bottom: Int = 0,
                                          private val space: Int = 0,
                                          private val radius: Float = DM.dpToPx(7f),
                                          private val shadowRadius: Float = DM.dpToPx(15f),
                                          private val dx: Float = 0f,
                                          private val dy: Float = DM.dpToPx(3f),
                                          @ColorInt private val shadowColor: Int = 0x99D0D0D0.toInt(),
                                          @ColorInt private val backgroundColor: Int = Color.WHITE,
                                          private val itemViews: List<Class<out View>>? = null,
                                          private val showShadow: Boolean = false) {
        private val ninePatchDrawable: NinePatchDrawable

        init {
            val bitmap = BitmapUtil.createShadowBitmap(
                    DM.getWidthPixels() / 3,
                    DM.getWidthPixels() / 3,
                    radius,
                    shadowRadius,
                    dx,
                    dy,
                    shadowColor,
                    backgroundColor
            )

            ninePatchDrawable = NinePatchBuilder(PJComApp.getInstance().resources, bitmap)
                    .addXCenteredRegion(2)
                    .addYCenteredRegion(2)
                    .build()
        }

        /**
         * Unlike FullSpanSpace, a null or empty itemViews here means every child gets a shadow. A
         * non-empty list limits shadows to the classes it names.
         */
        fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (!showShadow) return

            val count = parent.childCount
            if (count == 0) return

            for (index in 0..(count - 1)) {
                val child = parent.getChildAt(index)

                if (itemViews == null || itemViews.isEmpty()) {
                    drawShadow(c, child)
                } else if (itemViews.contains(child.javaClass)) {
                    drawShadow(c, child)
                }
            }
        }

        /**
         * Uses the same bounds rule as FullSpanSpace: the child's rect grown by shadowRadius on
         * every side.
         */
        private fun drawShadow(canvas: Canvas, child: View) {
            ninePatchDrawable.setBounds(
                    child.left - shadowRadius.toInt(),
                    child.top - shadowRadius.toInt(),
                    child.right + shadowRadius.toInt(),
                    child.bottom + shadowRadius.toInt()
            )
            ninePatchDrawable.draw(canvas)
        }

        /**
         * The horizontal offsets assume two columns. The top and bottom offsets treat the first
         * two and last two adapter positions as edge rows.
         */
        fun getItemOffsetsForWaterfall(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            var count = parent.adapter!!.itemCount

            val spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex

            // Span index 0 gets the left margin and half the gutter, and span index 1 gets the
            // other half and the right margin. With space 20, each side contributes 10, so the
            // columns sit 20 apart.
            if (spanIndex % 2 == 0) {
                outRect.left = left
                outRect.right = space / 2
            } else {
                outRect.left = space / 2
                outRect.right = right
            }

            // Positions 0 and 1 count as the first row and get the outer top margin.
            if (position < 2) { // 第一行
                outRect.top = top
            } else {
                // An item placed just after a full-span item starts a new block of columns, so it
                // gets the full top margin instead of half the gutter.
                if (priorItemIsFullSpan(view, parent)) {
                    outRect.top = top
                } else {
                    outRect.top = space / 2
                }
            }

            // The check is made against the last two adapter positions. With 10 items, positions 8
            // and 9 get the outer bottom margin and all others get space / 2.
            if (position == count - 2 || position == --count) { // 最后两项
                outRect.bottom = bottom
            } else {
                outRect.bottom = space / 2
            }
        }

        /**
         * Works from the child index within the parent, not the adapter position, so it only sees
         * views that are currently attached.
         */
        private fun priorItemIsFullSpan(view: View, parent: RecyclerView):Boolean {
            val lp = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
            var index = parent.indexOfChild(view)

            // Children at index 0 or 1 have no earlier neighbour to inspect here, so the method
            // falls through and returns false.
            if (index > 1) {
                // For the first column the method checks the child right before this one. For
                // example, at child index 4 it inspects index 3.
                if (lp.spanIndex % 2 == 0) {
                    index --
                    return (parent.getChildAt(index).layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan
                } else {
                    // For the second column the method steps back two children. At child index 5
                    // it inspects index 3, which it treats as the item preceding the row.
                    index -= 2
                    return (parent.getChildAt(index).layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan
                }
            }

            return false
        }
    }
}
