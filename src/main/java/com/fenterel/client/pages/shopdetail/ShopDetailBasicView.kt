/*
 * Builds the top block of a shop detail page as a RecyclerView item from one ShopDetailBasicModel.
 * setData fills, in order, the shop info, the image banner or logo, the booking and dish-ordering
 * entries, and the promotion badges. Every click handler logs tracking events and then goes to an
 * ARouter route, a HybridActivity page, a dialog, a popup or map navigation. Choosing a phone
 * number, changing a reminder and checking the booking filter are handed to callbacks that the
 * host assigns. A callback left null makes its click do nothing beyond tracking.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.bean2.BaseBookInfoVo
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.bean2.UserCenterBean
import com.fenterel.client.databinding.ShopdetailBasicLayoutBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.CommonUtils
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.gone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.login
import com.fenterel.client.util.bindMobile
import com.fenterel.client.util.setTextEmptyGone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.track.MTrackUtil
import com.fenterel.client.widget.CallPopuwindow
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.umeng.analytics.MobclickAgent

/**
 * Serves as both the adapter item and its own row view, so the adapter receives this same
 * FrameLayout from getItemView.
 */
class ShopDetailBasicView(context:Context):FrameLayout(context),IMultiTypeItem<ShopDetailBasicModel> {

    /**
     * The host changes the reminder for the model and calls invoke only on success. The local flag
     * and button text change only inside that invoke, so if the host never calls it the UI stays
     * as it was.
     */
    var changeBookRemind:((ShopDetailBasicModel,invoke:()->Unit)->Unit)? = null
    /**
     * Gets the shop's basic bean when the phone button is tapped.
     */
    var showTelChosePanel:((ShopDetailBasicBean)->Unit)? =null
    //预约过滤检查，回调结果决定跳转的预约页面
    var checkBookFilter:((ShopDetailBasicModel,invoke:(canBook:Boolean)->Unit)->Unit)? = null

    private var mData:ShopDetailBasicModel? = null

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding = ShopdetailBasicLayoutBinding.inflate(LayoutInflater.from(context),this,true)

    //头部title是否可见
    var titleVisibleChange:((visible:Boolean,shopName:CharSequence?)->Unit)? = null

    init {
        // RecyclerView params make each row fill the list width and wrap its content height.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * setShopInfo must run before setShopImg, because setShopImg measures the name block after its
     * line count has been set. setData runs on every bind and sets up the listeners again, so each
     * listener holds the current model and not the one from a recycled row.
     */
    override fun setData(data: ShopDetailBasicModel) {
        mData = data
        setShopInfo(data)
        setShopImg(data)
        setBookAndOrderDish(data)
        initPromotionInfo(data)
    }

    private fun setShopImg(data: ShopDetailBasicModel){
        val imgList = data.shopBasic.scrollFigure
        // A null or empty scrollFigure list switches to logo mode and hides the banner.
        if (imgList == null || imgList.isEmpty()) {
            gone(binding.shopImgBanner)
            visible(binding.shopLogoLayout)
            // measure(0,0) asks for the name block's natural size with no limits. The logo takes
            // that height, and its width is height*90/70 in integer math. For example, a height of
            // 140 gives a width of 180, and a height of 100 gives 128.
            binding.nameLayout.measure(0,0)
            val layoutParams = binding.shopLogoImg.layoutParams
            layoutParams.height = binding.nameLayout.measuredHeight
            layoutParams.width = layoutParams.height * 90 / 70
            binding.shopLogoImg.scaleType = ImageView.ScaleType.FIT_XY
            // The placeholder and the error image are both the default logo, so a missing or
            // failing logo URL still shows a picture.
            GlideApp.with(this)
                .load(data.shopBasic.gettLogo())
                .placeholder(R.drawable.shop_logo_default)
                .error(R.drawable.shop_logo_default)
                .centerCrop()
                .into(binding.shopLogoImg)
        } else {
            visible(binding.shopImgBanner)
            gone(binding.shopLogoLayout)
            binding.shopImgBanner.setData(data.shopBasic.scrollFigure)
        }
    }

    private fun setShopInfo(data:ShopDetailBasicModel){
        binding.shopNameTv.text = data.shopBasic.shopFullName
        val imgList = data.shopBasic.scrollFigure
        // Without a banner the name always takes exactly two lines, which keeps the measured
        // height stable for sizing the logo. With a banner it takes one or two lines.
        if (imgList == null || imgList.isEmpty()) {
            binding.shopNameTv.setLines(2)
        } else {
            binding.shopNameTv.maxLines = 2
            binding.shopNameTv.minLines = 1
        }
        binding.ratingStar.setGrade(data.shopBasic.avgReview)
        binding.priceTv.text = "￥${data.shopBasic.avgPrice}/人"
        // The price text is always set but is shown only when avgPrice is above zero, so "￥0/人"
        // never appears.
        visible(binding.priceTv,data.shopBasic.avgPrice>0)
        setTextEmptyGone(binding.cookStyleTv,data.shopBasic.styleCooking)
        visible(binding.chainSign,data.shopBasic.isShowShopSign)
        binding.openTimeTv.text = data.shopBasic.todayShopHour
        binding.openTimeLayout.setOnClickListener {
            MTrackUtil.track("mw.app.shop.intro","03000028",hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.shopBasic.shopId)))
            ARouter.getInstance().build("/shop/shop_info")
                .withSerializable("shopBasicInfo", data.shopBasic)
                .navigation()
        }

