/*
 * Adapts the activity's free number-taking request to a six-argument function type. It passes the
 * queue model, type, count and captcha parameter through unchanged, along with the captcha-invalid
 * callback and the GetNumberBean result callback.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.GetNumberBean

class FreeGetNumberAction(private val activity: ShopDetailActivity) :
    ((ShopDetailQueueModel, Int, Int, String, () -> Unit, (GetNumberBean) -> Unit) -> Unit) {
    override fun invoke(
        queueModel: ShopDetailQueueModel,
        type: Int,
        num: Int,
        captchaParam: String,
        onCaptchaInvalid: () -> Unit,
        callback: (GetNumberBean) -> Unit
    ) {
        activity.requestFreeGetNumber(
            queueModel,
            type,
            num,
            captchaParam,
            onCaptchaInvalid,
            callback
        )
    }
}
