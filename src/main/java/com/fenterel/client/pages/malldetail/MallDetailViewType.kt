/*
 * Integer view-type constants, 1 to 4, returned by the mall detail item models from getViewType.
 */
package com.fenterel.client.pages.malldetail

object MallDetailViewType {

    /**
     * 基本信息
     */
    const val BASEINFO = 1
    /**
     * 风格主厨
     */
    const val STYLE_COOKING = 2

    /**
     * 小二推荐标题
     */
    const val FOLLOW_TITLE = 3
    /**
     * 小二推荐
     */
    const val FOLLOW = 4
}
