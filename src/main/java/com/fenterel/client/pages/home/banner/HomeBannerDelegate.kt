/*
 * Builds each banner row as a fresh HomeBannerView. On bind, it passes the item's banner list to
 * that view, which copies the list and tells its pager to refresh.
 */
package com.fenterel.client.pages.home.banner

import android.view.ViewGroup
import com.fenterel.client.pages.home.HomeDelegate

class HomeBannerDelegate : HomeDelegate<HomeBannerItemModel>()  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDelegate.HomeItemViewHolder {
        val view = HomeBannerView(parent.context)
        return HomeDelegate.HomeItemViewHolder(view)
    }

    override fun onBindViewHolder(
        vh: HomeDelegate.HomeItemViewHolder,
        position: Int
    ) {
        val item = getItem(position) as HomeBannerItemModel
        (vh.itemView as HomeBannerView).setBanners(item.banners)
    }

}
