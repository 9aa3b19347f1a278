/*
 * Provides the like section of the shop detail list using ShopDetailLikeView from the
 * activity.shop package: onCreateView builds one per call, and onBindData hands each ItemModel to
 * the held view through IMultiTypeItem.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.activity.shop.ShopDetailLikeView
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailLikeDelegate(
    dataItem: Boolean
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    /**
     * Unlike the other delegates here, this reads the itemView property rather than calling
     * getItemView(); that view must implement IMultiTypeItem for onBindData's cast to succeed.
     */
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailLikeView(parent.context).itemView
    }

    /**
     * itemView must implement IMultiTypeItem or the cast throws. The model type itself is not
     * checked at runtime.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
