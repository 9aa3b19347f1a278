/*
 * Draws a stretchable shadow behind RecyclerView children. ShadowItemDecoration forwards its
 * onDraw and getItemOffsets callbacks to an optional ShadowCreator. The ShadowCreator holds the
 * look settings, renders one shadow bitmap when it is constructed and wraps that bitmap in a
 * nine-patch. At draw time the same drawable gets new bounds and is drawn once for each matching
 * child, so all items share one bitmap.
 */
package com.fenterel.client.widget.recyclerview.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.app.PJComApp
import com.fenterel.client.util.BitmapUtil
import com.fenterel.client.util.DM
import com.fenterel.client.util.NinePatchBuilder

/**
 * With a null shadowCreator both callbacks fall back to the RecyclerView defaults: nothing is
 * drawn and the offsets stay zero.
 */
class ShadowItemDecoration internal constructor(
        private val shadowCreator: ShadowCreator?
) : RecyclerView.ItemDecoration() {

    //默认值
    data class ShadowCreator(private val left:Int = 0,
                             private val top:Int = 0,
                             private val right:Int = 0,
                             private val bottom:Int = 0,
                             private val space:Int = 0,
                             private val showShadow:Boolean = true,
                             private val radius:Float = DM.dpToPx(7f),
                             private val shadowRadius:Float = DM.dpToPx(15f),
                             private val dx:Float = 0f,
                             private val dy:Float = DM.dpToPx(3f),
                             private val shadowColor:Int = 0x99D0D0D0.toInt(),
                             private val backgroundColor:Int = 0xffffffff.toInt(),
                             private val strokerColor:Int = 0x00000000,
                             private val strokerWidth: Int = 0,
                             private val itemViews: MutableList<Class<out View>> ?=null
                             ) {
        /**
         * Built once per ShadowCreator, including copies made by the data class copy(), and reused
         * for every child on every frame.
         */
        private val ninePatchDrawable: NinePatchDrawable
        init {
            // The source bitmap is a square whose side is DM.getWidthPixels() / 3; the nine-patch
            // then stretches it to each item's size.
            val shadowBitmap = BitmapUtil.createShadowBitmap(DM.getWidthPixels() / 3, DM.getWidthPixels() / 3,
                    radius, shadowRadius, dx, dy, shadowColor, backgroundColor, strokerColor, strokerWidth)
            // Reads resources from PJComApp.getInstance(), which must be available whenever a
            // ShadowCreator is constructed.
            ninePatchDrawable = NinePatchBuilder(PJComApp.getInstance().resources, shadowBitmap)
                    .addXCenteredRegion(2)
                    .addYCenteredRegion(2)
                    .build()
        }

        fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (!showShadow)
                return
            val childCount = parent.childCount
            if (childCount == 0)
                return
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                // A null or empty itemViews gives every child a shadow. Otherwise only children
                // whose exact class is listed get one, because Class equality does not match
                // subclasses.
                if (itemViews.isNullOrEmpty()) {
                    // Bounds grow by shadowRadius, truncated to Int, on each side. With
                    // shadowRadius 45.6f and a child spanning x 100..300, the drawable covers x
                    // 55..345.
                    ninePatchDrawable.setBounds(view.left - shadowRadius.toInt(),
                            view.top - shadowRadius.toInt(),
                            view.right + shadowRadius.toInt(),
                            view.bottom + shadowRadius.toInt())
                    ninePatchDrawable.draw(canvas)
                }
                else if (itemViews?.contains(view.javaClass) == true)
                {
                    ninePatchDrawable.setBounds(view.left - shadowRadius.toInt(),
                            view.top - shadowRadius.toInt(),
                            view.right + shadowRadius.toInt(),
                            view.bottom + shadowRadius.toInt())
                    ninePatchDrawable.draw(canvas)
                }
            }
        }

        // Offsets are left unchanged for both layout manager kinds
        fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.layoutManager is GridLayoutManager) {

            } else if (parent.layoutManager is LinearLayoutManager) {
            }
        }
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so the shadows end up beneath the
     * item views.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        shadowCreator?.onDraw(c, parent, state)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        shadowCreator?.getItemOffsets(outRect, view, parent, state)
    }
}
