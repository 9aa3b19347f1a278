/*
 * Supplies the special section of the shop detail list: onCreateView makes a fresh
 * ShopDetailSpecialView per call and returns its item view, and onBindData forwards each ItemModel
 * to it through IMultiTypeItem.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailSpecialDelegate(
    dataItem: Boolean
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailSpecialView(parent.context).getItemView()
    }

    /**
     * The unchecked cast throws ClassCastException if itemView lacks IMultiTypeItem; position is
     * ignored.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
