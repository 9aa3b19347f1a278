/*
 * Renders one shop card for the home shop list, on a ShadowLayout with a white background and 7dp
 * corners. The init block inflates the layout and sets up the shadow, then setData fills the card
 * from a HomeShopListItemModel by calling the private setters in a fixed order. Each setter finds
 * its child through getChildView, which stores found views in viewCache by id. Both setQueue and
 * setBookInfo end with updateBusLabelGroup, so the label group reflects whichever of the two views
 * is still visible. Attach and detach add and remove rounding on the content view.
 */
package com.fenterel.client.pages.home.bottom.shopList

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.ShopItemBean
import com.fenterel.client.constant.ShopService
import com.fenterel.client.pages.home.bottom.HomeBottomView
import com.fenterel.client.util.DM
import com.fenterel.client.util.SpanHelper
import com.fenterel.client.util.fullUrl
import com.fenterel.client.util.hide
import com.fenterel.client.util.thumbnailUrl
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.DistanceUtil
import com.fenterel.client.util.loc.LocationManager
import com.fenterel.client.widget.HomeShopItemBusLabelView
import com.fenterel.client.widget.HomeShopListTagView
import com.fenterel.client.widget.RatingStar
import com.fenterel.client.widget.roundview.ViewStyleSetter
import java.math.BigDecimal
import org.apache.commons.lang3.reflect.FieldUtils

class HomeShopListItemView(context: Context?) : ShadowLayout(context) {
    private val sideMarginStart: Int = HomeBottomView.largePadding
    private val sideMarginEnd: Int = HomeBottomView.smallPadding

    /**
     * Default image aspect of 169.5 by 102 dp, used by setShopImg when the wallpaper size is
     * unusable.
     */
    private val cardWidth: Int = DM.dp(169.5f).toInt()
    private val cardHeight: Int = DM.dp(102f).toInt()

    /**
     * Maps view ids to children already found, so repeated lookups skip findViewById. Entries are
     * never removed, and replacing the map drops every cached view.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Hides the group only when both queue and book views are GONE. setData calls setQueue before
     * setBookInfo, so this second call sees the final state of both.
     */
    private fun updateBusLabelGroup() {
        val queueView = getChildView(R.id.queueView) as HomeShopItemBusLabelView
        val bookView = getChildView(R.id.bookView) as HomeShopItemBusLabelView
        val busLabelGroup = getChildView(R.id.busLabelGroup) as LinearLayout
        if (queueView.visibility == GONE && bookView.visibility == GONE) {
            busLabelGroup.visibility = GONE
        } else {
            busLabelGroup.visibility = VISIBLE
        }
    }

    private fun setBookInfo(shop: ShopItemBean) {
        val bookInfo = shop.bookSummary
        // The booking row needs service flag 6 and a non-null bookSummary. The label text depends
        // on whether isallowSure is 0.
        if (ShopService.isService(shop.service, 6) && bookInfo != null) {
            (getChildView(R.id.bookView) as HomeShopItemBusLabelView).setLabel(if (bookInfo.isallowSure == 0) "预约" else "秒订")
            (getChildView(R.id.bookView) as HomeShopItemBusLabelView).setDesc(
                bookInfo.message
            )
            (getChildView(R.id.bookView) as HomeShopItemBusLabelView).visibility = VISIBLE
        } else {
            (getChildView(R.id.bookView) as HomeShopItemBusLabelView).visibility = GONE
        }
        updateBusLabelGroup()
    }

    private fun setCookStyle(shop: ShopItemBean) {
        if (shop.styleCooking.isNullOrEmpty()) {
            (getChildView(R.id.cookStyleTv) as TextView).visibility = GONE
        } else {
            (getChildView(R.id.cookStyleTv) as TextView).setVisibility(VISIBLE)
            (getChildView(R.id.cookStyleTv) as TextView).text = shop.styleCooking
        }
    }

    private fun setDistance(shop: ShopItemBean) {
        // The !! throws if getInstance returns null. When no location is known, a fixed text
        // replaces the distance.
        if (LocationManager.getInstance()!!.isLocated()) {
            (getChildView(R.id.distanceTv) as TextView).text = DistanceUtil.formatDistances(shop.distance)
        } else {
            (getChildView(R.id.distanceTv) as TextView).text = "未定位"
        }
    }

    private fun setPrice(shop: ShopItemBean) {
        // A null, empty or "0" average price hides the price text.
        if (shop.avgPrice.isNullOrEmpty() || shop.avgPrice == "0") {
            (getChildView(R.id.priceTv) as TextView).visibility = GONE
        } else {
            (getChildView(R.id.priceTv) as TextView).visibility = VISIBLE

            // BigDecimal throws NumberFormatException on non-numeric text. For "35.5", 35.5 > 35
            // gives "￥35.50/人". For "40", 40.0 is not > 40, so it gives "￥40/人".
            val price = BigDecimal(shop.avgPrice).toFloat();
            if (price > price.toInt()) {
                (getChildView(R.id.priceTv) as TextView).text =
                    java.text.DecimalFormat("￥0.00/人").format(price);
            } else {
                (getChildView(R.id.priceTv) as TextView).text =
                    java.text.DecimalFormat("￥0/人").format(price);
            }
        }
    }

