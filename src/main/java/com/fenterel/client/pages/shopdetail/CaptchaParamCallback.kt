/*
 * Stores a captcha parameter and the time it was received on the view, then runs the supplied
 * follow-up action.
 */
package com.fenterel.client.pages.shopdetail

class CaptchaParamCallback(
    private val view: ShopDetailQueueView,
    private val showPeopleCountAfterCaptchaVerified: () -> Unit
) : (String) -> Unit {
    override fun invoke(captchaParam: String) {
        view.queueCaptchaParam = captchaParam
        view.queueCaptchaVerifiedAtMs = System.currentTimeMillis()
        showPeopleCountAfterCaptchaVerified()
    }
}
