/*
 * Function object passing the bean's allAvailablePhone to the activity's call popup.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean

class ShowCallPopupAction(private val activity: ShopDetailActivity) : ((ShopDetailBasicBean) -> Unit) {
    override fun invoke(data: ShopDetailBasicBean) {
        activity.openCallPopupwindow(data.allAvailablePhone)
    }
}
