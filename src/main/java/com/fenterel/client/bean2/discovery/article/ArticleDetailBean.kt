/*
 * Serializable article detail record with its author account and content items. Only collectNum,
 * followed, isCollect and isLike are var, so just these can change after the object is built.
 */
package com.fenterel.client.bean2.discovery.article

import com.fenterel.client.bean2.discovery.AccoutBean
import java.io.Serializable

data class ArticleDetailBean(
    val id: Int,
    val title: String,
    val subTitle: String,
    var collectNum: String,
    val accountId: Int,
    val createdAt: String,
    val publishAt: String,
    val content: String,
    val cookingStyleId: Int,
    val account: AccoutBean,
    var followed : Int,  //是否关注
    val readNum: String,
    var isCollect: Int,
    val contentDetails: List<ShopBean>,
    val likeNum: String,
    var isLike: Int
) : Serializable {
    /**
     * Integer codes for the like, collect and follow flags; UNLIKE and UNFOLLOW are 0, while
     * UNCOLLECTED is 2, not 0.
     */
    companion object{
        const val UNLIKE = 0
        const val LIKED = 1
        const val UNCOLLECTED = 2
        const val COLLECTED = 1
        const val FOLLOWED = 1
        const val UNFOLLOW = 0
        /**
         * No field of this class is declared to hold these strings.
         */
        const val SHOW_TYPE_IMAGE = "image"
        const val SHOW_TYPE_CHARACTERS = "characters"
    }
}
