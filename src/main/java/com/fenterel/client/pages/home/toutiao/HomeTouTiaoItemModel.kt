/*
 * Home list entry wrapping a list of headline beans, reporting view type 3 and returning true from
 * enableCacheView.
 */
package com.fenterel.client.pages.home.toutiao

import com.fenterel.client.bean2.HeadLineBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeTouTiaoItemModel(
        val list: List<HeadLineBean>
) : HomeItemModel(), Serializable {
    override fun getViewType(): Int = 3

    override fun enableCacheView(): Boolean  = true
}
