/*
 * Immutable Serializable record of the account behind a story, held in BrandDetailStory's account
 * field.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailStoryAccount(
    val accountNumber :String,
    val validArticleQuantity :String,
    val id :Int,
    val type :Int,//账号类型
    val username :String,
    val avatar :String,
    val introduction :String
) :Serializable
