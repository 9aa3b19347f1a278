package com.fenterel.client.pages.home.operate

import com.fenterel.client.bean2.home.HomeNewAdBean

/**
 * width is set per row. Items carry their own imageWidth and imageHeight.
 */
data class HomeOperateRowModel (
        var rowData: HomeNewAdBean.NewAdRowBean,
        var width: Int,
        var hasBg: Boolean,
        var rowIndex: Int,
        var moduleData: HomeNewAdBean,
        var moduleSort: Int
) {
    /** The rows' names for hasBg, moduleSort and moduleData, as HomeOperateRowView reads them. */
    val outerText: Boolean get() = hasBg
    val moduleId: Int get() = moduleSort
    val homeAd: HomeNewAdBean get() = moduleData
}
