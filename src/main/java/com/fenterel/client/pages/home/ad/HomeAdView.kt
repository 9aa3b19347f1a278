/*
 * Lays out a row of ads as a grid inside one RecyclerView. setData copies the row's ads into the
 * list shared with ItemListAdapter, sets the span count, tile size and placeholder from how many
 * ads there are, then refreshes the adapter. ItemDecoration spaces the tiles, with edge margins on
 * the outside and a gap between them. Tile sizes are derived from the screen width once, in the
 * companion object.
 */
package com.fenterel.client.pages.home.ad

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.bean2.HomeAdvertisingBean
import com.fenterel.client.util.DM

class HomeAdView(context: Context?) : LinearLayout(context) {

    private val viewCache by lazy {
        mutableMapOf<Int, View>()
    }

    /**
     * This is the same list instance the adapter holds; setData changes it in place rather than
     * replacing it, so the adapter sees the new ads.
     */
    private val ads = arrayListOf<HomeAdvertisingBean>()

    init {
        inflate(context, R.layout.home_ad_layout, this)

        with(findCachedView(R.id.recyclerView) as RecyclerView) {
            // Starts with three spans; updateSpanCount lowers this for one or two ads.
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            // edgeMargin on the left and right, noMargin at top and bottom, gapSize between tiles.
            addItemDecoration(
                ItemDecoration(
                    edgeMargin,
                    noMargin,
                    edgeMargin,
                    noMargin,
                    gapSize
                )
            )
            adapter = ItemListAdapter(ads)
        }

    }

    // Looks a child view up once and keeps it for later calls
    fun findCachedView(res: Int): View? {
        val view = viewCache[res]
        if (null == view) {
            findViewById<View>(res)?.let {
                viewCache[res] = it
                return it
            }
        }
        return view
    }

    private fun updateSpanCount() {
        with((findCachedView(R.id.recyclerView) as RecyclerView).layoutManager as GridLayoutManager) {
            // One ad spans the whole width and two split it; three or more fill three columns per
            // row, wrapping onto further rows.
            spanCount = when(ads.size) {
                1 -> 1
                2 -> 2
                else -> 3
            }
        }
    }

    /**
     * Worked example with 1080 from DM.getScreenWidth(), a 45px edgeMargin and a 22px gapSize: one
     * ad is 1080 - 90 = 990 by 311 (1080 × 0.288), two are (1080 - 90 - 22) / 2 = 484 by 259,
     * three or more are 946 / 3 = 315 by 360.
     */
    private fun setColumSize(rowModel: HomeAdModel) {
        val childCount = rowModel.data.size
        var itemWidth = tripleWidth
        var itemHeight = tripleHeight
        if (childCount == 1) {
            itemWidth = singleWidth
            itemHeight = singleHeight
        } else if (childCount == 2) {
            itemWidth = doubleWidth
            itemHeight = doubleHeight
        }
        ((findCachedView(R.id.recyclerView) as RecyclerView).adapter as ItemListAdapter).apply {
            setItemSize(itemWidth, itemHeight)
        }
    }

    /**
     * The placeholder drawable is chosen by the same count: one, two, or three and more ads.
     */
    private fun setPlaceHoldImg(rowModel: HomeAdModel) {
        val img = when(rowModel.data.size) {
            1 -> R.drawable.home_operate_default_1
            2 -> R.drawable.home_operate_default_2
            else -> R.drawable.home_operate_default_3
        }
        ((findCachedView(R.id.recyclerView) as RecyclerView).adapter as ItemListAdapter).apply {
            setPlaceholderImg(img)
        }
    }

    /**
     * Order matters: ads must be filled before updateSpanCount reads their size, and size and
     * placeholder must be set on the adapter before notifyDataSetChanged rebinds the tiles with
     * them.
     */
    fun setData(rowModel: HomeAdModel) {
        ads.clear()
        ads.addAll(rowModel.data)
        updateSpanCount()
        setColumSize(rowModel)
        setPlaceHoldImg(rowModel)
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter?.apply {
            notifyDataSetChanged()
        }
    }

    /**
     * These are computed once, when the class is first used, so they keep the screen width read at
     * that moment.
     */
    companion object {
        private val edgeMargin = DM.dpToPx(15f).toInt()
        private val noMargin = DM.dpToPx(0f).toInt()
        private val gapSize = DM.dpToPx(7.5f).toInt()
        private val singleWidth = DM.getScreenWidth() - edgeMargin * 2
        private val singleHeight = (DM.getScreenWidth() * 0.288f).toInt()
        private val doubleWidth = ((DM.getScreenWidth() - edgeMargin * 2 - gapSize) / 2f).toInt()
        private val doubleHeight = (DM.getScreenWidth() * 0.24f).toInt()
        private val tripleWidth = ((DM.getScreenWidth() - edgeMargin * 2 - gapSize * 2) / 3f).toInt()
        private val tripleHeight = (DM.getScreenWidth() * 0.33333334f).toInt()
    }

