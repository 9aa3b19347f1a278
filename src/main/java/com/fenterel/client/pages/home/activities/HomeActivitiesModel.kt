/*
 * Wraps one row of home activity items as a home list entry whose views are cached.
 */
package com.fenterel.client.pages.home.activities

import com.fenterel.client.pages.home.HomeItemModel

import java.io.Serializable

data class HomeActivitiesModel(
        val data: List<HomeActivitiesItemModel>
): HomeItemModel(), Serializable {
    override fun getViewType(): Int {
        return 6
    }

    override fun enableCacheView(): Boolean = true
}
