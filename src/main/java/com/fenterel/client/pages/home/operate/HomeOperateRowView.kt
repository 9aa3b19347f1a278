/*
 * Builds one horizontal row of home-page items from a HomeOperateRowModel, with a layout picked by
 * rowData.mode: a full-width auto-looping carousel, a horizontally scrolling list of two or three
 * tiles, or a split row that pairs a carousel with fixed tiles. setData clears the row and sizes
 * each tile from rowModel.width using fixed aspect ratios. It wraps each item in a
 * HomeOperateItemModel and passes the models to createHorizontalScrollLayout or
 * createLoopViewPagerLayout, and the carousel builder gets its pages from createViewPagerAdaper.
 * Every tile is a HomeOperateItemView that receives its model through setData, and all spacing
 * comes from the two pixel values gap and sideMargin.
 */
package com.fenterel.client.pages.home.operate

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.roundview.ViewStyleSetter
import com.fenterel.client.widget.viewpager.LoopViewPager2

/**
 * 行组件 容器
 */
class HomeOperateRowView(context: Context?) : LinearLayout(context) {
    /**
     * Space between neighbouring tiles, carousels and stacked tiles, converted from 6dp to whole
     * pixels; at a density of 3 it is 18px, the value used in the worked examples below.
     */
    private val gap = DM.dp2px(6f).toInt()
    /**
     * Inset from the row edges, used when text sits inside the tiles and also in the peek-width
     * sums when it sits outside; 15dp is 45px at density 3.
     */
    private val sideMargin = DM.dp2px(15f).toInt()

    init {
        // Children are laid side by side, which modes 4 to 7 rely on to place a carousel next to a
        // fixed tile or a column.
        orientation = HORIZONTAL
    }

