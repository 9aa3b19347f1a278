/*
 * Wraps one search row: itemType holds one of the ITEM_TYPE constants, and content holds that
 * row's data as Any.
 */
package com.fenterel.client.activity.search.bean

import java.io.Serializable

data class SearchBean(
    val itemType: Int,
    val content: Any
) : Serializable {
    companion object {
        const val ITEM_TYPE_COUPON = 0
        const val ITEM_TYPE_SHOP = 1
        const val ITEM_TYPE_BRAND = 2
        const val ITEM_TYPE_CATEGORY = 3
        const val ITEM_TYPE_LOCATION = 4
    }
}
