/*
 * Holds one hot-shop entry with its position index and the list's total.
 */
package com.fenterel.client.pages.home.hotshop

import com.fenterel.client.bean2.HomeHotBean

data class HomeHotShopItemModel (
        var data: HomeHotBean,
        var index: Int,
        var total: Int
)
