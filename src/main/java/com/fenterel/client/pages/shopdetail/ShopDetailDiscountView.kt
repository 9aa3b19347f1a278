/*
 * Shows the shop's coupon list as a vertical RecyclerView inside this frame. The list, its divider
 * decoration and its adapter are set up once in init, and each setData only hands the bean's
 * coupon list to that same adapter.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenterel.client.databinding.ShopdetailDiscountLayoutBinding
import com.fenterel.client.pages.shopdetail.adapter.ShopDetailDiscountAdapter
import com.fenterel.client.widget.decoration.SimpleLineDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 *这里的优惠，准确的来说是券
 */
class ShopDetailDiscountView(context: Context) : FrameLayout(context), IMultiTypeItem<ShopDetailDiscountModel> {

    private val binding = ShopdetailDiscountLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigned in init and never cleared, so the safe calls in setData always reach the adapter.
     */
    private var mAdapter: ShopDetailDiscountAdapter? = null

    init {
        // Full width and wrapped height, so the block grows with the number of coupons.
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        val mRvDiscount = binding.mRvDiscount
        val layoutManager = LinearLayoutManager(context)
        mRvDiscount.layoutManager = layoutManager
        // Dividers run between rows, inset 15 on both the left and the right.
        mRvDiscount.addItemDecoration(SimpleLineDecoration(context, 0f, leftMargin = 15f, rightMargin = 15f))
        mAdapter = ShopDetailDiscountAdapter()
        mRvDiscount.adapter = mAdapter
    }

    override fun getItemView(): View = this

    override fun setData(data: ShopDetailDiscountModel) {
        val couponInfoList = data.data.couponInfo
        // Rebinding replaces the adapter's data instead of creating a new adapter, so the list
        // keeps its layout manager and decoration.
        mAdapter?.setData(couponInfoList)
    }
}
