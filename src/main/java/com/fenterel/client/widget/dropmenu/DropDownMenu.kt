/*
 * Pairs a horizontal RecyclerView filter bar with one PopupView that shows, under the bar,
 * whichever drop view the bar's adapter returns for a position. showDropView reveals that drop
 * view while hiding the popup's other children, then shows the popup, and dismissDropView takes it
 * away. Both call every registered OnPopupViewListener before and after the change, and
 * currentPosition holds the open position between them, -1 when none is open. setAdapter must run
 * first, or showDropView does nothing.
 */
package com.fenterel.client.widget.dropmenu

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible

/**
 * 通用下拉菜单
 * 项目中使用，建议继承该类实现自己的下拉菜单
 */
open class DropDownMenu : LinearLayout {

    /**
     * Iteration always goes through the copy from getOnPopupViewListeners, so a callback may add
     * or remove listeners without disturbing the loop.
     */
    private val popupViewListeners = mutableListOf<OnPopupViewListener>()

    /**
     * Passed to the dismiss callbacks so they report the position that was open.
     */
    private var currentPosition = -1

    /**
     * All three constructors build the same tree: this vertical layout holds a frame, which holds
     * the filter bar. The popup is created here but not added; PopupView.show attaches it to the
     * activity's content frame, so the context must be an Activity.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        val stubTopLayout = FrameLayout(this.context)
        stubTopLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(stubTopLayout)
        mFilterBar = RecyclerView(this.context).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }

        stubTopLayout.addView(mFilterBar)

        mPopupView = PopupView(this.context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        val stubTopLayout = FrameLayout(this.context)
        stubTopLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(stubTopLayout)
        mFilterBar = RecyclerView(this.context).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }

        stubTopLayout.addView(mFilterBar)

        mPopupView = PopupView(this.context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        val stubTopLayout = FrameLayout(this.context)
        stubTopLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(stubTopLayout)
        mFilterBar = RecyclerView(this.context).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        }

        stubTopLayout.addView(mFilterBar)

        mPopupView = PopupView(this.context)
    }

    private val mFilterBar: RecyclerView
    private val mPopupView: PopupView

    /**
     * 滤镜条的适配器
     */
    abstract class Adapter<T : RecyclerView.ViewHolder, IFilterItem> : RecyclerView.Adapter<T>() {

        /**
         * 获取滤镜弹出窗体
         *
         * 在[showDropView] 方法中调用
         *
         * @param position 条目位置
         */
        abstract fun getDropView(position: Int): DropView<IFilterItem>
    }

    /**
     * set filter bar adapter
     *
     * @param adapter 适配器
     */
    fun <T> setAdapter(adapter: Adapter<out RecyclerView.ViewHolder, T>) {
        mFilterBar.adapter = adapter
    }

    /**
     * 显示下拉视图
     *
     * @param position 条目位置
     * 在接收到条目点击后，需自行定义条目文本的显示样式，
     * 可同时调用此方法显示相应的滤镜窗体
     * 此实现实际上将会在根布局上再追加一层，此额外层会把落在滤镜条区域内的触摸事件转交给滤镜条
     */
    fun showDropView(position: Int) {
        if (mFilterBar.adapter == null) {
            return
        }

        // setAdapter is the only place the bar's adapter is set, and it accepts only this Adapter
        // type.
        val adapter = mFilterBar.adapter as Adapter<*, *>
        // Only the upper bound is checked, e.g. with 4 items, position 4 throws.
        if (position >= adapter.itemCount) {
            throw IllegalArgumentException("position = $position 超出范围(0 ~ ${adapter.itemCount})")
        }

        val dropView = adapter.getDropView(position)
            ?: throw IllegalArgumentException("fun getDropView(position: Int): View 必须返回一个有效的View")
        // A drop view with no parent is added after every existing child is hidden; an already
        // attached one is made visible if it is a popup child, and every other child is hidden.
        if (dropView.self.parent == null) {
            for (i in 0..mPopupView.childCount-1) {
                gone(mPopupView.getChildAt(i))
            }
            //假如该下拉视图尚未加入弹出窗口
            mPopupView.addView(dropView.self)
        } else {
            //假如该下拉视图已加入弹出窗口
            for (i in 0..mPopupView.childCount-1) {
                val childAt = mPopupView.getChildAt(i)
                if (childAt == dropView.self) {
                    visible(childAt)
                } else {
                    gone(childAt)
                }
            }
        }
        currentPosition = position

        // onOpen runs before the popup is attached and onOpened after it.
        getOnPopupViewListeners().forEach { l -> l.onOpen(position) }
        mPopupView.show(mFilterBar)
        getOnPopupViewListeners().forEach { l -> l.onOpened(position) }
    }

    /**
     * 取消显示滤镜窗体
     */
    fun dismissDropView() {
        if (mPopupView.parent == null) {
            return
        }
        // The popup's parent is its ParentLayout, and that layer has a parent only while it is
        // shown in the content frame, so a repeated dismiss returns here and fires no callbacks.
        val parent = mPopupView.parent as ViewGroup
        if (parent.parent == null) {
            return
        }

        getOnPopupViewListeners().forEach { it.onDismiss(currentPosition) }
        mPopupView.dismiss()
        getOnPopupViewListeners().forEach { it.onDismissed(currentPosition) }
        currentPosition = -1
    }

    /**
     * Duplicates are kept: a listener added twice hears each event twice, and remove drops one
     * copy.
     */
    fun addOnPopupViewListener(listener: OnPopupViewListener) {
        synchronized(popupViewListeners) {
            popupViewListeners.add(listener)
        }
    }

    fun removeOnPopupViewListener(listener: OnPopupViewListener) {
        synchronized(popupViewListeners) {
            popupViewListeners.remove(listener)
        }
    }

    /**
     * The copy is built under the lock, and callbacks then run on it outside the lock.
     */
    private fun getOnPopupViewListeners(): Array<OnPopupViewListener> {
        synchronized(popupViewListeners) {
            return Array(popupViewListeners.size) { i -> popupViewListeners[i] }
        }
    }

}
