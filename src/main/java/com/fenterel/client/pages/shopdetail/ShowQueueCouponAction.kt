/*
 * Turns the coupons of one queue marketing detail into dialog items and shows them in a titled
 * dialog on the activity's fragment manager.
 */
package com.fenterel.client.pages.shopdetail

import com.fenterel.client.bean2.QueueMarketingActivityBean
import com.fenterel.client.pages.shopdetail.dialog.QueueCouponDialogFragment
import com.fenterel.client.pages.shopdetail.dialog.QueueCouponItem

/**
 * 构建等位优惠券数据并展示弹窗。
 */
class ShowQueueCouponAction(private val activity: ShopDetailActivity) :
    ((Int, QueueMarketingActivityBean) -> Unit) {
    override fun invoke(detailCount: Int, marketingActivity: QueueMarketingActivityBean) {
        // getOrNull turns an out-of-range index into null. For example, detailCount 3 with two
        // details returns silently, as does a null details list or a null coupons list.
        val detailBean = marketingActivity.details?.getOrNull(detailCount)
        val couponList = detailBean?.coupons ?: return

        // 无优惠券时不展示
        if (couponList.isEmpty()) return

        // Null text fields become empty strings, while couponId and total are copied as they are.
        val items = couponList.map {
            QueueCouponItem(
                couponId = it.couponId,
                type = it.type.orEmpty(),
                limit = it.limit.orEmpty(),
                name = it.name.orEmpty(),
                total = it.total,
                validPeriod = it.validPeriod.orEmpty()
            )
        }

        // 标题：等位≥N分钟
        val title = "等位≥" + detailBean.wait + "分钟"
        QueueCouponDialogFragment.show(activity.supportFragmentManager, title, items)
    }
}
