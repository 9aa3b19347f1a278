package com.fenterel.client.widget.tablayout.bean

/**
 *label列表
 */
data class TabBean (
    val name: String,
    val isHot: Boolean = false
)
