/*
 * Binds each blocking order to a row showing a business label and the shop name, choosing the
 * label by the order's concrete subtype.
 */
package com.fenterel.client.pages.logout

import android.view.View
import android.widget.TextView
import com.fenterel.client.R
import com.fenterel.client.bean2.DishOrderBean
import com.fenterel.client.bean2.QueueOrderBean
import com.fenterel.client.bean2.YudingOrderBean
import com.fenterel.client.bean2.orderbean.NewBaseMyOrderBean
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter

class UserLogoutFailedOrderAdapter(list: ArrayList<NewBaseMyOrderBean>)
    : RecyclerViewSimpleAdapter<NewBaseMyOrderBean>(list, R.layout.user_logout_failed_order_item) {

    override fun onBindItemView(holder: RecyclerViewSimpleAdapter.ItemView, itemData: NewBaseMyOrderBean, position: Int) {
        // Both views are looked up as View and cast to TextView, so the layout must declare them
        // as TextViews.
        val busLabelTv = holder.get<View>(R.id.busLabelTv) as TextView
        val busInfoTv = holder.get<View>(R.id.busInfoTv) as TextView
        // Queue orders get 排队, dish orders 点菜 and reservation orders 预约; any other subtype matches
        // no branch and leaves both TextViews as they were.
        when (itemData) {
            is QueueOrderBean -> {
                //排队
                busLabelTv.text = "排队"
                busInfoTv.text = itemData.shopName
            }
            is DishOrderBean -> {
                //点菜
                busLabelTv.text = "点菜"
                busInfoTv.text = itemData.shopName
            }
            is YudingOrderBean -> {
                //预约
                busLabelTv.text = "预约"
                busInfoTv.text = itemData.shopName
            }
        }
    }

}
