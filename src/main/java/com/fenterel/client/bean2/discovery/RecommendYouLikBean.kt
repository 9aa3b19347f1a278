/*
 * Wraps a mutable list of AccoutBean entries in a Serializable container.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable

data class RecommendYouLikBean(
    val accounts: MutableList<AccoutBean>
) : Serializable
