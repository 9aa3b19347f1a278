/*
 * Renders a home activities section as one list row. Each view holder wraps a HomeActivitiesView,
 * and binding hands the model at that position to its setData.
 */
package com.fenterel.client.pages.home.activities

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.pages.home.HomeDelegate

class HomeActivitiesDelegate : HomeDelegate<HomeActivitiesModel>() {
    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val itemModel = getItem(position)
        val itemView = viewHolder.itemView as HomeActivitiesView
        itemView.setData(itemModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        val itemView = HomeActivitiesView(parent.context)
        // The row fills the parent's width, and its height wraps the inner grid.
        itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return HomeItemViewHolder(itemView)
    }

}
