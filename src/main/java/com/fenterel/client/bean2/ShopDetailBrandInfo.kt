/*
 * Holds a shop's description, name, styleCooking and tLogo, with manageShopId and shopID as
 * separate ints.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class ShopDetailBrandInfo(
    val description: String,
    val shopName: String,
    val styleCooking: String,
    val manageShopId: Int,
    val tLogo: String,
    val shopID: Int
):Serializable
