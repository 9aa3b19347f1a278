/*
 * Wraps a list of AccoutBean entries as an adapter item with a fixed view type of 7. Its equality,
 * hash and text all come only from that list.
 */
package com.fenterel.client.bean2.discovery

import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class RecommendYouLikeModel(
    val data: MutableList<AccoutBean> = mutableListOf()
) : ItemModel {

    // view type of the "recommended for you" row
    override fun getViewType(): Int {
        return 7
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendYouLikeModel) return false

        // Equal lists, compared element by element in order, make two models equal even when they
        // are separate instances.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash follows the list contents, so adding to the list later changes the hash.
        return data.hashCode()
    }

    override fun toString(): String {
        return "RecommendYouLikeModel(data=$data)"
    }


}
