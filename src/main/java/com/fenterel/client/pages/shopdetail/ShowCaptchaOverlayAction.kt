/*
 * Stores the verification callback on the activity first, then shows the captcha overlay.
 */
package com.fenterel.client.pages.shopdetail

class ShowCaptchaOverlayAction(private val activity: ShopDetailActivity) :
    (((String) -> Unit) -> Unit) {
    override fun invoke(onVerified: (String) -> Unit) {
        activity.pendingCaptchaCallback = onVerified
        activity.showCaptchaOverlay()
    }
}
