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
)
