/*
 * Hosts a horizontal RecyclerView of tabs plus an optional bottom line, configured from XML
 * attributes. The init block reads the styled attributes and builds the TabAdapter from them
 * before wiring the list, so the adapter exists when initView uses it. Tab clicks reach onTabClick
 * through the adapter. setTabSelect scrolls the list and moves the adapter's selection, which is
 * also the value getTabSelect reports.
 */
package com.fenterel.client.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.databinding.WidgetSimpleTabLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.widget.tablayout.adapter.TabAdapter
import com.fenterel.client.widget.tablayout.bean.TabBean

/**
 * 自定义 tabLayout
 *
 * 使用 RecyclerView 实现
 */
class SimpleTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so the inflated views already exist when initView runs.
     */
    private val binding = WidgetSimpleTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val mAdapter: TabAdapter

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleTabLayout)

        val tabLayoutAverage = array.getBoolean(
            R.styleable.SimpleTabLayout_stlItemAverage,
            true
        )
        val tabLayoutItemMargin = array.getDimensionPixelOffset(
            R.styleable.SimpleTabLayout_stlTabItemMargin,
            0
        )
        val itemMinWidth = array.getDimensionPixelOffset(
            R.styleable.SimpleTabLayout_stlTabMinWidth,
            0
        )
        // Read as a plain integer and passed to the adapter, which applies it as the TextView text
        // size.
        val tabLayoutTextSize = array.getInt(
            R.styleable.SimpleTabLayout_stlTabTextSize,
            13
        )
        val indicatorMatchTextWidth = array.getBoolean(
            R.styleable.SimpleTabLayout_stlIndicatorMatchTextWidth,
            false
        )
        val tabDefaultColor = array.getColor(
            R.styleable.SimpleTabLayout_stlTabTextColor,
            ContextCompat.getColor(context,R.color.color_333333_black)
        )
        val itemTabHeight = array.getDimensionPixelOffset(
            R.styleable.SimpleTabLayout_stlTabHeight,
            DM.dpToPx(35f).toInt()
        )
        val bottomLineVisibility = array.getBoolean(
            R.styleable.SimpleTabLayout_stlShowBottomLine,
            true
        )

        mAdapter = TabAdapter(tabLayoutAverage,
            tabLayoutItemMargin, itemMinWidth, tabLayoutTextSize,
            indicatorMatchTextWidth, tabDefaultColor, itemTabHeight)
        initView(bottomLineVisibility)

        // Recycled only after every attribute has been read.
        array.recycle()
    }

    /**
     * Called with the clicked position. The adapter ignores clicks on the tab that is already
     * selected, so this only hears real changes.
     */
    var onTabClick : ((Int)->Unit) ?= null
    private fun initView(isBottomLine : Boolean) {
        binding.mRecyclerView.apply {
            layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

            mAdapter.setOnItemClick {
                onTabClick ?.invoke(it)
            }
            adapter = mAdapter
        }

        binding.mViewLine.visibility = if (isBottomLine) View.VISIBLE else View.GONE
    }

    fun setTabList(tabList : List<TabBean>) {
        mAdapter.setData(tabList)
    }

    /**
     * @param select  位置
     * @param isInitState  初始化状态
     */
    fun setTabSelect(select : Int, isInitState: Boolean ){
        if (isInitState){
            // On the first selection, positions 0 to 4 are left unscrolled, and only a later tab
            // such as 6 is brought into view. In every other case the list scrolls to the target.
            if (select > 4){
                binding.mRecyclerView.scrollToPosition(select)
            }
        }else {
            binding.mRecyclerView.scrollToPosition(select)
        }

        // Selecting the current index again changes nothing in the adapter.
        mAdapter.setTabSelect(select)
    }

    fun getTabSelect() = mAdapter.getSelectIndex()

    fun setLayoutBackground(layoutId : Int) {
        // Applies to the RecyclerView only, not to the whole layout or its bottom line.
        binding.mRecyclerView.setBackgroundResource(layoutId)
    }


}
