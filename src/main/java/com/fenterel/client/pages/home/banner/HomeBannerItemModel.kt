/*
 * Wraps the banner list as one serializable home item of view type 0, with its view cache enabled.
 */
package com.fenterel.client.pages.home.banner

import com.fenterel.client.bean2.HomeBannerBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeBannerItemModel(
    var banners: List<HomeBannerBean>
) : HomeItemModel(), Serializable {
    override fun getViewType(): Int = 0
    override fun enableCacheView(): Boolean {
        return true
    }
}
