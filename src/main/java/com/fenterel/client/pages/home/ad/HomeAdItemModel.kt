/*
 * Carries one advertising entry with its index among total, display size and placeholder image id.
 */
package com.fenterel.client.pages.home.ad

import com.fenterel.client.bean2.HomeAdvertisingBean

data class HomeAdItemModel(
    var data: HomeAdvertisingBean,
    var index: Int,
    var total: Int,
    var width: Int,
    var height: Int,
    var placeholderImg: Int
)
