/*
 * Immutable Serializable record for one story on a brand detail page, with its author nested as a
 * BrandDetailStoryAccount.
 */
package com.fenterel.client.bean2

import java.io.Serializable

data class BrandDetailStory(
    val id :Int,//文章id
    val headImgType : Int,// 头图类型
    val headImg :String, //  封面图
    val headImgThumbnail :String, //封面缩略图
    val title  :String,
    val readNum  :String,
    val likeNum :String,
    val createdAt  :String,
    val account: BrandDetailStoryAccount,
    val moreLink:String
) : Serializable
