/*
 * Keeps the activity, the requested favourite state and the shop data, and takes the Boolean
 * outcome of a favourite request.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean

internal class FaveResultCallback(
    private val activity: ShopDetailActivity,
    private val open: Boolean,
    private val shopBasic: ShopDetailBasicBean
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
    }
}
