/*
 * Renders a ranked "hot" list in which every row of one adapter uses the same layout, chosen by
 * the constructor's viewType: 0 gives hot-sale goods rows, and 1 gives hot-shop rows with a daily
 * queue count. setData replaces the whole list and redraws it. onCreateViewHolder and
 * onBindViewHolder both branch on that fixed type, and binding casts each element of the generic
 * list to the bean class for that type. Tapping a sale row opens goods detail through
 * FlutterRouteManager. Tapping a shop row navigates with ARouter to the shop detail route and
 * sends two tracking events, the second carrying mReferPageId.
 */
package com.fenterel.client.activity.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.databinding.ItemSearchHotItemRestaurantBinding
import com.fenterel.client.databinding.ItemSearchHotItemSaleBinding
import com.fenterel.client.entity.SearchBaseEntity
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.loc.CityManager
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * T is not checked here. With viewType 0 the items must be HotSaleBean and with 1 HotShopBean, or
 * the casts in onBindViewHolder throw ClassCastException. Any other value still builds restaurant
 * rows, but binding leaves them empty.
 */
class SearchHotAdapter<T>(private val viewType: Int, private val mReferPageId: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var list = mutableListOf<T>()
    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another setData. notifyDataSetChanged rebinds every row.
     */
    fun setData(list: List<T>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ItemSearchHotItemSaleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    SaleVH(it)
                }
        } else {
            ItemSearchHotItemRestaurantBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                RestaurantVH(it)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                val bean = list[position] as SearchBaseEntity.HotSaleEntity.HotSaleBean
                holder as SaleVH
                // The rank label is 1-based: position 0 shows "TOP1".
                holder.mTvSaleTop.text = "TOP${position + 1}"
                holder.mTvSaleTop.setBackgroundResource(getTopTagBackground(position))
                holder.mTvSaleName.text = bean.title

                holder.itemView.setOnClickListener {
                    //跳转商品详情
                    FlutterRouteManager.launchGoodsDetail(
                        holder.itemView.context,
                        bean.id
                    )
                }
            }
            1 -> {
                val bean = list[position] as SearchBaseEntity.HotShopBean
                holder as RestaurantVH
                holder.mTvRestaurantTop.text = "TOP${position + 1}"
                holder.mTvRestaurantTop.setBackgroundResource(getTopTagBackground(position))
                holder.mTvRestaurantName.text = bean.ShopName
                // Counts below 10000 appear as-is, so 850 gives "日排队850". Larger counts become a 万
                // value through formatQueueNum.
                holder.mTvQueueNum.text = "日排队${formatQueueNum(bean.QueuingNum)}"
                holder.itemView.setOnClickListener {
                    // Navigation starts before either tracking event is sent.
                    ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withString("shopName", bean.ShopName)
                        .withInt("shopId", bean.ShopID)
                        .navigation(holder.itemView.context)
                    //增加埋点
                    MTrack.withAction()
                        .setName("search-hot-queue-shop")
                        .addProperties("index", position)
                        .addProperties("shop_name", bean.ShopName)
                        .addProperties("shop_id", bean.ShopID)
                        .addProperties("rank", position + 1)
                        .addProperties("city_id", CityManager.get().cityId)
                        .track()
                    // This second event fires on the same click. shop_num is the 0-based position,
                    // like index above, while rank above is position + 1. currCity must be
                    // non-null when the row is tapped, because !! throws otherwise.
                    MTrack.withAction()
                        .setName("mw.app.homesearch.top")
                        .addProperties("event_key", "mw.app.homesearch.top")
                        .addProperties("refer_pageid", mReferPageId)
                        .addProperties("pageid", "03000002")
                        .addProperties("selectedCityId", CityManager.get().currCity!!.id)
                        .addProperties("shop_num", position)
                        .addProperties("shop_id", bean.ShopID)
                        .addProperties("shop_name", bean.ShopName)
                        .track()
                }
            }
            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Every position reports the constructor's type, so one adapter never mixes layouts. This
     * value is also what onCreateViewHolder receives as its viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * Positions 0 to 2 get a gradient tag: golden for sale lists and red for shop lists. Position
     * 3 onward uses the gray solid shape in both.
     */
    @DrawableRes
    private fun getTopTagBackground(position: Int): Int {
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            if (position <= 2) return R.drawable.shape_gradient_ed2_golden_da7_golden_corners_2
        } else {
            if (position <= 2) return R.drawable.shape_gradient_f54_red_e43_red_corners_2
        }
        return R.drawable.shape_solid_b9adad_gray_corners_2
    }
    // 格式化排队数，例11840 → "1.1万"
    private fun formatQueueNum(queueNum: Int): String {
        return if (queueNum < 10000) {
            queueNum.toString()
        } else {
            // Divides as Float, then truncates to one decimal with RoundingMode.DOWN and strips
            // trailing zeros. For example, 20000 gives 2.0, which becomes "2万", and 19999 gives
            // 1.9999, which becomes "1.9万" without rounding up.
            BigDecimal("${queueNum / 10000f}").setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()+"万"
        }
    }

    companion object

    /**
     * Keeps only the rank tag and title views of a sale row, read once from the binding when the
     * holder is created.
     */
    class SaleVH(binding: ItemSearchHotItemSaleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvSaleTop: TextView = binding.mTvSaleTop
        val mTvSaleName: TextView = binding.mTvSaleName
    }

    class RestaurantVH(binding: ItemSearchHotItemRestaurantBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mTvRestaurantTop: TextView = binding.mTvRestaurantTop
        val mTvRestaurantName: TextView = binding.mTvRestaurantName
        val mTvQueueNum: TextView = binding.mTvQueueNum

    }
}
