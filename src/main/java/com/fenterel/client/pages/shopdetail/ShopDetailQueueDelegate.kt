/*
 * Builds the queue section of the shop detail list. Each created ShopDetailQueueView gets ten
 * callbacks, each an action object bound to the held ShopDetailActivity: full reload, queue
 * refresh, call panel, queue cancel, reminder, free and paid number taking, captcha, reservation
 * cancel and reservation form. Binding forwards the ItemModel through IMultiTypeItem.
 */
package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

class ShopDetailQueueDelegate(
    dataItem: Boolean,
    private val activity: ShopDetailActivity
) : BaseSimpleAdapterDelegate<ItemModel>(dataItem) {

    /**
     * All ten assignments happen inside apply, before getItemView, so the callbacks are wired
     * before the item view is handed back; every created view gets fresh action instances that
     * share one activity.
     */
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailQueueView(parent.context).apply {
            refreshAll = LoadDataAction(activity)
            refreshQueue = RefreshQueueInfoAction(activity)
            showTelChosePanel = ShowCallPopupAction(activity)
            cancelQueueRequest = CancelQueueAction(activity)
            setOrCancelRemind = QueueRemindAction(activity)
            getFreeNumber = FreeGetNumberAction(activity)
            getPayNumber = PayGetNumberAction(activity)
            requestCaptchaVerify = ShowCaptchaOverlayAction(activity)
            cancelReserveAppointment = CancelReserveAppointmentAction(activity)
            onReserveFormClick = NavigateToReserveFormAction(activity)
        }.getItemView()
    }

    /**
     * The cast throws unless itemView implements IMultiTypeItem; position is unused.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ItemModel>).setData(itemData)
    }
}
