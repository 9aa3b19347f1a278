/*
 * Wraps a subclass's list with one extra trailing footer row that shows either a loading or a
 * no-more message. Subclasses supply their count, view creation and binding through the init
 * methods. getItemCount adds one slot, and getItemViewType routes the last position to the footer
 * type, so both onCreate and onBind handle the footer themselves and pass every other row on.
 * Callers switch the footer state with cancelLoadMore and changeEndTextVisible, which rebind the
 * last position.
 */
package com.fenterel.client.widget.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.fenterel.client.R
import com.fenterel.client.databinding.ItemSimpleLoadMoreFooterBinding

abstract class SimpleLoadMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Any initItemViewType override must avoid -1, because onCreateViewHolder sends that type
         * to the footer.
         */
        private const val TYPE_LOAD_MORE = -1
        private const val TYPE_ITEM = -2
    }

    /**
     * When true, the footer shows the no-more string instead of the loading string.
     */
    private var isNoMore = false

    /**
     * Takes effect only together with isNoMore; on its own it does not hide the loading text.
     */
    private var isHideEndText = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TYPE_LOAD_MORE -> FooterVH(
                ItemSimpleLoadMoreFooterBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            else -> initCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterVH -> {
                val layoutParams = holder.itemView.layoutParams
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    // Makes the footer stretch across all columns of a staggered grid instead of
                    // filling a single cell.
                    layoutParams.isFullSpan = true
                }

                holder.mTvLoading.text =
                    holder.itemView.context.getString(if (isNoMore) R.string.no_more else R.string.loading_more)
                // Hidden only when both flags are set; with isNoMore true and isHideEndText false,
                // the no-more text stays visible.
                holder.mLlLoading.visibility =
                    if (isHideEndText && isNoMore) View.GONE else View.VISIBLE
            }
            else -> initBindViewHolder(holder, position)
        }
    }

    abstract fun initCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun initBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun initItemCount(): Int

    /**
     * Example: a subclass count of 10 gives 11 rows, and position 10 is the footer.
     */
    override fun getItemCount(): Int = initItemCount() + 1

    override fun getItemViewType(position: Int): Int =
        if (position + 1 == getItemCount()) {
            TYPE_LOAD_MORE
        } else {
            initItemViewType(position)
        }

    open fun initItemViewType(position: Int): Int = TYPE_ITEM


    /**
     * Only true triggers a rebind; passing false resets the flag, but the loading text returns
     * only the next time the footer is bound. itemCount - 1 is always the footer position.
     */
    fun cancelLoadMore(isNoMore: Boolean) {
        this.isNoMore = isNoMore
        if (isNoMore) {
            notifyItemChanged(itemCount - 1)
        }
    }

    fun getIsNoMore(): Boolean = isNoMore

    fun changeEndTextVisible(isHide: Boolean) {
        isHideEndText = isHide
        // Rebinds the footer on every call, whatever the current isNoMore value.
        notifyItemChanged(itemCount - 1)
    }

    class FooterVH(binding: ItemSimpleLoadMoreFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvLoading: TextView = binding.mTvLoading
        val mLlLoading: LinearLayout = binding.mLlLoading
    }
}
