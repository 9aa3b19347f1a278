package com.fenterel.client.bean2.discovery

import java.io.Serializable

/**
 * 发现资讯的图片sample
 */
data class ArticleBannerBean(
    val bannerThumbnail: String
) : Serializable
