/*
 * Ignores the bind flag and starts mobile binding, continuing into the reserve captcha gate for
 * this data.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.util.bindMobile

class ReserveBindMobileCallback(
    private val view: ShopDetailQueueView,
    private val data: ShopDetailQueueModel
) : (Boolean) -> Unit {
    override fun invoke(isBind: Boolean) {
        view.bindMobile(ReserveCaptchaGate(data, view))
    }
}
