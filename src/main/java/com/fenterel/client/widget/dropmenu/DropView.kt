/*
 * Couples a drop view's View with a setter that receives the tapped item before the popup shows
 * it.
 */
package com.fenterel.client.widget.dropmenu

import android.view.View

/**
 * 滤镜下拉弹出窗体请继承此接口
 */
interface DropView<IFilterItem> {
    val self: View

    fun setFilterItem(item:IFilterItem)
}
