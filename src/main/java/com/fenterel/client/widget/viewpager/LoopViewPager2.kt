/*
 * Wraps a ViewPager2 in a FrameLayout so it pages endlessly and can advance by itself. LoopAdapter
 * puts a copy of the last real item in front and a copy of the first real item at the end, and
 * maps between these loop positions and the wrapped adapter's real positions.
 * LoopAdapterDataObserver passes the wrapped adapter's changes on in loop positions.
 * LoopOnPageChangeCallback jumps off a copy without animation once scrolling stops, and reports
 * real positions to callbacks registered here. While the view is attached and visible, a posted
 * task runs every five seconds and PagerHelper fake-drags one page forward.
 */
package com.fenterel.client.widget.viewpager

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

class LoopViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {


    /**
     * Delay in milliseconds between automatic page advances.
     */
    private val durtion = 5000L

    /**
     * Guarded by its own lock because LoopOnPageChangeCallback copies it on every page event.
     */
    private val callbackList: MutableList<OnPageChangeCallback> = ArrayList()

    var viewPager2: ViewPager2

    init {
        viewPager2 = ViewPager2(context)
        viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        viewPager2.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Registered before any adapter exists; the callback reads the adapter only when an event
        // arrives.
        viewPager2.registerOnPageChangeCallback(LoopOnPageChangeCallback(viewPager2, callbackList))
        addView(viewPager2)
    }

    fun setAdatper(adappter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        viewPager2.adapter = LoopAdapter(adappter)
        // Jumps without animation to real item 0, which is loop position 1 when there are two or
        // more items, so a copy already sits on each side.
        viewPager2.setCurrentItem((viewPager2.adapter as LoopAdapter<*>).getLoopPosition(0), false)
    }

    /**
     * 获得实际的adapter
     */
    fun getAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder>? {
        // The nullable cast lets this return null before setAdatper has been called.
        return (viewPager2.adapter as LoopAdapter<*>?)?.adapter
    }

    /**
     * 获得实际 position
     */
    fun getCurrentItem(): Int {
        val currentItem = viewPager2.currentItem
        val adapter = viewPager2.adapter as LoopAdapter<*>
        // With three real items, loop position 0 gives 2, position 4 gives 0 and position 2 gives
        // 1.
        return adapter.getFactPosition(currentItem)
    }

    //设置当前在哪个位置
    fun setCurrentItem(item: Int) {
        val adapter = viewPager2.adapter as LoopAdapter<*>
        // Any index past the last real item wraps to the first; this call animates the move.
        if (item > adapter.getFactItemCount() - 1) {
            viewPager2.setCurrentItem(adapter.getLoopPosition(0))
        } else {
            viewPager2.setCurrentItem(adapter.getLoopPosition(item))
        }
    }

    fun getItemCount(): Int {
        val adapter = viewPager2.adapter as LoopAdapter<*>
        return adapter.getFactItemCount()
    }

