/*
 * Function object that passes an order number and completion callback straight to the activity's
 * reserve-appointment cancel request.
 */
package com.fenterel.client.pages.shopdetail

class CancelReserveAppointmentAction(private val activity: ShopDetailActivity) :
    ((String, () -> Unit) -> Unit) {
    override fun invoke(orderNo: String, callback: () -> Unit) {
        activity.requestCancelReserveAppointment(orderNo, callback)
    }
}