        setTextEmptyGone(binding.addressTv,data.shopBasic.address)
        binding.addressLayout.setOnClickListener {
            MTrackUtil.track("mw.app.shop.addr","03000028",hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.shopBasic.shopId)))
            openMapMethod(it ,data)
        }

        setTextEmptyGone(binding.trafficTv,data.shopBasic.railInfo)
        // The parking entry depends on parkInfos having non-blank text.
        gone(binding.parkBtn, data.shopBasic.parkInfos.isNullOrBlank())
        binding.parkBtn.setOnClickListener {
            ParkDialogFragment().apply {
                setParkInfos(data.shopBasic.parkInfos)
            }.show((context as FragmentActivity).supportFragmentManager, ParkDialogFragment::class.java.name)
        }
        val phoneList = data.shopBasic.allAvailablePhone
        // The phone button and the address divider line are shown or hidden together.
        if (phoneList == null || phoneList.isEmpty()) {
            gone(binding.shopPhoneBtn)
            gone(binding.lineAddress)
        } else {
            visible(binding.shopPhoneBtn)
            visible(binding.lineAddress)
        }
        binding.shopPhoneBtn.setOnClickListener {
            MTrackUtil.track("shopdetail-phone","03000028",hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.shopBasic.shopId)))
            showTelChosePanel?.invoke(data.shopBasic)
        }

        binding.correctBtn.setOnClickListener {
            MTrackUtil.track("mw.app.shop.correct","03000028",hashMapOf("shop_id" to NumberUtils.parseStrToInt(data.shopBasic.shopId)))
            // The popup lists only the customer service phone, and the list stays empty when that
            // phone is empty.
            val customerServicePhone = UserCenterBean.getCustomerServicePhone()
            val phoneList = ArrayList<String>()
            if (!TextUtils.isEmpty(customerServicePhone)) {
                phoneList.add(customerServicePhone)
            }
            CallPopuwindow(context, "联系我们",phoneList).apply {
                setFromType(1)
                show(binding.correctBtn)
            }
        }
    }

    private fun setBookAndOrderDish(data:ShopDetailBasicModel){
        setBookInfo(data)
        setOrderDish(data)
        // Relies on setBookInfo and setOrderDish having just set their views' visibility. The
        // outer container is shown if either entry is visible.
        if(isVisible(binding.bookView) || isVisible(binding.orderDishView)){
            visible(binding.bookDishLayout)
        }else{
            gone(binding.bookDishLayout)
        }
    }

    private fun initPromotionInfo(data: ShopDetailBasicModel) {
        // Reset to GONE first so that a recycled row whose model has no leaderBoard does not keep
        // the previous badges.
        binding.mClPromotion.visibility = View.GONE
        data.shopBasic.leaderBoard?.apply {
            // A flag value of exactly 1 shows its badge, and the container shows if either flag is
            // 1.
            binding.mClPromotion.visibility = if (leaderboardLocalFlag == 1 ||
                leaderboardQueueFlag == 1) View.VISIBLE else View.GONE
            //显示龙虎榜
            binding.mClPromotionTop.visibility =
                if (leaderboardLocalFlag == 1) View.VISIBLE else View.GONE
            //显示免排队
            binding.mClPromotionQueue.visibility = if (leaderboardQueueFlag == 1)
                View.VISIBLE else View.GONE

            binding.mClPromotionTop.setOnClickListener {
                // With a null URL the tap does nothing.
                localFlagUrl?.let { HybridActivity.launch(getContext(), it, false) }
            }

            binding.mClPromotionQueue.setOnClickListener {
                queueFlagUrl?.let { HybridActivity.launch(getContext()
                    , it, false) }
            }
        }
    }

    /**
     * Picks the first match in this order: unableBookTip, latestOrderTip, holidayName, then the
     * order count, else an empty string. unableBookTip is checked only for emptiness, so a
     * whitespace-only tip still wins.
     */
    private fun getBookDescText(book:BaseBookInfoVo):CharSequence{
        if(!book.unableBookTip.isNullOrEmpty()){
            return book.unableBookTip
        }

        if (!book.latestOrderTip.isNullOrBlank()) {
            return book.latestOrderTip
        }

        if(!book.holidayName.isNullOrBlank()){
            // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the span's end out of the color.
            // Only the holiday name is red, and "火爆预约中" keeps the default color.
            val colorSpan = ForegroundColorSpan(0xfff03c3c.toInt())
            return SpannableStringBuilder("").apply {
                val startIndex = length
                append(book.holidayName)
                setSpan(colorSpan,startIndex,length,Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append("火爆预约中")
            }
        }

        // For example, orderCount 12 gives "已有12人预约", and 0 gives "".
        return if(book.orderCount>0){
            "已有"+book.orderCount+"人预约"
        }else{
            ""
        }

    }

    private fun setBookInfo(data: ShopDetailBasicModel){
        // Hidden first so that a null book leaves the entry gone.
        gone(binding.bookView)
        val book = data.book
        if(book != null){
            visible(binding.bookView)
            if(book.isBookable){
                gone(binding.bookView.remindBtn)

                val labels = getBookLabels(book)
                binding.bookView.setLabels(labels)

                val descText = getBookDescText(book)
                // An empty or blank description hides both the text and the arrow.
                if(descText.isNullOrBlank()){
                    gone(binding.bookView.descTv)
                    binding.bookView.showArrow(false)
                }else{
                    binding.bookView.descTv.text = descText
                    visible(binding.bookView.descTv)
                    val txt = descText.toString()
                    // The arrow appears only for order-count style texts. "已有12人预约" shows it,
                    // while a tip such as unableBookTip hides it unless the tip contains one of
                    // these phrases.
                    if ((txt.startsWith("已有") && txt.contains("人预约")) ||
                            txt.contains("前有人预约") || txt.contains("分钟前有人预约")) {
                        binding.bookView.showArrow(true)
                    } else {
                        binding.bookView.showArrow(false)
                    }
                }

            }
            else{
                // When booking is not possible, labels are cleared and the reminder button takes
                // their place. The description joins the remind title and desc with a comma.
                binding.bookView.setLabels(emptyList())
                visible(binding.bookView.remindBtn)
                setBookRemindBtnText(data)
                binding.bookView.remindBtn.setOnClickListener {
                    clickBookRemindBtn(data)
                }
                binding.bookView.descTv.text = book.remind.title+","+book.remind.desc
                visible(binding.bookView.descTv)
            }

            binding.bookView.setOnClickListener {
                // With the filter on, the host's result picks the target. A hit opens
                // bookOrderPayUrl and a miss opens chooseDatetimeUrl. If checkBookFilter is null,
                // nothing opens. Only the else branch wraps the launch in login.
                if(book.isBookFilterAvailable){
                    checkBookFilter?.invoke(data){ isHit ->
                        if(isHit){
                            CommonUtils.putString(this@ShopDetailBasicView.context,"pageID","03000030")
                            HybridActivity.launch(this@ShopDetailBasicView.context,book.bookOrderPayUrl,true)
                        }else{
                            CommonUtils.putString(this@ShopDetailBasicView.context,"pageID","03000030")
                            HybridActivity.launch(this@ShopDetailBasicView.context,book.chooseDatetimeUrl,true)
                        }
                    }
                }else{
                    this@ShopDetailBasicView.login {
                        CommonUtils.putString(this@ShopDetailBasicView.context,"pageID","03000030")
                        HybridActivity.launch(this@ShopDetailBasicView.context, book.chooseDatetimeUrl, true)
                    }
                }

                // These events fire on every tap, whatever the navigation outcome.
                MobclickAgent.onEvent(context, UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.key,
                    UMEvent.EVENT_SHOPDETAIL_BOOK_RIGHT_ARROW.name_)
                MTrack.withAction()
                    .setView(binding.bookView)
                    .setName("shopdetail-book-nowbookbtn")
                    .addProperties("shop_id", NumberUtils.parseStrToInt(data.shopBasic.shopId)).track()
            }

        }
    }

    /**
     * box flag 1 adds "包房". The promo text is added only when it is non-empty and hasPromo is 1.
     * If both hold, the list is ["包房", promoTxt].
     */
    private fun getBookLabels(book:BaseBookInfoVo):List<String>{
        val list = ArrayList<String>()
        //包房标签
        if(book.bk_box == 1){
            list.add("包房")
        }
        if(!book.promoTxt.isNullOrEmpty() && book.hasPromo == 1){
            list.add(book.promoTxt)
        }
        return list
    }

    //设置预约提醒按钮文案
    fun setBookRemindBtnText(data: ShopDetailBasicModel){
        // The !! requires data.book to be non-null and throws NullPointerException otherwise.
        data.book.let {
            if(it!!.isRemindSeted){
                binding.bookView.remindBtn.text = "取消提醒"
            }else{
                binding.bookView.remindBtn.text = "设置提醒"
            }
        }
    }

    //预约提醒按钮点击
    private fun clickBookRemindBtn(data: ShopDetailBasicModel){
        // login and then bindMobile gate the change. The toast is chosen from the state before the
        // flip, then the flag is flipped and the text refreshed. For example, true gives "已取消提醒",
        // the flag becomes false and the button reads "设置提醒".
        login {
            bindMobile {
                changeBookRemind?.invoke(data){
                    Toast.makeText(context,if(data.book!!.isRemindSeted) "已取消提醒" else "预约提醒设置成功",Toast.LENGTH_SHORT).show()
                    data.book!!.isRemindSeted = !data.book!!.isRemindSeted
                    setBookRemindBtnText(data)
                }
            }
        }

        // This tracking sits outside the login block, so it fires on every tap whether or not
        // login or the change completes. The event name follows the flag as it stands at this
        // point.
        if(data.book!!.isRemindSeted){
            MTrack.withAction()
                .setView(binding.bookView.remindBtn)
                .setName("shopdetail-book-remind-cancel")
                .addProperties("shop_id", NumberUtils.parseStrToInt(data.shopBasic.shopId))
                .track()
        }else{
            MTrack.withAction()
                .setView(binding.bookView.remindBtn)
                .setName("shopdetail-book-remind-setting")
                .addProperties("shop_id", NumberUtils.parseStrToInt(data.shopBasic.shopId))
                .track()
        }

    }

    private fun setOrderDish(data: ShopDetailBasicModel){
        // The dish entry exists only for a non-blank menuLink. Its tip is read from menuInfo,
        // which then must be non-null.
        if(data.shopBasic.menuLink.isNullOrBlank()){
            gone(binding.orderDishView)
        } else {
            visible(binding.orderDishView)
            binding.orderDishView.setDesc(data.shopBasic.menuInfo.tip)

            binding.orderDishView.setOnClickListener {
                HybridActivity.launch(context, data.shopBasic.menuLink, true)

                MobclickAgent.onEvent(context, UMEvent.EVENT_ORDER_DISH_CLICK.key ,
                        UMEvent.EVENT_ORDER_DISH_CLICK.name_)

                // Tracks the dish link as the url property next to the shop id.
                MTrack
                        .withAction()
                        .setView(binding.orderDishView)
                        .setName("shopdetail-cooking")
                        .addProperties("shop_id", NumberUtils.parseStrToInt(data.shopBasic.shopId))
                        .addProperties("url", data.shopBasic.menuLink)
                        .track()
            }
        }
    }

    private fun openMapMethod(view: View,data: ShopDetailBasicModel){
        // Passes the shop name, address and coordinates to map navigation, and the same values go
        // into the tracking event below.
        FlutterRouteManager.launchMapNav(data.shopBasic.shopName,data.shopBasic.address,data.shopBasic.latitude,data.shopBasic.longitude)
        MobclickAgent.onEvent(context, UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.key ,
            UMEvent.EVENT_SHOPDETAIL_ADDRESS_CLICK.name_)
        MTrack.withAction()
            .setView(view)
            .setName("shopdetail-locationmap")
            .addProperties("shop_id", NumberUtils.parseStrToInt(data.shopBasic.shopId))
            .addProperties("lat", data.shopBasic.latitude)
            .addProperties("lng", data.shopBasic.longitude)
            .addProperties("address", data.shopBasic.address)
            .track()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    /**
     * Returns the view itself, since this class is its own row.
     */
    override fun getItemView(): View {
        return this
    }
}