    private fun setQueue(shop: ShopItemBean) {
        if (ShopService.isService(shop.service, 1)) {
            (getChildView(R.id.queueView) as HomeShopItemBusLabelView).setLabel(if (shop.isGetNumberAppear) "秒排" else "排队")
            // State 2 shows a fixed text. States 0, 3, 4 and 8 append queueCount in red and a
            // suffix to queueDesc. Any other state shows queueDesc alone.
            when (shop.queueState) {
                2 -> {
                    (getChildView(R.id.queueView) as HomeShopItemBusLabelView).setDesc("当前无需排队")
                }
                0, 8, 3, 4 -> {
                    val searchBuf = SpanHelper.create()
                        .addSection(shop.queueDesc)
                        .addForeColorSection(shop.queueCount.toString(), 0xFFF7554A.toInt())
                        .addSection("桌")
                        .getSpanStrBuilder()
                    (getChildView(R.id.queueView) as HomeShopItemBusLabelView).setDesc(searchBuf)

                }
                else -> {
                    (getChildView(R.id.queueView) as HomeShopItemBusLabelView).setDesc(shop.queueDesc)
                }
            }
            (getChildView(R.id.queueView) as HomeShopItemBusLabelView).visibility = VISIBLE
        } else {
            (getChildView(R.id.queueView) as HomeShopItemBusLabelView).visibility = GONE
        }
        updateBusLabelGroup()
    }

    private fun setShopImg(model: HomeShopListItemModel) {
        val shop = model.shop

        // A non-zero height is reduced by 80. If the result is not positive, the card ratio is
        // used further down.
        val wallpaperHeight = if (shop.wallpaperHeight == 0) {
            0
        } else {
            shop.wallpaperHeight - 80
        }

        // Half the screen width, less 15dp side margins and a 6dp gap. At 1080px and density 3
        // this is (1080 - 45*2 - 18) / 2 = 486.
        val itemWidth = (DM.screenWidth() - DM.dp(15f).toInt() * 2 - DM.dp(6f).toInt()) / 2
        // Integer math multiplies before dividing to keep the source ratio. A 600 x 560 wallpaper
        // becomes 480 high, so 480*486/600 = 388. The fallback 306*486/508 gives 292.
        val itemHeight = if (wallpaperHeight > 0 && shop.wallpaperWidth > 0) {
            wallpaperHeight * itemWidth / shop.wallpaperWidth
        } else {
            cardHeight * itemWidth / cardWidth
        }

        val shopImg = getChildView(R.id.shopImg) as AppCompatImageView
        shopImg.layoutParams.width = itemWidth
        shopImg.layoutParams.height = itemHeight

        // Without a wallpaper, the logo's full URL is loaded. Otherwise the wallpaper's thumbnail
        // URL is loaded.
        val shopImgUrl = if (shop.wallpaper.isNullOrEmpty()) {
            shop.gettLogo().fullUrl
        } else {
            shop.wallpaper.fullUrl.thumbnailUrl
        }

        // Clearing first cancels any pending load on this reused view, so an earlier shop's image
        // cannot land after the new one. The override decodes to the computed box, and the model's
        // background colour shows until loading ends.
        GlideApp.with(this).clear(shopImg);
        GlideApp.with(this).load(shopImgUrl)
            .placeholder(ColorDrawable(model.backgroundColor))
            .transition(
                DrawableTransitionOptions.withCrossFade()
            ).transform(CenterCrop())
            .override(itemWidth, itemHeight)
            .into(shopImg)
    }

    private fun setShopName(shop: ShopItemBean) {
        // Each known hot status maps to a drawable. 0 means none and skips the image section
        // below.
        val hotIcon = when (shop.hotStatus) {
            ShopItemBean.HotShopStatus.BRAND_HOT.status -> {
                R.drawable.home_brand_hot
            }
            ShopItemBean.HotShopStatus.YESTERDAY_HOT.status -> {
                R.drawable.home_yesterday_hot
            }
            ShopItemBean.HotShopStatus.LASTWEEK_HOT.status -> {
                R.drawable.home_lastweek_hot
            }
            ShopItemBean.HotShopStatus.LASTMONTH_HOT.status -> {
                R.drawable.home_lastmonth_hot
            }
            else -> {
                0
            }
        }

        // Gives "shopName(branchName)" when a branch name exists, otherwise the shop name alone.
        fun getShopName(): String {
            if (shop.branchName.isNullOrEmpty()) {
                return shop.shopName.toString()
            }

            return shop.shopName + "(" + shop.branchName + ")"
        }

        val shopName = getShopName()
        // The optional hot icon is placed before the name in one spannable.
        val buffer = SpanHelper.create()
        if (hotIcon != 0) {
            buffer.addImageSection(context, hotIcon, 1)
        }

        buffer.addSection(shopName)
        (getChildView(R.id.shopNameTv) as AppCompatTextView).text = buffer.getSpanStrBuilder()
    }

