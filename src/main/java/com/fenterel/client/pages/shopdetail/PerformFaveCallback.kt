/*
 * Runs after a login check: it asks the activity to flip the shop's favourite state through a
 * result handler, then records the tap with three separate analytics calls.
 */
package com.fenterel.client.pages.shopdetail

import cn.raldelor.library.track.MTrack
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.umeng.analytics.MobclickAgent

internal class PerformFaveCallback(private val shopBasic: ShopDetailBasicBean, private val activity: ShopDetailActivity) : Function1<Boolean, Unit> {
    override fun invoke(isLogin: Boolean) {
        // The requested state is the opposite of the current one; for example, isCollect true
        // sends open false.
        var open = !shopBasic.isCollect
        activity.requestFave(open, ShopDetailFaveResultHandler(activity, open, shopBasic))

        val event = UMEvent.EVENT_SHOP_DETAIL_COLLECT
        MobclickAgent.onEvent(activity, event.key, event.name_)

        //大数据收藏
        BigdataUtils.save(EventVo().apply {
            page = "detail_shop"
            area = "Navigation"
            content_id = shopBasic.shopId
            etype = 1
            this.event = "Fave"
        })

        MTrack.withAction()
            .setView(activity.binding.faveBtn)
            .setName(if (shopBasic.isCollect) "shopdetail-fave_cancel" else "shopdetail-fave")
            .addProperties("shop_id", shopBasic.shopId.toInt())
            .track()
    }
}
