/*
 * Forwards each bind to the optional bindData lambda and does nothing when it is null; with
 * layoutRes 0, the base placeholder TextView is shown.
 */
package com.fenterel.client.widget.recyclerview.multitypeadapter

import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate.SimpleViewHolder

class OnBindDataDelegate(layoutRes: Int,private val bindData: ((SimpleViewHolder, ItemModel, Int) -> Unit)?): BaseSimpleAdapterDelegate<ItemModel>(layoutRes) {
    override fun onBindData(viewHolder: SimpleViewHolder, itemData: ItemModel, position: Int) {
        bindData?.invoke(viewHolder,itemData,position)
    }
}
