/*
 * Wraps one MessageDataBean as a list item model of view type 1. Its equality, hash code and text
 * form all come from the wrapped bean alone.
 */
package com.fenterel.client.pages.message

import com.fenterel.client.bean.MessageDataBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class MessageNotifyModel : ItemModel {

    private lateinit var data: MessageDataBean

    val dataBean: MessageDataBean
        get() = data

    constructor(data: MessageDataBean) {
        this.data = data
    }

    /**
     * Returns 1, while MessageActivityModel returns 0, so the two kinds of model report different
     * view types.
     */
    override fun getViewType(): Int {
        return 1
    }

    /**
     * Two models are equal exactly when their wrapped beans are equal, which matches hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageNotifyModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "MessageNotifyModel(data=$data)"
    }


}
