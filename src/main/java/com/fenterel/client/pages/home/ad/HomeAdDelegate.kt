/*
 * Binds the home list's ad row: each view holder wraps a HomeAdView created full-width with
 * wrapped height, and binding hands the row's HomeAdModel to that view's setData.
 */
package com.fenterel.client.pages.home.ad

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.pages.home.HomeDelegate

class HomeAdDelegate : HomeDelegate<HomeAdModel>() {
    override fun onBindViewHolder(viewHolder: HomeItemViewHolder, position: Int) {
        val data = getItem(position)
        (viewHolder.itemView as HomeAdView).setData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder {
        return HomeItemViewHolder(HomeAdView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        })
    }
}
