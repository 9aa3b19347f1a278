package com.fenterel.client.bean2.discovery

import java.io.Serializable

/**
 * 账号主页，资讯活动列表的列表
 */
data class AccountDetailArticleBean(
    var total: Int = 0,
    var list: MutableList<ArticleItemBean> = mutableListOf()
) : Serializable
