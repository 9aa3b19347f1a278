/*
 * Shows a horizontally scrolling list of recommended shop cards as one row inside an outer list.
 * setData records the host shop id and replaces the contents of careList. It then tells the inner
 * adapter to rebind, and that adapter reads careList for both its item count and each card's
 * content. Tapping a card either opens a web page or routes to the native shop detail screen, then
 * logs the click to two tracking systems. Child views are found through findCachedView, which
 * keeps findViewById results in viewCache.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.bean2.ShopdetailCareVo
import com.fenterel.client.bigdata.BigdataUtils
import com.fenterel.client.bigdata.EventVo
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.hybridimp.uri.SchemeHelper
import com.fenterel.client.util.DM
import com.fenterel.client.util.hideIf
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.RatingStar
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.decoration.ShadowItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.roundview.ViewStyleSetter

class ShopDetailYoulikeView(context : Context): FrameLayout(context), IMultiTypeItem<ShopDetailYoulikeModel> {
    /**
     * Id of the shop whose detail page hosts this row. It is sent as "shop_id" in MTrack events,
     * which is separate from each clicked card's own vo.shopId.
     */
    private var shopId : Int = 0
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Shared backing list of the inner adapter. It is changed only in setData, and each change is
     * followed by notifyDataSetChanged.
     */
    private val careList = mutableListOf<ShopdetailCareVo>()

    init{
        View.inflate(context, R.layout.shopdetail_youlike_layout, this)
        // RecyclerView.LayoutParams are used because this view is itself an item of an outer
        // RecyclerView.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val discoverRV = findCachedView(R.id.recyclerView) as RecyclerView
        discoverRV.layoutManager = LinearLayoutManager(discoverRV.context, LinearLayoutManager.HORIZONTAL, false)
        // The 15dp and 6dp values are repeated in onBindViewHolder's card width calculation, so
        // change both places together.
        val linearSpace = CommonItemDecoration.LinearSpace(
                DM.dpToPx(15f).toInt(),
                DM.dpToPx(20f).toInt(),
                DM.dpToPx(15f).toInt(),
                DM.dpToPx(20f).toInt(),
                DM.dpToPx(6f).toInt()
        )
        discoverRV.addItemDecoration(
                CommonItemDecoration(
                        linearSpace
                )
        )
        discoverRV.addItemDecoration(
                ShadowItemDecoration(
                        ShadowItemDecoration.ShadowCreator(dy = 0f, shadowColor = 0x0A000000)
                )
        )


        discoverRV.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The view is inflated without a parent, so its layout params are assigned in
                // onBindViewHolder.
                val view = View.inflate(parent.context, R.layout.shopdetail_youlike_list_item_layout, null)
                return YoulikeViewHolder(view)
            }

            override fun getItemCount(): Int {
                return careList.size
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val itemView = holder.itemView
                val vo = careList[position]
                // two cards fit the screen width, minus the side margins and the gap between them
                val width = (DM.screenWidth() - 2 * DM.dpToPx(15f).toInt() - DM.dpToPx(6f).toInt()) / 2
                // Example: a 1080px screen at density 3 gives 15dp = 45px and 6dp = 18px. Width =
                // (1080 - 90 - 18) / 2 = 486. Height = 486 * 204 / 339 = 292, because integer
                // division drops the fraction.
                val height = width * 204 / 339
                val imgLayoutParams = itemView.findViewById<ImageView>(R.id.imageView)!!.layoutParams
                imgLayoutParams.width = width
                imgLayoutParams.height = height
                // A height of -2 is WRAP_CONTENT, so only the width is fixed.
                itemView.layoutParams = RecyclerView.LayoutParams(width, -2)
                ViewStyleSetter(itemView)
                        .setRound(DM.dpToPx(5f), false)

                GlideApp.with(itemView).load(vo.logo).placeholder(R.drawable.home_guess_youlike_default).centerCrop()
                        .into(itemView.findViewById<ImageView>(R.id.imageView)!!)
                itemView.findViewById<TextView>(R.id.shopNameTv)!!.text = vo.shopName
                itemView.findViewById<TextView>(R.id.shopCookingstyleTv)!!.text = vo.styleCooking
                itemView.findViewById<TextView>(R.id.shopCookingstyleTv)!!.hideIf(vo.styleCooking.isNullOrEmpty())
                // The text is built before the visibility check, so a null or "0" price still
                // yields a string, which the next line then hides.
                itemView.findViewById<TextView>(R.id.shopAvergTv)!!.text = "￥" + vo.avgPrice + "/人"
                itemView.findViewById<TextView>(R.id.shopAvergTv)!!.hideIf(vo.avgPrice.isNullOrEmpty() || vo.avgPrice == "0")
                itemView.findViewById<RatingStar>(R.id.ratingStar)!!.setGrade(vo.avgReview)

                // The listener is replaced on every bind, so the captured vo and position always
                // belong to the item currently bound.
                itemView.setOnClickListener {
                    dispatchItemClick(it, vo, position)
                }
            }

            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                super.onAttachedToRecyclerView(recyclerView)
            }

            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                super.onDetachedFromRecyclerView(recyclerView)
            }
        }
    }

    private fun dispatchItemClick(view: View, vo: ShopdetailCareVo,
                                  position: Int) {
        // A viewUrl accepted by SchemeHelper opens HybridActivity. Otherwise the
        // "/shop/shop_detail" route gets the name and the id, converted with toInt.
        if (SchemeHelper.isValid(vo.viewUrl)) {
            HybridActivity.launch(context, vo.shopName, vo.viewUrl, false)
        }else{
            ARouter.getInstance()
                .build("/shop/shop_detail")
                .withString("shopName", vo.shopName)
                .withInt("shopId", vo.shopId.toInt())
                .navigation(context)
        }

        // Both tracking calls run after navigation, whichever branch was taken.
        val eventVo = EventVo()
        eventVo.page = "detail_shop"
        eventVo.area = "guess_you_like"
        eventVo.index = position
        eventVo.etype = 1
        eventVo.event = "click_item"
        eventVo.click = vo.shopId
        eventVo.content_id = vo.shopId
        BigdataUtils.save(eventVo)
        MTrack.withAction().setView(view)
            .setName("shopdetail-shops")
            .addProperties("shop_id", shopId)
            .addProperties("index", position)
            .addProperties("url", vo.viewUrl)
            .track()
    }

    override fun setData(data: ShopDetailYoulikeModel) {
        shopId = data.shopId
        // Clearing first keeps old items from mixing with new ones. Null or empty data leaves the
        // list empty, and the row then shows no cards.
        careList.clear()
        if (!data.data.isNullOrEmpty()) {
            careList.addAll(data.data)
        }
        (findCachedView(R.id.recyclerView) as RecyclerView).adapter!!.notifyDataSetChanged()
    }

    /**
     * Returns null when the id is absent. A miss is not cached, so a repeated miss calls
     * findViewById again.
     */
    open fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null){
                viewCache[resId] = view
            }
        }
        return view
    }

    /**
     * The row supplies itself as the view for the outer multi-type list.
     */
    override fun getItemView(): View {
        return this
    }

}
