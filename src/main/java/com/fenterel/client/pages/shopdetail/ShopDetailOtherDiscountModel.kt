/*
 * Holds a shop's v1 discount strings, optional notice strings, an optional v2 activity bean and a
 * login flag as a serializable list item with view type 12.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.QueueMarketingActivityBean
import com.fenterel.client.widget.recyclerview.multitypeadapter.ItemModel
import java.io.Serializable

data class ShopDetailOtherDiscountModel(
    val discountInfo:List<String>?, // v1 优惠信息
    val noticeInfo:List<String>? = null, // 公告
    /**
     * 新的活动信息（v2）
     **/
    val discountInfoV2: QueueMarketingActivityBean? = null,
    val isUserLoggedIn: Boolean = false
) : ItemModel,Serializable {
    override fun getViewType(): Int = 12
}
