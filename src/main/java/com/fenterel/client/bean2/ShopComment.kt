/*
 * Holds one shop comment as a serializable value: message text, tags, five integer scores, image
 * list, author, and shop and order ids.
 */
package com.fenterel.client.bean2

import java.io.Serializable

/**
 * Java serialization of this object works only because the nested ShopCommentUser is Serializable
 * too.
 */
data class ShopComment(
    val id: Int,
    val messages: String,
    val tags: String,
    val createTime: String,
    val serviceScore: Int,
    val envScore: Int,
    val tasteScore: Int,
    val serveScore: Int,
    val evaluateScore: Int,
    val shopId: Int,
    val commentUrl: String,
    val user: ShopCommentUser,
    val evaluationImgs: List<String>,
    val anonymous: Int,
    val orderId: Int,
    val shopName: String
) : Serializable
