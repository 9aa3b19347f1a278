/*
 * Binds one home-pager card to its view: the holder casts its item and root view and hands the
 * order and position to BookingOrderView.bindOrder.
 */
package com.fenterel.client.pages.home.orders.book

import android.view.View
import com.fenterel.client.entity.HomeCardBookBean
import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.pages.home.orders.HomeOrderPagerAdapter

/**
 * 首页订单卡片的ViewPager的item的ViewHolder
 *
 */

class BookingOrderPager(view: View) : HomeOrderPagerAdapter.PagerItemHolder(view) {

    override fun bindItem(itemData: HomeCardEntity, position: Int) {
        // Both casts need a HomeCardBookBean item and a BookingOrderView root, and any other type
        // throws ClassCastException.
        val bookOrder = itemData as HomeCardBookBean
        val bookingView = getView() as BookingOrderView

        bookingView.bindOrder(bookOrder, position)
    }

}