    private fun setShopTag(shop: ShopItemBean) {
        // Tags are collected in a fixed order: service flags 13, 2 and 12, then the discount tag,
        // then booking tags.
        val list = arrayListOf<String>()
        if (ShopService.isService(shop.service, 13)) {
            list.add("买单")
        }
        if (ShopService.isService(shop.service, 2)) {
            list.add("点菜")
        }
        if (ShopService.isService(shop.service, 12)) {
            list.add("卡券")
        }

        if (shop.hasDiscount == 1) {
            list.add("惠")
        }
        //预约
        if (ShopService.isService(shop.service, 6)) {
            val bookInfo = shop.bookSummary
            if (bookInfo != null) {
                // deskTag and hasPromo combine into one of three tags. No tag is added when both
                // are unset.
                var hasPackage = false;
                var hasBookPromo = false;
                if (bookInfo.deskTag == 1) {
                    hasPackage = true;
                }
                if (bookInfo.hasPromo == 1) {
                    hasBookPromo = true;
                }

                if (hasPackage) {
                    if (hasBookPromo) {
                        list.add("有包房&预约特惠")
                    } else {
                        list.add("有包房")
                    }
                } else if (hasBookPromo) {
                    list.add("预约特惠")
                }
            }
        }
        // An empty list only hides the view and leaves any previous tags set on it.
        if (list.isEmpty()) {
            (getChildView(R.id.tagView) as HomeShopListTagView).visibility = GONE
        } else {
            (getChildView(R.id.tagView) as HomeShopListTagView).setTags(list)
            (getChildView(R.id.tagView) as HomeShopListTagView).visibility = VISIBLE

        }
    }

    /**
     * The container starts hidden and becomes visible when either name is present. Each shown name
     * gets a bullet prefix.
     */
    private fun setYoupuAndTouPai(shop: ShopItemBean) {
        (getChildView(R.id.youpuAndTouPaiLayout) as LinearLayout).visibility = GONE
        if (shop.youpuFullName.isNullOrEmpty()) {
            (getChildView(R.id.youpuTv) as TextView).visibility = GONE
        } else {
            (getChildView(R.id.youpuAndTouPaiLayout) as LinearLayout).visibility = VISIBLE
            (getChildView(R.id.youpuTv) as TextView).visibility = VISIBLE
            (getChildView(R.id.youpuTv) as TextView).text = "•" + shop.youpuFullName
        }
        if (shop.headcardFullName.isNullOrEmpty()) {
            (getChildView(R.id.touPaiTv) as TextView).visibility = GONE
        } else {
            (getChildView(R.id.youpuAndTouPaiLayout) as LinearLayout).visibility = VISIBLE
            (getChildView(R.id.touPaiTv) as TextView).visibility = VISIBLE
            (getChildView(R.id.touPaiTv) as TextView).text = "•" + shop.headcardFullName

        }
    }

    init {
        // Inflates the layout directly into this view. The 7dp radius matches the rounding applied
        // in onAttachedToWindow.
        inflate(context, R.layout.home_shoplist_layout, this)
        setmCornerRadius(DM.dp(7f).toInt())
        // All four side flags are switched off here, before the colour and limit are set.
        setLeftShow(false)
        setTopShow(false)
        setRightShow(false)
        setBottomShow(false)
        setmShadowColor(Color.parseColor("#99D0D0D0"))
        setmShadowLimit(DM.dp(3f).toInt())
        // Writes the library's private mBackGroundColor by reflection. FieldUtils throws
        // IllegalArgumentException if no field has that name.
        FieldUtils.writeField(this, "mBackGroundColor", Color.WHITE, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rounding is applied on every attach and cleared on every detach, so a view that is
        // reattached gets it again.
        ViewStyleSetter(getChildView(R.id.listItemContentView) as ConstraintLayout)
            .setRound(DM.dp(7f), false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewStyleSetter(getChildView(R.id.listItemContentView) as ConstraintLayout).clearShapeStyle()
    }

    /**
     * Every part is rewritten on each call, so a reused card keeps nothing from its previous shop.
     * The order matters: setQueue must run before setBookInfo for the label group.
     */
    fun setData(itemModel: HomeShopListItemModel) {
        val bean = itemModel.shop;
        setShopImg(itemModel)
        setShopName(bean)
        (getChildView(R.id.ratingStar) as RatingStar).setGrade(bean.avgReview);

        setPrice(bean);
        setCookStyle(bean);
        setDistance(bean);
        setShopTag(bean)
        setYoupuAndTouPai(bean)
        setZhihuiIcon(bean)
        setQueue(bean)
        setBookInfo(bean)
    }

    /**
     * Always hides the icon, whatever the shop holds.
     */
    private fun setZhihuiIcon(shop: ShopItemBean) {
        (getChildView(R.id.zhihuiImg) as AppCompatImageView).hide()
    }

    /**
     * Only views that are found get cached, so a missing id searches again on every call. Callers
     * cast with a non-null `as`, which throws on a null result.
     */
    fun getChildView(id: Int): View? {
        if (viewCache.containsKey(id)) {
            return viewCache[id]
        }
        val view = findViewById<View>(id) ?: return null

        viewCache[id] = view

        return viewCache[id] as View
    }
}