    /**
     * The callback sees real positions (see LoopOnPageChangeCallback).
     */
    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) {
        synchronized(callbackList) {
            callbackList.add(callback)
        }
    }

    var autoStartLoop = false

    /**
     * Keeps startLoop from posting loopTask a second time, which would double the advance rate.
     */
    private var startedLoop = false

    fun startLoop() {
        if (startedLoop) {
            return
        }
        startedLoop = true
        postLoopTask()
    }


    fun stopLoop() {
        startedLoop = false
        // Drops the pending task so no advance fires after stopping.
        removeCallbacks(loopTask)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes auto-advance on attach only if autoStartLoop is set and there are at least two
        // real items.
        reStartLoop()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoop()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Auto-advance runs only while the window is visible.
        if (visibility == View.VISIBLE) {
            reStartLoop()
        } else {
            stopLoop()
        }
    }

    private fun reStartLoop() {
        val reaelAutoStartLoop = autoStartLoop
        if (!reaelAutoStartLoop) {
            return
        }
        var adapter = viewPager2.adapter as LoopAdapter<*>

        //不需要轮播
        if (adapter.getFactItemCount() <= 1) {
            return
        }
        startLoop()
    }

    /**
     * Advances one page, then reschedules itself, so it repeats every durtion milliseconds until
     * stopLoop removes it.
     */
    private val loopTask: Runnable = Runnable {
        next()
        postLoopTask()
    }

    private fun postLoopTask() {
        postDelayed(loopTask, durtion)
    }


    //执行轮播
    private val pagerHelper: PagerHelper =
        PagerHelper()

    private fun next() {
        val adapter = viewPager2.adapter as LoopAdapter<*>
        val itemCount: Int = adapter.getItemCount()
        val currentItem = viewPager2.currentItem
        // If the pager rests on a copy, it first jumps to the matching real page: with five loop
        // positions, 0 becomes 3 and 4 becomes 1; the animation then goes one page on from there.
        var nextItem = if (currentItem == 0) {
            viewPager2.setCurrentItem(itemCount - 2, false)
            itemCount - 2
        } else if (currentItem == itemCount - 1) {
            viewPager2.setCurrentItem(1, false)
            1
        } else {
            currentItem
        }
        // The drag animation lasts 1500 milliseconds, well inside the five-second interval.
        pagerHelper.setCurrentItem(viewPager2, nextItem + 1, 1500)
    }


    private class LoopOnPageChangeCallback(
        private val viewPager2: ViewPager2,
        private val callbacks: MutableList<OnPageChangeCallback>
    ) :
        OnPageChangeCallback() {

        /**
         * Last selected loop position, checked when scrolling goes idle to find out whether a copy
         * was reached.
         */
        private var selectedPosition = 0

        /**
         * Dispatch iterates over a copy, so callbacks may register during an event without
         * changing the list being walked.
         */
        private fun callbackArr(): Array<OnPageChangeCallback> {
            synchronized(callbacks) {
                return callbacks.toTypedArray()
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            callbackArr().forEach {
                // Positions are turned into real ones before outside callbacks see them.
                val adapter: LoopAdapter<*> = viewPager2.adapter as LoopAdapter<*>
                it.onPageScrolled(
                    adapter.getFactPosition(position),
                    positionOffset,
                    positionOffsetPixels
                )
            }
        }

        override fun onPageSelected(position: Int) {
            selectedPosition = position
            callbackArr().forEach {
                val adapter: LoopAdapter<*> = viewPager2.adapter as LoopAdapter<*>
                it.onPageSelected(
                    adapter.getFactPosition(position)
                )
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Once scrolling settles on a copy, the pager jumps to its real twin: with five
            // positions, landing on 4 moves to 1 and landing on 0 moves to 3.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                //处理位置变化
                val adapter = viewPager2.adapter!!
                val itemCount: Int = adapter.itemCount
                when (selectedPosition) {
                    0 -> {
                        viewPager2.setCurrentItem(itemCount - 2, false)
                    }
                    itemCount - 1 -> {
                        viewPager2.setCurrentItem(1, false)
                    }
                }
            }
            // Runs after any jump, so listeners receive IDLE with the pager already on a real
            // page.
            callbackArr().forEach {
                it.onPageScrollStateChanged(state)
            }
        }
    }

    /**
     * 循环adapter
     */
    class LoopAdapter<VH : RecyclerView.ViewHolder>(
        val adapter: RecyclerView.Adapter<VH>
    ) :
        RecyclerView.Adapter<VH>() {


        init {
            // Keeps this wrapper told about changes made to the wrapped adapter.
            adapter.registerAdapterDataObserver(LoopAdapterDataObserver(this, adapter))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return adapter.onCreateViewHolder(parent, viewType)
        }

        /**
         * RecyclerView binds through the payload overload below, which hands the real position to
         * the wrapped adapter.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {

        }

        override fun getItemViewType(position: Int): Int {
            // View types and ids are looked up at the real position, so each copy matches the item
            // it duplicates.
            return adapter.getItemViewType(getFactPosition(position))
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView)
        }

        override fun getItemId(position: Int): Long {
            return adapter.getItemId(getFactPosition(position))
        }

        override fun onViewRecycled(holder: VH) {
            adapter.onViewRecycled(holder)
        }

        override fun onFailedToRecycleView(holder: VH): Boolean {
            return adapter.onFailedToRecycleView(holder)
        }

        override fun onViewAttachedToWindow(holder: VH) {
            adapter.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: VH) {
            adapter.onViewDetachedFromWindow(holder)
        }

        override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
            adapter.onBindViewHolder(holder, getFactPosition(position), payloads)
        }

        override fun setHasStableIds(hasStableIds: Boolean) {
            super.setHasStableIds(hasStableIds)
            adapter.setHasStableIds(hasStableIds)
        }

        /**
         * Observers are registered on this adapter only; changes in the wrapped adapter reach them
         * through LoopAdapterDataObserver.
         */
        override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
            super.registerAdapterDataObserver(observer)
        }

        override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
            super.unregisterAdapterDataObserver(observer)
        }

        /**
         * 外部的实际个数
         */
        override fun getItemCount(): Int {
            // Three real items give five loop positions; one item or none gives no copies.
            val factItemCount = getFactItemCount()
            if (factItemCount <= 1) {
                return factItemCount
            }
            return factItemCount + 2
        }

        /**
         * 代理对象实际的个数
         */
        fun getFactItemCount(): Int {
            return adapter.itemCount
        }

        /**
         * 外部的- > 内部的
         */
        fun getFactPosition(loopPosition: Int): Int {
            // The first loop position shows the last real item, the last loop position shows real
            // item 0, and all others shift down by one.
            return when (loopPosition) {
                0 -> {
                    getFactItemCount() - 1
                }
                itemCount - 1 -> {
                    0
                }
                else -> {
                    loopPosition - 1
                }
            }
        }

        /**
         * 内部的 -> 外部的
         */
        fun getLoopPosition(factPosition: Int): Int {
            // Without copies, loop and real positions are the same.
            if (itemCount == getFactItemCount()) {
                return factPosition
            }
            // With three real items: 0 maps to 1, 2 maps to 3, and 1 maps to 2.
            return when (factPosition) {
                0 -> {
                    1
                }
                getFactItemCount() - 1 -> {
                    itemCount - 2
                }
                else -> {
                    factPosition + 1
                }
            }
        }

    }

    /**
     * Forwards changes in the wrapped adapter, moving start positions into loop positions.
     */
    private class LoopAdapterDataObserver(
        private val loopAdapter: LoopAdapter<out RecyclerView.ViewHolder>,
        private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    ) :
        RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            loopAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            // Only the start is mapped; the count is passed on unchanged.
            loopAdapter.notifyItemRangeChanged(loopAdapter.getLoopPosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            loopAdapter.notifyItemRangeChanged(
                loopAdapter.getLoopPosition(positionStart),
                itemCount, payload
            )
            // Only when copies exist: a change at real item 0 also refreshes its copy at the end,
            // and a change that reaches the last real item refreshes the copy at position 0.
            if (loopAdapter.itemCount != adapter.itemCount) {
                if (positionStart == 0) {
                    loopAdapter.notifyItemChanged(loopAdapter.itemCount - 1, payload)
                }
                if (positionStart + itemCount >= adapter.itemCount) {
                    loopAdapter.notifyItemChanged(0, payload)
                }
            }
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // If there were one item or none before the insert and there are two or more now, the
            // copies appear, so everything is refreshed; for example, going from one item to three
            // gives 3 - 2 = 1.
            if (adapter.itemCount - itemCount <= 1 && adapter.itemCount > 1) {
                loopAdapter.notifyDataSetChanged()
                return
            }
            loopAdapter.notifyItemRangeInserted(loopAdapter.getLoopPosition(positionStart), itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            loopAdapter.notifyItemRangeRemoved(loopAdapter.getLoopPosition(positionStart), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Only the mapped start and end positions are forwarded as one move.
            loopAdapter.notifyItemMoved(
                loopAdapter.getLoopPosition(fromPosition),
                loopAdapter.getLoopPosition(toPosition)
            )
        }
    }

    /**
     * 用假拖动平滑切换到指定页
     */
    private class PagerHelper {
        /**
         * Animated offset already applied, so each frame drags by the difference only.
         */
        private var previousValue = 0

        fun setCurrentItem(pager: ViewPager2, item: Int, duration: Long) {
            previousValue = 0
            val currentItem = pager.currentItem
            // With a 1080-pixel-wide pager and a target one page ahead, the drag covers 1080
            // pixels.
            val pxToDrag: Int = pager.width * (item - currentItem)
            val animator = ValueAnimator.ofInt(0, pxToDrag)
            animator.addUpdateListener { valueAnimator ->
                val currentValue = valueAnimator.animatedValue as Int
                // The sign is negated because a negative fake drag moves the pager forward.
                pager.fakeDragBy(-(currentValue - previousValue).toFloat())
                previousValue = currentValue
            }
            // The fake drag is opened when the animation starts and closed when it ends.
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    pager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    pager.endFakeDrag()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = duration
            animator.start()
        }
    }

}
