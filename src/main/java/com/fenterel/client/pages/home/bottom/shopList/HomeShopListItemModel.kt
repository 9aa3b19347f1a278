package com.fenterel.client.pages.home.bottom.shopList

import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.pages.home.HomeItemModel
import kotlin.random.Random

data class HomeShopListItemModel (
        var data: ShopItemBean
) : HomeItemModel() {
    // The older names the shop rows use for the shop.
    val shop: ShopItemBean get() = data
    val shopItem: ShopItemBean get() = data

    /**
     * The colour the shop picture shows while it loads: picked once per row from the same light
     * palette as the article rows' placeholder, then kept.
     */
    private var backgroundColorCache = 0
    val backgroundColor: Int
        get() {
            if (backgroundColorCache == 0) backgroundColorCache = intArrayOf(
                0xFFF5FFFA.toInt(), 0xFFF8F8FF.toInt(), 0xFFFFE4E1.toInt(), 0xFFF2E6E6.toInt(),
                0xFFF3F3FA.toInt(), 0xFFFFF8DC.toInt(), 0xFFFFFFF0.toInt(), 0xFFFFFAFA.toInt(), 0xFFFFFFE0.toInt()
            )[Random.nextInt(0, 9)]
            return backgroundColorCache
        }

    /**
     * View type 1, distinct from the featured model's 0.
     */
    override fun getViewType(): Int {
        return 1
    }

    override fun enableCacheView(): Boolean {
        return false
    }
}
