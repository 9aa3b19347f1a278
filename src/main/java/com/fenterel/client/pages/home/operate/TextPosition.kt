package com.fenterel.client.pages.home.operate

/**
 * Chosen per item through HomeOperateItemModel.textPosition.
 */
enum class TextPosition{
INNER,    //内部
OUTER,    //外部
}
