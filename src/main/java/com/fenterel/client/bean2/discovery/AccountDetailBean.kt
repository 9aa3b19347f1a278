package com.fenterel.client.bean2.discovery

import java.io.Serializable

/**
 * 账号详情
 */
data class AccountDetailBean(
    var account: AccoutBean? = null,
    var article: AccountDetailArticleBean? = null
) : Serializable
