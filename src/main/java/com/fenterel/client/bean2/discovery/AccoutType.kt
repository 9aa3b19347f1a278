package com.fenterel.client.bean2.discovery

/**
 * 账号类型
 */
object AccoutType {

    // 店铺
    val SHOP = 0

    // 机构
    val ORGAN = 1

    // KOL
    private val KOL = 2

}
