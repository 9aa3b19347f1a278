/*
 * Wraps a list of advertising entries as one serializable home item of view type 5, with view
 * caching enabled.
 */
package com.fenterel.client.pages.home.ad

import com.fenterel.client.bean2.HomeAdvertisingBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

class HomeAdModel(val data: List<HomeAdvertisingBean>):HomeItemModel(),Serializable{
    override fun getViewType(): Int {
        return 5
    }
    override fun enableCacheView(): Boolean {
        return true
    }
}
