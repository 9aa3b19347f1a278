/*
 * Wraps a list of accounts as a single list row with view type 6.
 */
package com.fenterel.client.bean2.discovery

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

import java.io.Serializable

/**
 * 关注列表
 */
data class AttentionAccountModel(
    val data: List<AccoutBean>
) : ItemModel, Serializable {

    override fun getViewType(): Int = 6

}
