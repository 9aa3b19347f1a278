/*
 * Wraps one MessageBean as a list item model of view type 0. Its equality, hash code and text form
 * all come from the wrapped bean alone.
 */
package com.fenterel.client.pages.message

import com.fenterel.client.bean.MessageBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class MessageActivityModel : ItemModel {

    private lateinit var data: MessageBean

    val messageBean: MessageBean
        get() = data

    constructor(data: MessageBean) {
        this.data = data
    }

    /**
     * Returns 0, while MessageNotifyModel returns 1, so the two kinds of model report different
     * view types.
     */
    override fun getViewType(): Int {
        return 0
    }

    /**
     * Two models are equal exactly when their wrapped beans are equal, which matches hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageActivityModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "MessageActivityModel(data=$data)"
    }

}
