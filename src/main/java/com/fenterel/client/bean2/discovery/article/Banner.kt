/*
 * Serializable banner entry: an integer type, a banner string and two thumbnail strings.
 */
package com.fenterel.client.bean2.discovery.article

import java.io.Serializable

data class Banner(
    val type: Int,
    val banner: String,
    val bannerThumbnail: String,
    val bannerThumbnail02: String
) : Serializable
