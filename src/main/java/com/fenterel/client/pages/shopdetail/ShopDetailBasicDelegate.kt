/*
 * Adapter delegate that builds a ShopDetailBasicView for the basic shop-detail row and binds item
 * models to it. onCreateView wires the view's book-filter check, book-remind toggle and
 * phone-panel callbacks to requests on the activity. onBindData casts the holder's itemView back
 * to IMultiTypeItem to push each item's data.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup
import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailBasicDelegate(
    isRenderAble: Boolean,
    private val activity: ShopDetailActivity
): BaseSimpleAdapterDelegate<ItemModel>(isRenderAble) {
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        val detailBasicView = ShopDetailBasicView(parent.context).apply {
            isFocusable = true
            // Each callback only forwards its arguments to the activity, so the request logic
            // stays in the activity.
            checkBookFilter = { data, success ->
                activity.requestCheckBookFilter(data, success)
            }

            changeBookRemind = { data, success ->
                activity.requestSetBookRemind(data, success)
            }

            showTelChosePanel = {
                activity.openCallPopupwindow(it.allAvailablePhone)
            }
        }
        // The adapter gets the view's itemView, which is the ShopDetailBasicView itself.
        return detailBasicView.getItemView()
    }

    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        // A view that is not an IMultiTypeItem throws ClassCastException here; the generic
        // argument itself is unchecked.
        val basicView = viewHolder.itemView as IMultiTypeItem<ItemModel>
        basicView.setData(itemData)
    }
}
