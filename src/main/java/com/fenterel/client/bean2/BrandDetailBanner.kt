/*
 * Serializable id, name and wave triple; as a data class it compares by all three fields.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailBanner(
    val id: Int,
    val name: String,
    val wave: String
) : Serializable
