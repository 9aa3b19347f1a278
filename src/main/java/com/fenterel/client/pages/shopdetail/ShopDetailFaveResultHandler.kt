package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.ShopDetailBasicBean

internal class ShopDetailFaveResultHandler(
    private val activity: ShopDetailActivity,
    private val fave: Boolean,
    private val shopBasic: ShopDetailBasicBean
) : (Boolean) -> Unit {

    /**
     * On success, the button's selected state and shopBasic.collect are both set to fave, so the two stay in
     * step.
     */
    override fun invoke(result: Boolean) {
        if (!result) return
        activity.binding.faveBtn.isSelected = fave
        shopBasic.isCollect = fave
    }
}
