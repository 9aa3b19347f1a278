/*
 * List item of view type 9 grouping article tabs with a selected index; the tab layout shows only
 * for two or more tabs.
 */
package com.fenterel.client.fragment.discovery.recommend

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

data class RecommendArticleModel(
    val tabs: MutableList<RecommendArticelTabModel> = ArrayList(),
    var selection: Int = 0,
    var updated: Boolean = true
): ItemModel {
    override fun getViewType(): Int = 9

    fun isShowTabLayout(): Boolean = tabs.size > 1
}
