/*
 * Combines a shop's basic bean, its queue bean and optional booking info into a list item with
 * view type 1. Because this is a plain class and not a data class, it spells out equals, hashCode
 * and toString by hand. Two models are equal only when all three fields are equal. A null book
 * adds 0 to the hash.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.BaseBookInfoVo
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bean2.ShopDetailFastQueueBean
import com.fenterel.client.bean2.ShopDetailQueueBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class ShopDetailQueueModel (
    val basic: ShopDetailBasicBean,
    var queue: ShopDetailQueueBean<ShopDetailFastQueueBean>,
    val book: BaseBookInfoVo?
) : ItemModel {
    override fun getViewType(): Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopDetailQueueModel) return false

        if (basic != other.basic) return false
        if (queue != other.queue) return false
        if (book != other.book) return false

        return true
    }

    override fun hashCode(): Int {
        var result = basic.hashCode()
        result = 31 * result + queue.hashCode()
        result = 31 * result + (book?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShopDetailQueueModel(basic=$basic, queue=$queue, book=$book)"
    }
}
