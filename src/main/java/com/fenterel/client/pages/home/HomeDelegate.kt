/*
 * Base delegate for home-page items in a MultiTypeAdpater list: it gives each item an id from its
 * string form, marks views full-span under a staggered grid each time they attach, and passes
 * recycling on to the holder.
 */
package com.fenterel.client.pages.home

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenterel.client.widget.recyclerview.multitypeadapter.MultiTypeAdpater

abstract class HomeDelegate<T : HomeItemModel>:
    MultiTypeAdpater.Delegate<T, HomeDelegate.HomeItemViewHolder>() {

    open class HomeItemViewHolder
        (itemView: View): RecyclerView.ViewHolder(itemView) {

        open fun onViewRecycled() {
            Log.d("HomeDelegate", "onViewRecycled： "+itemView.javaClass.name)
        }

    }

    override fun getItemId(position: Int): Long {
        // Items whose toString texts match, or whose hashes collide, get the same id.
        return getItem(position).toString().hashCode().toLong()
    }


    override fun onViewAttachedToWindow(holder: HomeItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        fullSpanForStaggeredGridLayoutManager(holder)
    }

    override fun onViewRecycled(holder: HomeItemViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    private fun fullSpanForStaggeredGridLayoutManager(holder: HomeItemViewHolder){
        val lp = holder.itemView.layoutParams
        // Under any other layout manager the span is left alone.
        if(lp == null || lp !is StaggeredGridLayoutManager.LayoutParams){
            return
        }
        lp.isFullSpan = fullSpan()
    }

    /**
     * Override with false to take a single column.
     */
    open fun fullSpan(): Boolean{
        return true
    }
}
