/*
 * Carries an id, a like count stored as text, and a required isLike flag.
 */
package com.fenterel.client.bean2.discovery

import java.io.Serializable

data class PraiseResultBean(
    val id: Int = 0,
    val likeNum: String = "",
    val isLike: Int
) : Serializable
