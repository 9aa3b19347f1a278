package com.fenterel.client.activity.shop

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.adapter.ShopdetailCareRecyclerAdapter
import com.fenterel.client.bean2.ShopdetailCareVo
import com.fenterel.client.okhttp2.JXEntityCallback
import com.fenterel.client.okhttp2.core.HttpMethod
import com.fenterel.client.okhttp2.core.HttpRequest
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * 门店详情“你可能还喜欢”：同类门店（shop.relationshops）横向卡片。
 * prefetch在门店详情加载时先取数据，列表项绑定时用缓存或再请求；没有数据时整块隐藏
 */
class ShopDetailLikeView(context: Context) {

    val itemView: View = LikeItemView(context)

    companion object {
        private val cache = HashMap<Int, List<ShopdetailCareVo>>()
        private val waiting = HashMap<Int, MutableList<(List<ShopdetailCareVo>) -> Unit>>()

        fun prefetch(shopType: Int, shopId: Int, manageShopId: Int) {
            load(shopId) {}
        }

        private fun load(shopId: Int, callback: (List<ShopdetailCareVo>) -> Unit) {
            cache[shopId]?.let {
                callback(it)
                return
            }
            val callbacks = waiting[shopId]
            if (callbacks != null) {
                callbacks.add(callback)
                return
            }
            waiting[shopId] = mutableListOf(callback)
            HttpRequest().setMethod(HttpMethod.POST).setUrl("shop.relationshops")
                .addParams("shopid", shopId.toString())
                .execute(object : JXEntityCallback<List<ShopdetailCareVo>>() {
                    override fun onSuccess(data: List<ShopdetailCareVo>?, message: String?) {
                        val list = data.orEmpty()
                        cache[shopId] = list
                        waiting.remove(shopId)?.forEach { it(list) }
                    }

                    override fun onFinished() {
                        super.onFinished()
                        waiting.remove(shopId)?.forEach { it(emptyList()) }
                    }
                })
        }
    }

    private class LikeItemView(context: Context) : LinearLayout(context), IMultiTypeItem<ShopDetailLikeModel> {

        private val recyclerView = RecyclerView(context)
        private var boundShopId = 0

        init {
            orientation = VERTICAL
            layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val padding = (15 * resources.displayMetrics.density).toInt()
            addView(TextView(context).apply {
                text = "你可能还喜欢"
                setTextColor(Color.parseColor("#323232"))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setPadding(padding, padding, padding, padding / 2)
            })
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.setPadding(padding, 0, padding, padding)
            recyclerView.clipToPadding = false
            addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            visibility = GONE
        }

        override fun setData(data: ShopDetailLikeModel) {
            boundShopId = data.shopId
            load(data.shopId) { list ->
                if (boundShopId != data.shopId) return@load
                visibility = if (list.isEmpty()) GONE else VISIBLE
                recyclerView.adapter = ShopdetailCareRecyclerAdapter(context, list)
            }
        }

        override fun getItemView(): View = this
    }
}
