/*
 * Immutable account profile carried inside a story; Serializable so it travels with its parent.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class ShopDetailStoryAccount(
  val accountNumber: String,
  val validArticleQuantity: String,
  val id: Int,
  val type: Int,
  val username: String,
  val avatar: String,
  val introduction: String
): Serializable
