package com.fenterel.client.pages.shopdetail

import android.view.View
import android.view.ViewGroup

import com.fenterel.client.widget.recyclerview.multitypeadapter.BaseSimpleAdapterDelegate
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import com.fenterel.client.widget.recyclerview.multitypeadapter.SimpleAdapterDelegate

/**
 * Row delegate for the queue card. It holds activity so that each action can call back into
 * ShopDetailActivity.
 */
class ShopDetailQueueDelegate(
    dataItem: Boolean,
    private val activity: ShopDetailActivity
) : BaseSimpleAdapterDelegate(dataItem) {

    /**
     * Each new view gets its own ten action objects, all bound to the same activity. A recycled
     * view keeps the ones set here.
     */
    override fun onCreateView(parent: ViewGroup, viewType: Int): View {
        return ShopDetailQueueView(parent.context).apply {
            setRefreshAll(
                RefreshAllAction(activity)
            )
            setRefreshQueue(
                RefreshQueueAction(activity)
            )
            setShowTelChosePanel(
                ShowTelChosePanelAction(activity)
            )
            setCancelQueueRequest(
                CancelQueueRequestAction(activity)
            )
            setSetOrCancelRemind(
                SetOrCancelRemindAction(activity)
            )
            setGetFreeNumber(
                GetFreeNumberAction(activity)
            )
            setGetPayNumber(
                GetPayNumberAction(activity)
            )
            setRequestCaptchaVerify(
                RequestCaptchaVerifyAction(activity)
            )
            setCancelReserveAppointment(
                CancelReserveAppointmentAction(activity)
            )
            setOnReserveFormClick(
                OnReserveFormClickAction(activity)
            )
        }.itemView
    }

    /**
     * Only data is set here, so listeners wired in onCreateView stay attached across rebinds.
     */
    override fun onBindData(
        viewHolder: SimpleAdapterDelegate.SimpleViewHolder,
        itemData: ItemModel,
        position: Int
    ) {
        (viewHolder.itemView as IMultiTypeItem<ShopDetailQueueViewData>).setData(itemData)
    }
}
