/*
 * Adapts the activity's paid number-taking request to a seven-argument function type. Unlike the
 * free variant, it also carries a QueueInfoBean, and its result callback receives a PreNumberBean
 * instead of a GetNumberBean. All arguments are forwarded in the same order without change.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.PreNumberBean
import com.fenterel.client.bean2.QueueInfoBean

class PayGetNumberAction(private val activity: ShopDetailActivity) :
    ((ShopDetailQueueModel, Int, Int, QueueInfoBean, String, () -> Unit, (PreNumberBean) -> Unit) -> Unit) {
    override fun invoke(
        queueModel: ShopDetailQueueModel,
        type: Int,
        num: Int,
        queueInfoBean: QueueInfoBean,
        captchaParam: String,
        onCaptchaInvalid: () -> Unit,
        callback: (PreNumberBean) -> Unit
    ) {
        activity.requestPayGetNumber(
            queueModel,
            type,
            num,
            queueInfoBean,
            captchaParam,
            onCaptchaInvalid,
            callback
        )
    }
}
