/*
 * Feeds home order cards to a ViewPager and picks a page holder from each card's order type: type
 * 1 gets a queue page, type 2 a booking page, and any other type an empty placeholder view.
 * Holders are created per position from that type, and binding is passed to each holder's own
 * bindItem.
 */
package com.fenterel.client.pages.home.orders

import android.content.Context
import android.util.Log
import android.view.View

import com.fenterel.client.entity.HomeCardEntity
import com.fenterel.client.pages.home.orders.book.BookingOrderPager
import com.fenterel.client.pages.home.orders.book.BookingOrderView
import com.fenterel.client.pages.home.orders.queue.QueueOrderPager
import com.fenterel.client.pages.home.orders.queue.QueueOrderView
import com.fenterel.client.widget.viewpager.BasePagerAdapter

class HomeOrderPagerAdapter(context: Context, data: List<HomeCardEntity>) :
    BasePagerAdapter<HomeCardEntity, HomeOrderPagerAdapter.PagerItemHolder>(context, data) {

    /**
     * Fallback for unrecognised order types; it shows a bare View and binds nothing.
     */
    class DefaultPager(view: View) : PagerItemHolder(view) {
        override fun bindItem(itemData: HomeCardEntity, position: Int) {

        }
    }

    abstract class PagerItemHolder(view: View) : BasePagerAdapter.ViewHolder(view) {

        abstract fun bindItem(itemData: HomeCardEntity, position: Int)
    }

    override fun onBindViewHolder(holder: PagerItemHolder, position: Int) {
        holder.bindItem(getItem(position), position)
    }

    override fun getItemType(position: Int): Int {
        return getItem(position).getOrderType()
    }

    override fun createItemHolder(position: Int): PagerItemHolder {
        return createHolder(getItemType(position))
    }

    private fun createHolder(viewType: Int): PagerItemHolder {
        Log.e("OrderPager", "viewType: " + viewType)
        return when (viewType) {
            1 -> QueueOrderPager(QueueOrderView(getContext()))
            2 -> BookingOrderPager(BookingOrderView(getContext()))
            else -> DefaultPager(View(getContext()))
        }
    }




    /**
     * With POSITION_NONE, ViewPager treats every page as gone on notifyDataSetChanged, so all
     * pages are rebuilt and a card whose type changed gets a matching holder.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

}
