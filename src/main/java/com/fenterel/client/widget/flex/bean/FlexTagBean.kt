package com.fenterel.client.widget.flex.bean

/**
 * 流式标签的数据
 */
class FlexTagBean(private val tagName: String? = null) {
    fun getTagName(): String? = tagName
}
