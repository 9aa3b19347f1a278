/*
 * Builds each item through the createView factory, then binds by casting the holder's itemView
 * back to IMultiTypeItem. getItemView() must therefore return a view that itself implements
 * IMultiTypeItem, or binding throws ClassCastException.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter

import android.view.View
import android.view.ViewGroup
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder

class OnCreateViewDelegate(private val createView: (ViewGroup) -> IMultiTypeItem<ItemModel>) : BaseSimpleAdapterDelegate<ItemModel>() {
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return createView(parent).getItemView()
    }

    override fun onBindData(viewHolder: SimpleViewHolder, itemData: ItemModel, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
