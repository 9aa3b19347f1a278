/*
 * Opens the people-count dialog for the free or paid get-number type and records the matching
 * funnel event, then records the button click.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.UMeng.UMEvent
import com.umeng.analytics.MobclickAgent

class ShowPeopleCountAction(
    private val data: ShopDetailQueueModel,
    private val view: ShopDetailQueueView
) : () -> Unit {
    override fun invoke() {
        // Free is checked before pay, so a model with both flags gets only the free funnel event.
        // With neither flag, no dialog opens.
        if (data.queue.isGetNumberTypeFree) {
            view.showChoosePeopleCountDialog(data)
            MobclickAgent.onEvent(view.context, UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.key, UMEvent.EVENT_FUNNEL_SHOP_DETAIL_FREE_GET_NUMBER.name_)
        } else if (data.queue.isGetNumberTypePay) {
            view.showChoosePeopleCountDialog(data)
            MobclickAgent.onEvent(view.context, UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.key, UMEvent.EVENT_FUNNEL_SHOP_CHARGE_DETAIL_GET_NUMBER.name_)
        }
        // This event is recorded on every call, whatever the get-number type.
        MobclickAgent.onEvent(view.context, UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.key, UMEvent.EVENT_SHOP_DETIAL_GET_NUMBER_BTN_CLICK.name_)
    }
}
