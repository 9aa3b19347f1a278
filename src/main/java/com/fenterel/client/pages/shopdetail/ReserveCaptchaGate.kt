package com.fenterel.client.pages.shopdetail

class ReserveCaptchaGate(
    private val data: ShopDetailQueueModel,
    private val view: ShopDetailQueueView
) : (Boolean) -> Unit {
    override fun invoke(isBind: Boolean) {
        val orderToReserveShop = data.queue.appointmentOrder

        // An existing appointment order blocks taking a number until the conflict is resolved
        if (orderToReserveShop != null && !orderToReserveShop.orderNo.isNullOrBlank()) {
            view.showReserveConflictDialog(
                data,
                orderToReserveShop,
                ReserveConflictNoopAction
            )
            return
        }

        // Built once so the same step runs directly or after captcha verification.
        val showPeopleCount = ShowPeopleCountAction(data, view)

        // Ask for a captcha first when verification is required and no valid one is cached
        if (data.queue.isTakeNumberVerifyEnabled && !view.hasValidQueueCaptcha()) {
            // With no requestCaptchaVerify handler, the flow stops here and no dialog opens.
            view.requestCaptchaVerify?.invoke(CaptchaParamCallback(view, showPeopleCount))
        } else {
            showPeopleCount()
        }
    }
}
