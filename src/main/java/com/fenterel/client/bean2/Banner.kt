/*
 * Serializable image holder; every field has a default, so Banner() builds with no arguments.
 */
package com.fenterel.client.bean2

import java.io.Serializable

class Banner(
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0
): Serializable
