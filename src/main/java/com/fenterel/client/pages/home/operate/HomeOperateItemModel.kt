package com.fenterel.client.pages.home.operate

import com.fenterel.client.bean2.home.HomeNewAdBean

/**
 * Holds its row and column indices and the whole parent module data alongside its own item.
 */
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
)
