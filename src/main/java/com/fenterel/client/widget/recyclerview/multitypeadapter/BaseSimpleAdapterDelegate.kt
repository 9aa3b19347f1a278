/*
 * Base MultiTypeAdpater delegate that produces SimpleViewHolder items. A view is inflated from
 * layoutRes, or comes from onCreateView when layoutRes is 0. Binding fetches the item with getItem
 * and hands it to onBindData. Each attach to the window reapplies the full-span setting for
 * StaggeredGridLayoutManager.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater.Delegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder

abstract class BaseSimpleAdapterDelegate<T : ItemModel> @JvmOverloads constructor(
    @LayoutRes private val layoutRes: Int = 0,
    private val fullSpanForStaggeredGridLayoutManager:Boolean = false
) : Delegate<T, SimpleViewHolder>() {

    /**
     * Lets a subclass ask for full span while keeping layoutRes at 0, so its view must come from
     * onCreateView.
     */
    constructor(fullSpanForStaggeredGridLayoutManager: Boolean) : this(0, fullSpanForStaggeredGridLayoutManager)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):SimpleViewHolder {
        val view = if (layoutRes == 0) onCreateView(parent, viewType) else View.inflate(parent.context, layoutRes, null)
        return SimpleViewHolder(view)
    }

    /**
     * 如果没有为 AdapterDelegate 定义 layoutRes 的话 ， 就在这里创建 View。
     */
    open fun onCreateView(parent: ViewGroup, viewType: Int): View {
        // Visible placeholder shown when a subclass sets no layoutRes and does not override this
        // method.
        return TextView(parent.context).apply {
            text = "请重载方法：onCreateView(parent: ViewGroup, viewType: Int):View"
        }
    }

    /*绑定数据*/
    abstract fun onBindData(viewHolder: SimpleViewHolder, itemData: T, position: Int)

    override fun onBindViewHolder(viewHolder: SimpleViewHolder, position: Int) {
        val data = getItem(position)
        onBindData(viewHolder, data, position)
    }

    override fun onViewAttachedToWindow(holder: SimpleViewHolder) {
        super.onViewAttachedToWindow(holder)
        fullSpanForStaggeredGridLayoutManager(holder)
    }

    private fun fullSpanForStaggeredGridLayoutManager(holder: RecyclerView.ViewHolder)
    {
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams)
        {
            // Set on every attach because holders are recycled, so the flag always matches this
            // delegate's setting.
            layoutParams.isFullSpan = fullSpanForStaggeredGridLayoutManager
        }
    }
}
