/*
 * Supplies the mall section of the shop detail list: every onCreateView call constructs a new
 * ShopDetailMallView and returns its item view, and onBindData passes the ItemModel to it via
 * IMultiTypeItem.setData.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailMallDelegate(
    dataItem: Boolean
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailMallView(parent.context).getItemView()
    }

    /**
     * position is ignored; a view that lacks IMultiTypeItem makes the cast throw.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
