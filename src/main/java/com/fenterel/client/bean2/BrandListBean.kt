/*
 * Holds one page of brands, defaulting to an empty list, zero total and next page 1.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandListBean(
    val list: List<BrandBean> = mutableListOf(),
    val total: Int = 0,
    val nextPage : Int = 1
): Serializable
