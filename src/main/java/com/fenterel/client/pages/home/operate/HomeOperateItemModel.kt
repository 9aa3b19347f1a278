/*
 * Carries one operate-module item together with its image width and height, text placement, grid
 * position and the module it came from; the read-only properties below return these fields under
 * other names.
 */
package com.fenterel.client.pages.home.operate

import com.fenterel.client.bean2.home.HomeNewAdBean

data class HomeOperateItemModel (
        var itemData: HomeNewAdBean.NewAdItemBean,
        var imageWidth: Int,
        var imageHeight: Int,
        var textPosition: TextPosition,
        var textSingleLine: Boolean,
        var rowIndex: Int,
        var columIndex: Int,
        var moduleSort: Int,
        var hasBg: Boolean,
        var moduleData: HomeNewAdBean,
        var model: Int,
        var model64: Int
) {
    /** The item views' names for the fields above, as HomeOperateItemView reads them. */
    val item: HomeNewAdBean.NewAdItemBean get() = itemData
    val operate: HomeNewAdBean get() = moduleData
    val pIndex: Int get() = moduleSort
    val row: Int get() = rowIndex
    /**
     * index gives the column within the row, not a list position.
     */
    val index: Int get() = columIndex
    val mode: Int get() = model
    val mode64: Int get() = model64
}
