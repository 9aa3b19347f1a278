/*
 * Feeds tab items to a RecyclerView and tracks which one is selected. Each item gets either an
 * equal width computed from the tab count or half of itemMargin on each side. Each bind colours
 * the selected row, shows its indicator and, when the selection has moved, plays a stretch
 * animation on it. changeIndex stores the old index in lastSelectIndex and refreshes only the old
 * and new rows, so the indicator moves without rebinding the whole list.
 */
package com.fenterel.client.widget.tablayout.adapter

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.databinding.ItemSimpleTabLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.widget.tablayout.bean.TabBean

class TabAdapter(
    private val isAverage : Boolean,
    private var itemMargin : Int,
    private val itemMinWidth : Int,
    private val textSize : Int,
    private val isIndicatorMatch : Boolean,
    private val textDefaultColor : Int,
    private val itemHeight : Int
) : RecyclerView.Adapter<TabAdapter.VH>(){

    private val list = arrayListOf<TabBean>()
    /**
     * Holds the previous selection. Because it starts equal to selectIndex, the first bind plays
     * no animation.
     */
    private var lastSelectIndex = 0
    private var selectIndex = 0
    /**
     * Replaced on every bind by formatIndicatorWidth, and used as the right-edge pivot when the
     * selection moves left.
     */
    private var indicatorWidth = DM.dpToPx(35f).toInt()

    private var onItemClick : ((Int) -> Unit) ? = null

    class VH(binding: ItemSimpleTabLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        val mTvTab: TextView = binding.mTvTab
        val mIndicator: View = binding.mIndicator
        val mTvHotTag: TextView = binding.mTvHotTag
    }

    fun setOnItemClick(onItemClick: ((Int) -> Unit) ?) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemSimpleTabLayoutBinding.inflate(LayoutInflater.from(parent.context),parent,false).apply {
            root.layoutParams = (root.layoutParams as RecyclerView.LayoutParams).apply {
                if (isAverage){
                    width = calculateAverageWidth()
                }else{
                    // Half the margin on each side puts itemMargin between neighbours: a value of
                    // 20 gives 10 at the start and 10 at the end.
                    marginStart = itemMargin/2
                    marginEnd = itemMargin/2
                }
                height = itemHeight
            }
            root.minWidth = itemMinWidth
        })

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.mTvTab.text = list[position].name
        if (isAverage) {
            // Recomputed on bind because setData can change the tab count after holders were
            // created; for example, going from 4 to 5 tabs narrows each item.
            holder.itemView.layoutParams = holder.itemView.layoutParams.apply { width = calculateAverageWidth() }
        }
        val colorSelect = ContextCompat.getColor(holder.itemView.context, R.color.color_e8443d_red)
        holder.mTvTab.setTextColor(if (selectIndex != position) textDefaultColor else colorSelect)
        holder.mTvTab.textSize = textSize.toFloat()
        holder.mIndicator.visibility = if(selectIndex == position) View.VISIBLE else View.GONE
        formatIndicatorWidth(holder)
        if (position == selectIndex){
            //最初加载判断是否有来源位置,播放动画
            showAnimation(holder.mIndicator)
        }

        holder.itemView.setOnClickListener {
            // Tapping the tab that is already selected does nothing and sends no callback.
            if (selectIndex == position) return@setOnClickListener
            changeIndex(position)
            // The callback runs after the selection has moved, so SimpleTabLayout.getTabSelect
            // already returns the new position.
            onItemClick ?.invoke(position)
        }
        //角标是否显示
        holder.mTvHotTag.visibility = if (list[position].isHot) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = list.size


    fun setData(list: List<TabBean>){
        this.list.clear()
        this.list.addAll(list)
        // The whole list rebinds, while selectIndex and lastSelectIndex keep their values.
        notifyDataSetChanged()
    }

    fun setTabSelect(select : Int){
        if (selectIndex == select) return
        changeIndex(select)
    }

    fun getSelectIndex() = selectIndex

    private fun changeIndex(position : Int) {
        lastSelectIndex = selectIndex
        selectIndex = position
        /**
         * 只刷新变更的条目
         */
        notifyItemChanged(lastSelectIndex)
        notifyItemChanged(selectIndex)
    }

    private fun calculateAverageWidth() : Int {
        // Taken when a holder is created or bound, so list.size is not 0 here. Example: 1080 px
        // across 4 tabs gives 270 px.
        return (DM.getWidthPixels()/list.size)
    }

    /**
     * 指示器拉伸动画
     */
    private fun showAnimation(view : View){
        //初始位置  不播放动画
        if (selectIndex == lastSelectIndex) return

        //移动到右边，以左边为中心，点i到点i+1，左边没动，进行拉伸
        // 移动到左边，以右边为中心，点i到点i-1，右边没动，进行拉伸
        view.pivotX = if (selectIndex > lastSelectIndex) 0f else indicatorWidth.toFloat()
        // Scales from 0 to 1 over 300 ms. For example, moving from tab 1 to tab 3 sets the pivot
        // at 0, so the bar grows rightwards from its left edge.
        ValueAnimator.ofFloat(0f,1f).apply {
            duration = 300
            addUpdateListener {
                view.scaleX = it.animatedValue as Float  //拉伸效果通过缩放实现
            }
        }.also {
            it.start()
        }
    }


    private fun formatIndicatorWidth(holder: VH){
        holder.mIndicator.layoutParams = (holder.mIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Matching the text gives its measured width plus the horizontal padding; for example,
            // 48 px of text with 10 px on each side gives 68.
            width = if (isIndicatorMatch) (holder.mTvTab.paint.measureText(holder.mTvTab.text.toString()) + holder.mTvTab.paddingLeft + holder.mTvTab.paddingRight).toInt() else DM.dpToPx(35f).toInt()
            //记录指示器宽度，用作动画中心点
            indicatorWidth = width
        }
    }

}
