/*
 * Builds a full-width list row that shows up to three tappable sections for a shop: its mall, its
 * branch list and its business license. setData fills them in a fixed order, because branch and
 * license each read the visibility of the sections above them to decide whether their divider line
 * shows. Each section sets its own visibility first and returns early when hidden. A tap on the
 * mall or branch section logs an analytics event and then opens the matching screen. A tap on the
 * license section opens the license page with no tracking.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.fenterel.client.UMeng.UMEvent
import com.fenterel.client.databinding.ShopdetailMallViewBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.gone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.umeng.analytics.MobclickAgent

class ShopDetailMallView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context), IMultiTypeItem<ShopDetailMallModel> {
    private val binding = ShopdetailMallViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // RecyclerView.LayoutParams makes the row fill the list's width and wrap its content
        // height when the adapter attaches it.
        layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setData(data: ShopDetailMallModel) {
        // The mall section must be set before the branch and license sections, since their
        // dividers read shopMallLayout's visibility.
        setMall(data)
        setBranch(data)
        license(data)
    }

    private fun setMall(data: ShopDetailMallModel) {
        binding.shopMallLayout.visible(data.data.isShowShopMall)
        // Returning early leaves the listener, logo and texts from any earlier bind in place; they
        // are only hidden.
        if (!binding.shopMallLayout.isVisible){
            return
        }
        binding.shopMallLayout.setOnClickListener {
            MobclickAgent.onEvent(context, UMEvent.EVENT_SHOPMAIL_CLICK.key, UMEvent.EVENT_SHOPMAIL_CLICK.name_)
            FlutterRouteManager.launchBusinessArea(data.data.shopMallId.toInt())
            // The same tap is reported both to MobclickAgent and to MTrack, with shop_id and
            // mall_id as tracked properties.
            MTrack.withAction()
                .setView(it)
                .setName("shopdetail-shoppingmall")
                .addProperties("shop_id",NumberUtils.parseStrToInt(data.data.shopId))
                .addProperties("mall_id",NumberUtils.parseStrToInt(data.data.shopMallId))
                .track()
        }
        GlideApp.with(this).load(data.data.mall.mallLogo).centerCrop().into(binding.mallImg)
        binding.mallNameTv.text = data.data.mall.mallName
        binding.mallShopCountTv.text = data.data.mall.mallDesc
        // A null or blank mall description hides its text view rather than showing an empty line.
        binding.mallShopCountTv.gone(data.data.mall.mallDesc.isNullOrBlank())
    }

    private fun setBranch(data: ShopDetailMallModel) {
        // The branch row shows only when branches are enabled and the brand flag is off.
        binding.shopBranchLayout.visible(data.data.isShowBranch && !data.data.isShowBrand)
        if (!binding.shopBranchLayout.isVisible){
            return
        }
        // When the mall row is gone, the branch divider is hidden too, so no line sits above the
        // first visible row.
        binding.branchLine.lineVisiable(
            binding.shopMallLayout,
        )
        binding.shopBranchLayout.setOnClickListener {
            ARouterManager.enterShopListActivity(data.data.manageShopId.toInt(), title = data.data.shopName)
            MTrack.withAction()
                .setView(it)
                .setName("shopdetail-branch")
                .addProperties("shop_id",NumberUtils.parseStrToInt(data.data.shopId))
                .addProperties("brand_id",NumberUtils.parseStrToInt(data.data.manageShopId))
                .track()
        }
        // branchTotal is placed inside the count label, so a total of 12 reads 共12家.
        binding.branchShopCountTv.text = "共${data.data.branchTotal}家"
    }

    private fun license(data: ShopDetailMallModel) {
        binding.shopLicenseLayout.visible(
            !data.data.businessLicenseUrl.isNullOrBlank()  && !data.data.isShowBrand
        )
        if (!binding.shopLicenseLayout.isVisible){
            return
        }
        // The license divider shows if either the mall row or the branch row is visible, and hides
        // only when both are gone.
        binding.licenseLine.lineVisiable(
            binding.shopMallLayout,
            binding.shopBranchLayout
        )
        binding.shopLicenseLayout.setOnClickListener {
            HybridActivity.launch(context, data.data.businessLicenseUrl,false)
        }
    }

    /**
     * Hides the divider when none of the given views is visible.
     */
    private fun View.lineVisiable(vararg views: View) {
        // With no views passed, none() is true, so the divider is hidden.
        gone(views.none { it.isVisible })

    }

    /**
     * The row is its own item view, so the adapter uses this FrameLayout directly.
     */
    override fun getItemView() = this
}
