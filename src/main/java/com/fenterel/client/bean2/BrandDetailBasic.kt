/*
 * Serializable core brand fields where description, shopName and styleCooking may be null, unlike
 * the matching fields in BrandBean.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailBasic(
    val description: String?,
    val shopName: String?,
    val styleCooking: String?,
    val manageShopId: Int,
    val tag: List<String>,
    val tLogo: String,
    val shopId: Int
):Serializable
