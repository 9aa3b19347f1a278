/*
 * Binds a home-page order card that holds a queued order by handing its data, cast to
 * HomeCardQueueBean, to the QueueOrderView that serves as this holder's view.
 */
package com.fenterel.client.pages.home.orders.queue

import android.view.View
import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.entity.HomeCardQueueBean
import com.fenterel.client.pages.home.orders.HomeOrderPagerAdapter

/**
 * 首页排队订单卡片
 */
class QueueOrderPager(view: View) : HomeOrderPagerAdapter.PagerItemHolder(view) {

    override fun bindItem(itemData: HomeCardEntity, position: Int) {
        // The cast throws ClassCastException if the adapter routes any other HomeCardEntity type
        // to this holder.
        val queuBean = itemData as HomeCardQueueBean
        (getView() as QueueOrderView).bindOrder(queuBean, position)
    }
}
