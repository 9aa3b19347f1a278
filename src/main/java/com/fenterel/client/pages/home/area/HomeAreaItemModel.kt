/*
 * Wraps one HotTradeAreaBean as a home list item whose view type is fixed and whose view may be
 * cached.
 */
package com.fenterel.client.pages.home.area

import com.fenterel.client.bean2.HotTradeAreaBean
import com.fenterel.client.pages.home.HomeItemModel
import java.io.Serializable

data class HomeAreaItemModel(val data : HotTradeAreaBean) : HomeItemModel(), Serializable {
    override fun getViewType(): Int {
       return 7
    }

    override fun enableCacheView(): Boolean {
        return true
    }
}
