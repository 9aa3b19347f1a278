/*
 * Adapter delegate for home operate modules: each new view holder wraps a freshly built
 * HomeOperateModuleView, and binding passes the item at the given position to that view's setData.
 */
package com.fenterel.client.pages.home.operate

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeOperateDelegate : HomeDelegate<HomeOperateModuleModel>() {


    override fun onBindViewHolder(
        holder: HomeItemViewHolder,
        position: Int
    ) {
        // This cast holds only because onCreateViewHolder always wraps a HomeOperateModuleView.
        val operateView = holder.itemView as HomeOperateModuleView
        val data = getItem(position)
        operateView.setData(data)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeItemViewHolder {
        return HomeItemViewHolder(HomeOperateModuleView(parent.context))
    }

    override fun onViewRecycled(holder: HomeItemViewHolder) {
        super.onViewRecycled(holder)

    }
}
