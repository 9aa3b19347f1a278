/*
 * Holds one story entry's header image, title, counts and author account; Serializable, so the
 * nested account must be too.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class ShopDetailStory(
  val id: Int,
  val headImgType: Int,
  val headImg: String,
  val headImgThumbnail: String,
  val title: String,
  val readNum: String,
  val likeNum: String,
  val createdAt: String,
  val account: ShopDetailStoryAccount,
  val moreLink: String,
): Serializable