    /**
     * Binds each HomeAdvertisingBean to a HomeAdItemView using the size and placeholder most
     * recently set by HomeAdView.setData; before setItemSize is called, the width and height are
     * 0.
     */
    class ItemListAdapter(private val items: ArrayList<HomeAdvertisingBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var itemWidth = 0
        private var itemHeight = 0
        @DrawableRes
        private var placeholderImg = 0

        fun setItemSize(width: Int, height: Int) {
            itemWidth = width
            itemHeight = height
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = items[position]

            // The position and item count go into the model; the item view reports that position
            // as the tracked index.
            val itemModel = HomeAdItemModel(
                data, position, itemCount,
                itemWidth, itemHeight,
                placeholderImg
            )

            (holder.itemView as HomeAdItemView).apply {
                // Replaces the MATCH_PARENT/WRAP_CONTENT params set in onCreateViewHolder with the
                // fixed tile size, the same size Glide loads the picture at.
                layoutParams.width = itemWidth
                layoutParams.height = itemHeight
                setData(itemModel)
            }


        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(HomeAdItemView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            }) {

            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        fun setPlaceholderImg(@DrawableRes img: Int) {
            placeholderImg = img
        }

    }
 
    /**
     * Sets each tile's insets from the adapter's item count, with separate layouts for one ad,
     * two, three, and larger grids.
     */
    class ItemDecoration(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int, private val space: Int) : RecyclerView.ItemDecoration() {

        private val gap = space
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // The count is read from the adapter at layout time, so it follows the current ads
            // after notifyDataSetChanged.
            when(parent.adapter!!.itemCount) {
                1 -> applySingleItemOffsets(outRect, view, parent, state)
                2 -> applyTwoItemOffsets(outRect, view, parent, state)
                3 -> applyThreeItemOffsets(outRect, view, parent, state)
                else ->  applyGridOffsets(outRect, view, parent, state)
            }
        }

        private fun applySingleItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(left, top, right, bottom)
        }

        private fun applyTwoItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                // The gap is split between the two tiles: a 22px gap gives 11 on the first tile's
                // right and 22 - 11 = 11 on the second's left, while an odd gap of 23 gives 11 and
                // 12.
                outRect.set(left, top, gap / 2, bottom)
            } else {
                outRect.set(gap - gap / 2, top, right, bottom)
            }
        }

        private fun applyThreeItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0, 1 and 2 are left, middle and right. The middle tile carries the gap on
            // both sides; the outer tiles get the edge margin on their outside and nothing on the
            // inside.
            when(parent.getChildAdapterPosition(view) % 3) {
                0 -> outRect.set(left, top, 0 ,bottom)
                1 -> outRect.set(gap, top, gap ,bottom)
                else -> outRect.set(0, top, right ,bottom)
            }
        }

        // Outer edges of the grid take the given margins, inner edges the gap
        private fun applyGridOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter!!.itemCount
            // With the default one-span-per-item lookup and three spans, positions 0 to 2 are row
            // 0, 3 to 5 are row 1, and so on.
            val row = (parent.layoutManager as GridLayoutManager)
                .spanSizeLookup
                .getSpanGroupIndex(childAdapterPosition, itemCount)
            // Ceiling division: 7 items give 7 / 3 = 2, plus 1 for the remainder, so 3 rows with a
            // last row index of 2.
            var rowCount = itemCount / 3
            if (itemCount % 3 != 0) {
                rowCount++
            }

            // The column comes from the position mod 3. The first row takes the top margin, the
            // last row takes the bottom margin, and inner rows take the gap above and below; for
            // example, position 4 of 7 is column 1, row 1, so it gets the gap on all four sides.
            when (childAdapterPosition % 3) {
                0 -> when (row) {
                    0 -> outRect.set(left, top, gap, gap)
                    rowCount - 1 -> outRect.set(left, gap, gap, bottom)
                    else -> outRect.set(left, gap, gap, gap)
                }
                1 -> when (row) {
                    0 -> outRect.set(gap, top, gap, gap)
                    rowCount - 1 -> outRect.set(gap, gap, gap, bottom)
                    else -> outRect.set(gap, gap, gap, gap)
                }
                else -> when (row) {
                    0 -> outRect.set(0, top, right, gap)
                    rowCount - 1 -> outRect.set(0, gap, right, bottom)
                    else -> outRect.set(0, gap, right, gap)
                }
            }
        }
    }

}
