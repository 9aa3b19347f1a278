/*
 * Holds a shop's name and id; distance defaults to 0f when omitted.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class Shop(
    val shopName: String,
    val shopId: Int,
    val distance: Float = 0f
) : Serializable
