/*
 * Renders the other-discount section of the shop detail list. Unlike the plain delegates, it keeps
 * the ShopDetailActivity so that rule clicks on each created view go to a ShowQueueCouponAction
 * bound to that activity; binding forwards the ItemModel unchanged.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailOtherDiscountDelegate(
    dataItem: Boolean,
    private val activity: ShopDetailActivity
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        // apply runs before getItemView, so the listener is already set when the item view is
        // returned; each created view gets its own action instance.
        return ShopDetailOtherDiscountView(parent.context).apply {
            onRuleClickListener = ShowQueueCouponAction(activity)
        }.getItemView()
    }

    /**
     * The cast requires itemView to implement IMultiTypeItem. The type
     * argument is erased at runtime.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
