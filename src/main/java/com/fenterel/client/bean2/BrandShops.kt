/*
 * Serializable page of shops with a total, a next page and a managed shop id.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandShops(
    val shops :List<Shop>,
    val total :Int,
    val nextpage :Int,
    val manageShopId :Int
):Serializable
