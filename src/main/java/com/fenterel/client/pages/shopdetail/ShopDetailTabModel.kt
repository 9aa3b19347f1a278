/*
 * Item model for the tab row, holding the tabs and the selected index in currItem, with the
 * constant view type 7.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailTabBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel

class ShopDetailTabModel(val tabs: List<ShopDetailTabBean>, val currItem: Int) : ItemModel {
    override fun getViewType(): Int {
        return 7
    }

    /**
     * Two models are equal when their tab lists are equal and currItem matches. hashCode mixes the
     * same two fields, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShopDetailTabModel) return false

        if (tabs != other.tabs) return false
        if (currItem != other.currItem) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabs.hashCode()
        result = 31 * result + currItem
        return result
    }

    override fun toString(): String {
        return "ShopDetailTabModel(tabs=$tabs, currItem=$currItem)"
    }

}
