/*
 * Wraps a HomeSceneBean as a home list item of view type 2, with view caching enabled.
 */
package com.fenterel.client.pages.home.jingang

import com.fenterel.client.bean2.home.HomeSceneBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeJinGangItemModel(val data: HomeSceneBean): HomeItemModel(), Serializable {
    override fun getViewType(): Int = 2

    override fun enableCacheView(): Boolean = true
}
