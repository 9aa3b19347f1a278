/*
 * Describes one article in a multi-type list, with image, like and account fields. Its view type
 * switches from 0 to 5 when userAttentionAccount is set, and a placeholder colour is picked once
 * at random from a fixed set and then cached.
 */
package com.fenterel.client.bean2.discovery

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

import kotlin.random.Random

data class ArticleItemBean(
    var recommendType: Int = 1,
    var id: Int = 0,
    var title: String = "",
    var headImg: String = "",
    var moreLink: String = "",
    var headImgType: Int = 0,
    var headImgThumbnail: String = "",
    var likeNum: String = "",
    var headImgWidth: Int = 0,
    var headImgHeight: Int = 0,
    var headImgThumbnailWidth: Int = 0,
    var headImgThumbnailHeight: Int = 0,
    var isLike: Int = 0,
    var account: AccoutBean? = null,
    val shopName: String = "",
    val tLogo: String = "",
    val readNum: String = "0",
    val banners: List<ArticleBannerBean>
) : Serializable, ItemModel {
    /**
     * userAttentionAccount is declared in the class body, so copy() resets it to false and equals
     * and hashCode ignore it.
     */
    override fun getViewType(): Int = if (userAttentionAccount) 5 else 0

    private var placeholderColorCache = 0


    /**
     * 图片占位色
     */
    val placeholderColor: Int
        get() {
            // Zero means no colour has been chosen yet; none of the listed colours is zero, so the
            // first pick is kept for this instance.
            if (placeholderColorCache == 0) placeholderColorCache = randomColor()
            return placeholderColorCache
        }

    /**
     * 是否关注账户
     */
    var userAttentionAccount = false

    /**
     * 获取随机色
     * @return Int
     */
    private fun randomColor(): Int =
        intArrayOf(
            0xFFF5FFFA.toInt(),
            0xFFF8F8FF.toInt(),
            0xFFFFE4E1.toInt(),
            0xFFF2E6E6.toInt(),
            0xFFF3F3FA.toInt(),
            0xFFFFF8DC.toInt(),
            0xFFFFFFF0.toInt(),
            0xFFFFFAFA.toInt(),
            0xFFFFFFE0.toInt()
        )[Random.nextInt(0, 9)]

}