    /**
     * 水平滚动视图
     */
    private fun createHorizontalScrollLayout(
        list: List<HomeOperateItemModel>,
        itemWidth: Int,
        itemHeight: Int,
        marginStart: Int,
        marginEnd: Int
    ): RecyclerView {
        // Returns a horizontal RecyclerView whose item views are all fixed to itemWidth by
        // itemHeight; callers pass WRAP_CONTENT as the height so each tile takes its own content
        // height.
        return RecyclerView(context).also {
            // With nested scrolling off, drags in this list are not dispatched to a
            // nested-scrolling parent.
            it.isNestedScrollingEnabled = false
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // The decoration receives the start and end insets plus the gap between items; callers
            // pass 0 insets when text sits outside the tiles and sideMargin otherwise.
            it.addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        marginStart, 0, marginEnd, 0, gap
                    )
                )
            )

            // The adapter is built on the same list that was passed in, and each bind hands the
            // model at that position to the item view.
            it.adapter = object : RecyclerViewSimpleAdapter<HomeOperateItemModel>(list) {
                override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                    return HomeOperateItemView(parent.context).also {
                        // RecyclerView.LayoutParams are used because this view is a child of the
                        // RecyclerView, not of the row.
                        it.layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
                    }
                }

                override fun onBindItemView(
                    holder: ItemView, data: HomeOperateItemModel, position: Int
                ) {
                    (holder.itemView as HomeOperateItemView).setData(data)
                }
            }
        }
    }

    /**
     * Returns a FrameLayout sized itemWidth by itemHeight with the given margins, holding an
     * auto-looping pager under a page indicator. hasRadius both rounds the frame and picks the
     * indicator background.
     */
    private fun createLoopViewPagerLayout(
        list: List<HomeOperateItemModel>,
        itemWidth: Int,
        itemHeight: Int,
        marginStart: Int,
        marginTop: Int,
        marginEnd: Int,
        marginBottom: Int,
        hasRadius: Boolean
    ): FrameLayout {
        return FrameLayout(context).also { layout ->
            layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // Each attach re-applies the 7dp corner style that detach clears, so a frame that
                // is detached and attached again keeps its rounded corners; nothing happens when
                // hasRadius is false.
                override fun onViewAttachedToWindow(v: View) {
                    if (hasRadius) {
                        ViewStyleSetter(v).setRound(DM.dp2px(7f), false)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    if (hasRadius)
                        ViewStyleSetter(v).clearShapeStyle()
                }
            })

            // Page label drawn in white 11dp text on a padded background.
            val tvIndicator = TextView(layout.context).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // This gravity places the label in the frame's top-right corner, while the
                    // label's own gravity below centres its text.
                    it.gravity = Gravity.RIGHT or Gravity.TOP
                }
                it.gravity = Gravity.CENTER
                it.setTextColor(Color.WHITE)
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
                it.setPadding(
                    DM.dp2px(4f).toInt(),
                    DM.dp2px(2.5f).toInt(),
                    DM.dp2px(4f).toInt(),
                    DM.dp2px(2.5f).toInt()
                )
                if (hasRadius) {
                    it.setBackgroundResource(R.drawable.shape_home_operate_indicator_bg)
                } else {
                    it.setBackgroundResource(R.drawable.shape_home_operate_indicator_bg_2)
                }
            }
            // The label is added first, but the pager is later inserted at index 0, so the pager
            // draws first and the label stays on top of it.
            layout.addView(tvIndicator)

            val viewPager = LoopViewPager2(layout.context).also {
                it.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Pages come from createViewPagerAdaper, each a new HomeOperateItemView bound with
                // setData to the model at its position.
                it.setAdatper(createViewPagerAdaper(list, {
                    HomeOperateItemView(it)
                }, { view, item, pos ->
                    view.setData(item)
                }))
                it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Shows a one-based position over the item count; for example, position 2
                        // in a list of 5 reads "3/5".
                        tvIndicator.text = "${position + 1}/${list.size}"
                    }
                })
                // Starts on the first page, and auto looping is turned on only with two or more
                // items, since a single page has nothing to cycle to.
                it.setCurrentItem(0)
                it.autoStartLoop = list.size > 1
            }
            layout.addView(viewPager, 0)
            // The label is shown only when there is more than one page, matching the auto-loop
            // rule; a one-item or empty list hides it.
            if (list.size > 1) {
                tvIndicator.visible()
            } else {
                tvIndicator.gone()
            }

            // LinearLayout.LayoutParams are used because the frame is added straight to this
            // horizontal row, where its margins separate it from its neighbours.
            layout.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight).also {
                it.leftMargin = marginStart
                it.topMargin = marginTop
                it.rightMargin = marginEnd
                it.bottomMargin = marginBottom
            }

        }
    }

    /**
     * Rebuilds the row for rowModel. It removes the old children, then builds the layout chosen by
     * rowData.mode, with all sizes derived from rowModel.width. A mode outside 1 to 7 leaves the
     * row empty.
     */
    fun setData(rowModel: HomeOperateRowModel) {
        // Pool of tile views for the modes that place fixed tiles by index; it is emptied again at
        // the end.
        val itemViews = mutableListOf<HomeOperateItemView>()
        removeAllViews()
        // 预先创建单个条目视图，供下方各布局模式使用
        if ((rowModel.rowData.items64?.size ?: 0) > itemViews.size) {
            // The inclusive range creates one view more than there are groups; for example, 3
            // groups give 4 views at indices 0 to 3. When items64 is null or empty, no view is
            // created.
            for (i in 0..(rowModel.rowData.items64.size - itemViews.size)) {
                itemViews.add(HomeOperateItemView(context))
            }
        }
        // Each mode reads items64 as a list of groups: a carousel takes a whole group, and a fixed
        // tile takes a group's first item.
        when (rowModel.rowData.mode) {
            // Mode 1 shows one full-width carousel of every item in the first group. The nominal
            // tile height is 380/1142 of the width, so a row 1080px wide gives 359px.
            1 -> {
                val itemWidth = rowModel.width
                val itemHeight = 380f * itemWidth / 1142f

                val layoutParams = LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT)
                val list = mutableListOf<HomeOperateItemModel>()

                // The pager height is the tallest measured tile rather than itemHeight, so every
                // tile, including any text it adds, fits inside the carousel.
                var maxHeight = 0
                // indexOf returns the first equal item's position, so duplicate items share one
                // index.
                rowModel.rowData.items64[0].forEach { item ->
                    val model = HomeOperateItemModel(
                        item,
                        itemWidth,
                        itemHeight.toInt(),
                        if (rowModel.outerText) TextPosition.OUTER else TextPosition.INNER,
                        false,
                        rowModel.rowIndex,
                        rowModel.rowData.items64[0].indexOf(item),
                        rowModel.moduleId,
                        rowModel.outerText,
                        rowModel.homeAd,
                        rowModel.rowData.mode,
                        rowModel.rowData.mode64
                    )
                    list.add(model)
                    val itemView = HomeOperateItemView(context).also {
                        it.layoutParams = layoutParams
                        it.setData(model)
                    }
                    // measure(0, 0) passes UNSPECIFIED specs on both axes, so the tile reports its
                    // natural size; this throwaway view is used only for the measurement.
                    itemView.measure(0, 0)
                    maxHeight = maxOf(maxHeight, itemView.measuredHeight)
                }

                // Corners are rounded only when text sits inside the tiles.
                addView(
                    createLoopViewPagerLayout(list,
                        itemWidth,
                        maxHeight,
                        0,
                        0,
                        0,
                        0,
                        !rowModel.outerText)
                )
            }

            // Mode 2 shows a horizontal list of tiles, one for each group whose first item is not
            // null.
            2 -> {
                val items = rowModel.rowData.items64.filter { it[0] != null }
                val sizeA = items.size

                // With up to two items the width is split evenly; with more, dividing by 2.7 lets
                // a third tile peek in. For example, with outer text, three items and a 1080px
                // row: (1080 - 36 - 27) / 2.7 = 376px.
                val itemWidth = if (rowModel.outerText) {
                    if (sizeA <= 2)
                        (rowModel.width - gap).div(2)
                    else
                        ((rowModel.width - gap * 2 - (sideMargin - gap)) / 2.7f).toInt()
                } else {
                    // With inner text, the sideMargin insets are first taken off both edges; for
                    // example, two items give (1080 - 90 - 18) / 2 = 486px.
                    if (sizeA <= 2)
                        (rowModel.width - sideMargin * 2 - gap).div(2)
                    else
                        ((rowModel.width - sideMargin * 2 - gap) / 2.7f).toInt()
                }
                // The peeking layout uses a taller ratio: 376px wide gives 342 * 376 / 398 =
                // 323px, while 486px with two items gives 352 * 486 / 562 = 304px.
                val itemHeight = if (sizeA > 2)
                    342f * itemWidth / 398f
                else
                    352f * itemWidth / 562f

                val list = mutableListOf<HomeOperateItemModel>()
                // The filter runs again here, so index is the tile's position among the non-null
                // groups, not its position in items64.
                rowModel.rowData.items64.filter { it[0] != null }.forEachIndexed { index, item ->
                    list.add(
                        HomeOperateItemModel(
                            item[0],
                            itemWidth,
                            itemHeight.toInt(),
                            TextPosition.OUTER,
                            true,
                            rowModel.rowIndex,
                            index,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                }

                // Side insets apply only with inner text, matching the width sums above.
                addView(
                    createHorizontalScrollLayout(
                        list, itemWidth, LayoutParams.WRAP_CONTENT,
                        if (rowModel.outerText) 0 else sideMargin,
                        if (rowModel.outerText) 0 else sideMargin
                    )
                )
            }

            // Mode 3 works like mode 2 but with three columns. It uses every group with no null
            // check, and with more than three items it divides by 3.226 so a fourth tile peeks in.
            3 -> {
                val sizeA = rowModel.rowData.items64.size
                val itemWidth = if (rowModel.outerText) {
                    if (sizeA <= 3)
                        (rowModel.width - gap * 2).div(3)
                    else
                        ((rowModel.width - gap * 2 - (sideMargin - gap)) / 3.226f).toInt()
                } else {
                    // For example, with inner text and four groups: (1080 - 90 - 36) / 3.226 =
                    // 295px wide, and 276 * 295 / 352 = 231px tall.
                    if (sizeA <= 3)
                        (rowModel.width - sideMargin * 2 - gap * 2).div(3)
                    else
                        ((rowModel.width - sideMargin * 2 - gap * 2) / 3.226f).toInt()
                }
                val itemHeight = if (sizeA > 3)
                    276f * itemWidth / 352f
                else
                    276f * itemWidth / 369f

                val list = mutableListOf<HomeOperateItemModel>()

                // Each group's first item becomes one tile, indexed by its position in items64.
                rowModel.rowData.items64.forEachIndexed { index, arrayListOf ->
                    list.add(
                        HomeOperateItemModel(
                            arrayListOf[0],
                            itemWidth,
                            itemHeight.toInt(),
                            TextPosition.OUTER,
                            true,
                            rowModel.rowIndex,
                            index,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                }

                addView(
                    createHorizontalScrollLayout(
                        list, itemWidth, LayoutParams.WRAP_CONTENT,
                        if (rowModel.outerText) 0 else sideMargin,
                        if (rowModel.outerText) 0 else sideMargin
                    )
                )
            }

            // Mode 4 puts a fixed tile from the first group on the left, taking 32.8% of the width
            // left after one gap. A carousel of the second group fills the other 67.2%.
            4 -> {
                val itemWidth = (rowModel.width - gap) * 0.328f
                // Both parts share this height. With a 1080px row and an 18px gap, the tile is
                // 348px wide and 348 * 422 / 369 = 397px tall, and the carousel is 713px wide, so
                // 348 + 18 + 713 = 1079px fits the row.
                val itemHeight = itemWidth.toInt() * 422f / 369f
                val layoutParams = LayoutParams(itemWidth.toInt(), LayoutParams.WRAP_CONTENT)


                // The pooled view is added directly, and its right margin supplies the gap before
                // the carousel.
                itemViews.first().let {
                    layoutParams.rightMargin = gap
                    it.layoutParams = layoutParams
                    it.setData(
                        HomeOperateItemModel(
                            rowModel.rowData.items64.first()[0],
                            itemWidth.toInt(),
                            itemHeight.toInt(),
                            TextPosition.INNER,
                            false,
                            rowModel.rowIndex,
                            0,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                    addView(it)
                }

                val width2 = (rowModel.width - gap) * 0.672f
                val list = mutableListOf<HomeOperateItemModel>()
                // Every carousel item carries index 1, its group's position, rather than its place
                // in the carousel.
                rowModel.rowData.items64[1].forEach { item ->
                    list.add(
                        HomeOperateItemModel(
                            item,
                            width2.toInt(),
                            itemHeight.toInt(),
                            TextPosition.INNER,
                            false,
                            rowModel.rowIndex,
                            1,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                }
                addView(
                    createLoopViewPagerLayout(list,
                        width2.toInt(),
                        itemHeight.toInt(),
                        0,
                        0,
                        0,
                        0,
                        !rowModel.outerText)
                )
            }

            // Mode 5 mirrors mode 4. The first group's carousel sits on the left, followed by a
            // gap margin, and the second group's first item is a fixed tile on the right.
            5 -> {
                val width1 = (rowModel.width - gap) * 0.672f
                // With the 713px carousel from the mode 4 example, this gives 713 * 422 / 756 =
                // 397px, the same height as in mode 4.
                val itemHeight = width1.toInt() * 422f / 756f

                val list = mutableListOf<HomeOperateItemModel>()
                rowModel.rowData.items64[0].forEach { item ->
                    list.add(
                        HomeOperateItemModel(
                            item,
                            width1.toInt(),
                            itemHeight.toInt(),
                            TextPosition.INNER,
                            false,
                            rowModel.rowIndex,
                            0,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                }
                addView(
                    createLoopViewPagerLayout(
                        list,
                        width1.toInt(),
                        itemHeight.toInt(),
                        0,
                        0,
                        gap,
                        0,
                        !rowModel.outerText
                    )
                )

                // The fixed tile reuses the carousel's itemHeight, so both parts line up.
                val itemWidth = (rowModel.width - gap) * 0.328f
                val layoutParams = LayoutParams(itemWidth.toInt(), LayoutParams.WRAP_CONTENT)

                itemViews[1].let {
                    it.layoutParams = layoutParams
                    it.setData(
                        HomeOperateItemModel(
                            rowModel.rowData.items64[1][0],
                            itemWidth.toInt(),
                            itemHeight.toInt(),
                            TextPosition.INNER,
                            false,
                            rowModel.rowIndex,
                            1,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                    addView(it)
                }
            }

            // Mode 6 puts a tall carousel of the first group on the left and a column of the
            // second and third groups' first items on the right. Each side is half the width left
            // after one gap.
            6 -> {
                // Any exception while building this layout, such as a missing group, is caught and
                // printed, and the views added before it stay in place.
                try {
                    val itemWidth = (rowModel.width - gap) / 2
                    // With a 1080px row and an 18px gap, each half is 531px. The carousel is 724 *
                    // 531 / 562 = 684px tall and each stacked tile is 352 * 531 / 562 = 332px, so
                    // two tiles plus the gap (682px) nearly match it.
                    val itemHeight = 724f * itemWidth / 562f
                    LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT).also { layoutParams ->
                        layoutParams.rightMargin = gap

                        itemViews[0].layoutParams = layoutParams

                        val list = mutableListOf<HomeOperateItemModel>()
                        rowModel.rowData.items64[0].forEach { item ->
                            list.add(
                                HomeOperateItemModel(
                                    item,
                                    itemWidth,
                                    itemHeight.toInt(),
                                    TextPosition.INNER,
                                    false,
                                    rowModel.rowIndex,
                                    0,
                                    rowModel.moduleId,
                                    rowModel.outerText,
                                    rowModel.homeAd,
                                    rowModel.rowData.mode,
                                    rowModel.rowData.mode64
                                )
                            )
                        }
                        // The carousel's end margin supplies the gap before the column.
                        addView(
                            createLoopViewPagerLayout(
                                list,
                                itemWidth,
                                itemHeight.toInt(),
                                0,
                                0,
                                gap,
                                0,
                                !rowModel.outerText
                            )
                        )

                    }

                    val width1 = (rowModel.width - gap) / 2
                    val height1 = 352f * width1 / 562f
                    val layoutParams = LayoutParams(width1, LayoutParams.WRAP_CONTENT)
                    // Vertical column that stacks the two fixed tiles.
                    val linearLayout = LinearLayout(context).also {
                        it.orientation = VERTICAL
                        it.layoutParams = LayoutParams(width1, LayoutParams.WRAP_CONTENT)
                    }


                    // The copy constructor gives each tile its own params, so the bottom margin
                    // set here does not reach the other tile.
                    itemViews[1].layoutParams = LayoutParams(layoutParams)
                    (itemViews[1].layoutParams as MarginLayoutParams).bottomMargin = gap
                    itemViews[1].let {
                        it.setData(
                            HomeOperateItemModel(
                                rowModel.rowData.items64[1][0],
                                width1,
                                height1.toInt(),
                                TextPosition.INNER,
                                false,
                                rowModel.rowIndex,
                                1,
                                rowModel.moduleId,
                                rowModel.outerText,
                                rowModel.homeAd,
                                rowModel.rowData.mode,
                                rowModel.rowData.mode64
                            )
                        )
                        linearLayout.addView(it)
                    }

                    // The lower tile has no bottom margin, so the column ends flush.
                    itemViews[2].layoutParams = LayoutParams(layoutParams)
                    itemViews[2].let {
                        it.setData(
                            HomeOperateItemModel(
                                rowModel.rowData.items64[2][0],
                                width1,
                                height1.toInt(),
                                TextPosition.INNER,
                                false,
                                rowModel.rowIndex,
                                2,
                                rowModel.moduleId,
                                rowModel.outerText,
                                rowModel.homeAd,
                                rowModel.rowData.mode,
                                rowModel.rowData.mode64
                            )
                        )
                        linearLayout.addView(it)
                    }

                    addView(linearLayout)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Mode 7 mirrors mode 6, with the same sizes. The column of the first two groups'
            // first items sits on the left with a gap margin, and a tall carousel of the third
            // group is on the right.
            7 -> {
                val width1 = (rowModel.width - gap) / 2
                val height1 = 352f * width1 / 562f
                val layoutParams = LayoutParams(width1, LayoutParams.WRAP_CONTENT)
                LinearLayout(context).also { linearLayout ->
                    linearLayout.orientation = VERTICAL
                    linearLayout.layoutParams = LayoutParams(width1, LayoutParams.WRAP_CONTENT)
                    (linearLayout.layoutParams as MarginLayoutParams).rightMargin = gap

                    // A separate params copy for each tile keeps this bottom margin off the second
                    // tile.
                    itemViews[0].layoutParams = LayoutParams(layoutParams)
                    (itemViews[0].layoutParams as MarginLayoutParams).bottomMargin = gap
                    itemViews[0].let {
                        it.setData(
                            HomeOperateItemModel(
                                rowModel.rowData.items64[0][0],
                                width1,
                                height1.toInt(),
                                TextPosition.INNER,
                                false,
                                rowModel.rowIndex,
                                0,
                                rowModel.moduleId,
                                rowModel.outerText,
                                rowModel.homeAd,
                                rowModel.rowData.mode,
                                rowModel.rowData.mode64
                            )
                        )
                        linearLayout.addView(it)
                    }

                    itemViews[1].layoutParams = LayoutParams(layoutParams)
                    itemViews[1].let {
                        it.setData(
                            HomeOperateItemModel(
                                rowModel.rowData.items64[1][0],
                                width1,
                                height1.toInt(),
                                TextPosition.INNER,
                                false,
                                rowModel.rowIndex,
                                1,
                                rowModel.moduleId,
                                rowModel.outerText,
                                rowModel.homeAd,
                                rowModel.rowData.mode,
                                rowModel.rowData.mode64
                            )
                        )
                        linearLayout.addView(it)
                    }

                    addView(linearLayout)
                }

                val itemWidth = (rowModel.width - gap) / 2
                val itemHeight = 724f * itemWidth / 562f

                val list = mutableListOf<HomeOperateItemModel>()
                // Carousel items carry index 2, their group's position.
                rowModel.rowData.items64[2].forEach { item ->
                    list.add(
                        HomeOperateItemModel(
                            item,
                            itemWidth,
                            itemHeight.toInt(),
                            TextPosition.INNER,
                            false,
                            rowModel.rowIndex,
                            2,
                            rowModel.moduleId,
                            rowModel.outerText,
                            rowModel.homeAd,
                            rowModel.rowData.mode,
                            rowModel.rowData.mode64
                        )
                    )
                }
                addView(
                    createLoopViewPagerLayout(
                        list,
                        itemWidth,
                        itemHeight.toInt(),
                        0,
                        0,
                        0,
                        0,
                        !rowModel.outerText
                    )
                )
            }
        }
        // This only drops the pool's references; views already added stay in the row.
        itemViews.clear()
    }

    /**
     * Wraps list in an adapter for LoopViewPager2. Pages fill the pager, the item count is the
     * list size, and binding passes the model at the given position to bindView. createItemView
     * builds each page view.
     */
    private fun createViewPagerAdaper(
        list: List<HomeOperateItemModel>,
        createItemView: (Context) -> HomeOperateItemView,
        bindView: (view: HomeOperateItemView, item: HomeOperateItemModel, pos: Int) -> Unit
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val view = createItemView(parent.context).also {
                    it.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the
                // view.
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun getItemCount(): Int {
                return list.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                bindView(holder.itemView as HomeOperateItemView, list[position], position)
            }
        }
    }
}
