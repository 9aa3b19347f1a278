/*
 * Lays out the activities as a two-column grid in a nested RecyclerView. The span lookup, the
 * adapter and the item decoration share one rule. When the item count is odd, position 0 spans
 * both columns and is drawn larger, and the remaining items fill pairs. setData refills the one
 * list that the adapter and span lookup both read, then refreshes the adapter. Cell sizes come
 * from constants worked out from the screen width.
 */
package com.fenterel.client.pages.home.activities

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.util.DM

class HomeActivitiesView : LinearLayout {
    constructor(context: Context?) : super(context) {
        View.inflate(getContext(), R.layout.home_activities_row_layout, this)

        // Two spans per row. The lookup reads items directly, so it follows every setData.
        val gridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With an odd item count the first item fills the whole row
                if (items.size % 2 == 1 && position == 0) {
                    return 2
                }
                return 1
            }
        }
        (findCachedView(R.id.recyclerView) as RecyclerView).layoutManager = gridLayoutManager
        (findCachedView(R.id.recyclerView) as RecyclerView).addItemDecoration(ItemDecoration(edgeMargin, zeroMargin, edgeMargin, zeroMargin, gapSize))
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter = ColumListAdapter(items)
    }


    private val viewCache = mutableMapOf<Int, View?>()
    private val items: ArrayList<HomeActivitiesItemModel> = ArrayList()
    fun setData(data: HomeActivitiesModel) {
        items.clear()
        items.addAll(data.data)
        ((findCachedView(R.id.recyclerView) as RecyclerView).adapter)?.notifyDataSetChanged()
    }

    fun findCachedView(i : Int): View? {
        return viewCache.getOrPut(i) { findViewById(i) }
    }

    class ColumListAdapter(private val list: ArrayList<HomeActivitiesItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemModel = list[position]
            val view = holder.itemView as HomeActivitiesItemView
            // Mirrors the span lookup: the single full-width cell is contentWidth by
            // bigItemHeight, and every other cell is itemWidth by itemHeight. The size is also
            // written to the model, because bindImage uses it to size the image load.
            if (itemCount % 2 == 1 && position == 0) {
                itemModel.width = contentWidth
                itemModel.height = bigItemHeight
                view.layoutParams = RecyclerView.LayoutParams(contentWidth, bigItemHeight)
            } else {
                itemModel.width = itemWidth
                itemModel.height = itemHeight
                view.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
            }
            // The full-width cell is passed 1 as colum; other cells get itemCount.
            view.bind(itemModel, if (itemCount % 2 == 1 && position == 0) 1 else itemCount)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(HomeActivitiesItemView(parent.context)) {

            }
        }

    }

    class ItemDecoration(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int, private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // This is the adapter position. The span group index computed from it is the row
            // number.
            val itemType = parent.getChildAdapterPosition(view)
            val count = parent.adapter!!.itemCount
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            val spanlookup = layoutManager.spanSizeLookup
            val indexGruop = spanlookup.getSpanGroupIndex(itemType, count)
            // Even count, two cells per row. Even positions are left cells, with the left edge
            // margin and a full gap on the right. Odd positions are right cells, with half a gap
            // on the left and the right edge margin. Row 0 takes the top margin, the last row the
            // bottom margin, and other rows a gap. With 4 items, position 3 sits in row 1, the
            // last row, so it gets (space/2, space, right, bottom).
            if (count % 2 == 0) {
                val totalRowLine = count / spanCount
                if (itemType % 2 == 0) {
                    if (indexGruop == 0) {
                        outRect.set(left, top, space, space)
                    } else if (indexGruop == totalRowLine - 1) {
                        outRect.set(left, space, space, bottom)
                    } else {
                        outRect.set(left, space, space, space)
                    }
                } else {
                    if (indexGruop == 0) {
                        outRect.set(space / 2, top, right, space)
                    } else if (indexGruop == totalRowLine - 1) {
                        outRect.set(space / 2, space, right, bottom)
                    } else {
                        outRect.set(space / 2, space, right, space)
                    }
                }
            } else {
                // The first item spans the whole first row
                val totalRowLine = count / spanCount + 1
                // Odd count: position 0 gets both edge margins, the top margin and a gap below.
                // After it, odd positions are left cells and even positions right cells, all with
                // no top offset. Only the last row takes the bottom margin, so with 5 items
                // totalRowLine is 3 and positions 3 and 4 in row 2 get it.
                if (itemType == 0) {
                    outRect.set(left, top, right, space)
                } else if (itemType % 2 == 1) {
                    if (indexGruop == 1) {
                        outRect.set(left, 0, space, space)
                    } else if (indexGruop == totalRowLine - 1) {
                        outRect.set(left, 0, space, bottom)
                    } else {
                        outRect.set(left, 0, space, space)
                    }
                } else {
                    if (indexGruop == 1) {
                        outRect.set(space / 2, 0, right, space)
                    } else if (indexGruop == totalRowLine - 1) {
                        outRect.set(space / 2, 0, right, bottom)
                    } else {
                        outRect.set(space / 2, 0, right, space)
                    }
                }
            }
        }

    }

    /**
     * Computed once, from the screen width when the class is first initialized. contentWidth is
     * that width less both edge margins. itemWidth halves what is left after one gap as well: with
     * a 1080 px screen, 45 px margins and a 22 px gap, contentWidth is 990 and itemWidth is 484.
     */
    companion object {
        private val edgeMargin = DM.dp2px(15f).toInt()
        private val zeroMargin = DM.dp2px(0f).toInt()
        private val gapSize = DM.dp2px(7.5f).toInt()
        val contentWidth = DM.screenWidth() - edgeMargin * 2
        val bigItemHeight = (contentWidth * 0.31304348f).toInt()
        val itemWidth = ((DM.screenWidth() - edgeMargin * 2 - gapSize) / 2f).toInt()
        val itemHeight = (itemWidth * 0.50149256f).toInt()
    }

}
