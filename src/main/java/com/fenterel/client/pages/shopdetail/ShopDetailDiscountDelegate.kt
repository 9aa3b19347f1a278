/*
 * Renders the discount section of the shop detail list: each creation wraps a fresh
 * ShopDetailDiscountView, and binding forwards the ItemModel unchanged to the held view via
 * IMultiTypeItem.setData.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailDiscountDelegate(
    dataItem: Boolean
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailDiscountView(parent.context).getItemView()
    }

    /**
     * The cast throws ClassCastException unless itemView implements IMultiTypeItem; the ItemModel
     * type argument is erased and never checked, and position is ignored.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
