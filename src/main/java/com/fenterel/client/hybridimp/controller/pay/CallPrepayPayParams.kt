/*
 * Serializable parameters for a prepay payment call, where every field may be null.
 */
package com.fenterel.client.hybridimp.controller.pay

import java.io.Serializable

data class CallPrepayPayParams(
    val account: String?,//消卡账户
    val accountType: Int?,//账户类型
    val gid: Int?,
    val ditchId: Int?,//充值渠道
) : Serializable
