/*
 * Serializable dish entry pairing an id and dish name with an image url.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailDish(
    val id: Int,
    val dishName: String,
    val imgUrl: String
):Serializable
