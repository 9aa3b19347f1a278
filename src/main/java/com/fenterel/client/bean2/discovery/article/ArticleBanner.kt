/*
 * Serializable holder pairing a list of Banner entries with a total count.
 */
package com.fenterel.client.bean2.discovery.article

import java.io.Serializable

data class ArticleBanner(
    val list: List<Banner>,
    val total: Int
) : Serializable
