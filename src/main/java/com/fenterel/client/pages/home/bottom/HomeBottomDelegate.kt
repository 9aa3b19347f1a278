/*
 * Adapts HomeBottomModel items into rows that hold a HomeBottomView. onCreateViewHolder makes a
 * view that fills the parent RecyclerView in both directions. onBindViewHolder then passes the
 * model at the bound position to that view.
 */
package com.fenterel.client.pages.home.bottom

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.pages.home.HomeDelegate

class HomeBottomDelegate : HomeDelegate<HomeBottomModel>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeBottomViewHolder(HomeBottomView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        })
    }

    /**
     * The id is just the adapter position, so an item keeps its id only while it stays at the same
     * index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val model = getItem(position)
        ((viewHolder as HomeBottomViewHolder).itemView as HomeBottomView).setData(model)
    }

    class HomeBottomViewHolder(itemView: View) : HomeItemViewHolder(itemView)
}
