/*
 * A list row for a shop page that sets itself up once, in init: it inflates its layout, rounds the
 * button and attaches the click handler. setData only stores the shop id. The handler reads that
 * id when it is clicked, so rebinding the row to another shop changes what a click reports and
 * opens. A click sends events to two analytics trackers and then hands the page launch to
 * runWithLogin.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.library.track.MTrack

import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.activity.DianpingNewActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.runWithLogin
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.roundview.ViewStyleSetter
import com.umeng.analytics.MobclickAgent

class ShopDetailTuCaoView(context: Context) : FrameLayout(context), IMultiTypeItem<ShopDetailTuCaoModel> {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Stays 0 until setData runs, so a click before binding reports and launches with 0.
     */
    private var shopId: Int = 0

    init {
        inflate(context, R.layout.shopdetail_tucao_layout, this)
        // Uses RecyclerView layout params so the row fills the list width and wraps its height
        // when the adapter adds it.
        layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        )
        getCachedView<TextView>(R.id.tuCaoBtn)
                .apply {
                    // The corner radius is 5dp, converted to pixels.
                    ViewStyleSetter(this)
                            .setRound(DM.dp2px(5f), false)
                }
        getCachedView<ShadowLayout>(R.id.tuCaoBtnLayout).apply {
            setOnClickListener {
                context.apply {
                    val event = UMEvent.EVENT_SHOPDETAIL_TUCAO_CLICK
                    MobclickAgent.onEvent(this, event.key, event.name_)
                    MTrack.withAction()
                            .setView(it)
                            .setName("shopdetail-roast")
                            .addProperties("shop_id", shopId)
                            .track()
                    // The launch is passed as a block to runWithLogin, whose code decides when it
                    // runs.
                    this@ShopDetailTuCaoView.runWithLogin {
                        DianpingNewActivity.launch(context, shopId.toString(), 1)
                    }
                }
            }
        }
    }

    /**
     * Updates no views; the new id only affects later clicks.
     */
    override fun setData(data: ShopDetailTuCaoModel) {
        shopId = data.shopId
    }

    override fun getItemView(): View {
        return this
    }

    // Looks up a child view by id, caching views that were found.
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> getCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
