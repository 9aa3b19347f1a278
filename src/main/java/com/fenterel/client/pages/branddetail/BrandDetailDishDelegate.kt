/*
 * Binds the recommended-dish row: onCreateView makes a BrandDetailDishView, and onBindData gives
 * it the item model. That item view has to implement IMultiTypeItem, or the cast fails.
 */
package com.fenterel.client.pages.branddetail

import android.view.View
import android.view.ViewGroup
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class BrandDetailDishDelegate(
    force: Boolean
) : BaseSimpleAdapterDelegate<ItemModel>(force) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        val context = parent.context
        val view = BrandDetailDishView(context)
        return view.getItemView()
    }

    override fun onBindData(viewHolder: SimpleAdapterDelegate.SimpleViewHolder, itemData: ItemModel, position: Int) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
