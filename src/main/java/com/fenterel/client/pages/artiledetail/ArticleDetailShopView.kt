/*
 * Binds one shop row in an article detail list: logo, collect count and collect state, then one of
 * two layouts chosen by shop.type. Type 1 shows a brand label and branch count. Any other type
 * shows price, rating, cuisine and distance. Collect taps go through checkLogin and then
 * clickCollectCallback, whose completion redraws the icon from the same ShopBean. Row taps open
 * either the branch list or the shop detail route, again chosen by type.
 */
package com.fenterel.client.pages.artiledetail

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.noober.background.view.BLTextView
import com.fenterel.client.R
import com.fenterel.client.activity.ShopBranchListActivity
import com.fenterel.client.bean2.discovery.article.ShopBean
import com.fenterel.client.util.checkLogin
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.hide
import com.fenterel.client.util.loc.DistanceUtil
import com.fenterel.client.util.setVisible
import com.fenterel.client.util.show
import com.fenterel.client.widget.RatingStar
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class ArticleDetailShopView @JvmOverloads constructor(context: Context) : FrameLayout(context), IMultiTypeItem<ArticleDetailShopModel> {

    /**
     * Type 1 opens ShopBranchListActivity with manageShopId as a string. Any other type navigates
     * the shop-detail route with shopId and a title built as "shopName(branchName)".
     */
    private fun openShopDetail(shop: ShopBean, view: ArticleDetailShopView, v: View) {
        if (shop.type == 1) {
            // 块状品牌
            // 跳转到门店列表
            ShopBranchListActivity.launch(view.context, shop.manageShopId.toString())
        } else {
            // 非块状品牌
            // 直接跳转到店铺详情页
            ARouter.getInstance().build("/shop/shop_detail")
                .withString("shopName", shop.shopName + "(" + shop.branchName + ")")
                .withInt("shopId",shop.shopId)
                .navigation(view.context)
        }

    }

    /**
     * Receives the tapped model and a refresh callback. The refresh rereads shop.isCollect, so the
     * icon only changes if the handler updates that same bean before calling it.
     */
    var clickCollectCallback: ((ArticleDetailShopModel, (ArticleDetailShopModel) -> Unit) -> Unit)? = null

    init {
        inflate(context, R.layout.article_detail_shop_item_layout, this)
    }

    override fun setData(data: ArticleDetailShopModel) {
        val shop = data.data
        val view = this

        GlideApp.with(this).load(shop.tLogo)
            .placeholder(R.drawable.defaulte_img_loading_shoplist)
            .centerInside().into(findViewById<RoundCornerImageView>(R.id.shopImg)!!)
        findViewById<TextView>(R.id.faveCountTv)!!.text = shop.collectCount.toString()
        findViewById<ImageButton>(R.id.faveIcon)!!.apply {
            isSelected = shop.isCollect == 1
        }

        findViewById<ImageButton>(R.id.faveIcon)!!.setOnClickListener { v ->
            checkLogin {
                // The handler runs when checkLogin reports true. It also runs whatever that result
                // is when isCollect is 2.
                if (it || shop.isCollect == 2) {
                    clickCollectCallback?.invoke(data) {
                        findViewById<ImageButton>(R.id.faveIcon)!!.apply {
                            // Selected only when isCollect is 1 after the handler has run; any
                            // other value clears the icon.
                            isSelected = shop.isCollect == 1
                        }
                    }

                }
            }
        }
        // Rows are reused, so each branch must set the visibility of every view it owns and not
        // rely on the previous bind.
        if (shop.type == 1) {
            // 块状品牌
            findViewById<BLTextView>(R.id.pinpaiLabel)!!.show()
            //显示品牌家数
            findViewById<TextView>(R.id.branchCountTv)!!.show()
            //隐藏价格,评分,距离
            findViewById<TextView>(R.id.priceTv)!!.hide()
            findViewById<RatingStar>(R.id.ratingStar)!!.hide()
            findViewById<TextView>(R.id.distanceTv)!!.hide()
            findViewById<TextView>(R.id.cookStyleTv)!!.hide()
            //门店名称，品牌名称，家门店
            findViewById<TextView>(R.id.shopNameTv)!!.text = shop.shopName.toString()
            // For example, shopTotal 5 gives "5家门店". The name shows shopName alone, with no branch
            // suffix.
            findViewById<TextView>(R.id.branchCountTv)!!.text = shop.shopTotal.toString() + "家门店"

        } else {
            //非块状品牌
            findViewById<BLTextView>(R.id.pinpaiLabel)!!.hide()
            // cookStyleTv is not shown here explicitly; its visibility is set below from
            // styleCooking.
            findViewById<TextView>(R.id.branchCountTv)!!.hide()
            //非块状门店需要显示价格，评分，距离
            findViewById<TextView>(R.id.priceTv)!!.show()
            findViewById<RatingStar>(R.id.ratingStar)!!.show()
            findViewById<TextView>(R.id.distanceTv)!!.show()

            // For example, "Tea(North)". The parentheses appear even when branchName is empty.
            findViewById<TextView>(R.id.shopNameTv)!!.text = shop.shopName + "(" + shop.branchName + ")"
            //评分
            findViewById<RatingStar>(R.id.ratingStar)!!.setGrade(shop.avgReview)
            //平均费用
            findViewById<TextView>(R.id.priceTv)!!.text = "￥" + shop.avgPrice + "/人"
            // An avgPrice of 0 or less hides the price after its text is set. For example, 80
            // shows "￥80/人".
            findViewById<TextView>(R.id.priceTv)!!.setVisible(shop.avgPrice > 0)
            //菜系
            findViewById<TextView>(R.id.cookStyleTv)!!.apply {
                text = shop.styleCooking
                // A null or blank cuisine hides the view, which undoes the explicit hide left by a
                // previous type 1 bind.
                setVisible(!shop.styleCooking.isNullOrBlank())
            }
            //距离
            findViewById<TextView>(R.id.distanceTv)!!.apply {
                text = DistanceUtil.format(shop.distance)
                // A distance of 0 or less hides the label. Positive values are formatted by
                // DistanceUtil.format.
                setVisible(shop.distance > 0)
            }


        }


        // Each bind replaces the listener, so a tap always uses the shop captured by the latest
        // setData.
        this.setOnClickListener {
            //跳转门店详情
            // 注意：块状品牌要跳转到门店列表页
            openShopDetail(shop, view, it)
        }
    }

    override fun getItemView(): View {
        return this
    }
}
