package com.fenterel.client.bean2.discovery

import java.io.Serializable

/**
 * 文章活动
 */
data class ArticleActBean (

    val id : Int,
    val name : String

) : Serializable
