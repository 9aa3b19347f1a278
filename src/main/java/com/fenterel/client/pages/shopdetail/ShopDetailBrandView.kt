/*
 * Renders the brand block of a shop detail list, made of an optional brand banner, an optional
 * branch-shop row and an optional business-licence row, each shown or hidden from the bound model.
 * setData fills the three sections in a fixed order, because each later section reads the
 * visibility the earlier ones just set to decide whether its divider line shows. It then reads all
 * three to choose the bottom padding. Clicks open the brand detail route, the branch shop list or
 * the licence URL in the hybrid web page.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.raldelor.library.track.MTrack

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.databinding.ShopdetailBrandLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.NumberUtils
import com.fenterel.client.util.gone
import com.fenterel.client.util.isGone
import com.fenterel.client.util.isVisible
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.roundview.ViewStyleSetter

class ShopDetailBrandView(context: Context) : FrameLayout(context), IMultiTypeItem<ShopDetailBrandModel> {

    private val binding = ShopdetailBrandLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on the first bind that shows the brand and reused on every later bind, so the
     * rounding is always applied through one setter per view.
     */
    private var viewStyleSetter: ViewStyleSetter? = null

    override fun getItemView(): View {
        return this@ShopDetailBrandView
    }

    override fun setData(data: ShopDetailBrandModel) {
        setBrand(data)
        setBranch(data)
        license(data)

        // The 15dp bottom padding is used only when the brand banner is the sole visible section;
        // with a branch or licence row below it, the padding is 0.
        val bottomPadding = if (binding.brandInfoLayout.isVisible
                && binding.shopBranchLayout.isGone
                && binding.shopLicenseLayout.isGone) {
            DM.dpToPx(15f).toInt()
        } else {
            0
        }
        binding.brandLayout.setPadding(
                binding.brandLayout.paddingLeft, binding.brandLayout.paddingTop,
                binding.brandLayout.paddingRight, bottomPadding
        )
    }

    private fun setBrand(data: ShopDetailBrandModel) {
        if (data.data.isShowBrand) {
            binding.brandInfoLayout.visible()

            // Keeps a 690:230 (3:1) ratio to the screen width minus a 15dp margin on each side, in
            // integer math; e.g. if 15dp were 45px on a 1080px screen, (1080 - 90) * 230 / 690 =
            // 330px.
            binding.brandImage.layoutParams.height = (DM.getWidthPixels() - DM.dpToPx(15f).toInt() * 2) * 230 / 690
            if (viewStyleSetter == null) {
                viewStyleSetter = ViewStyleSetter(binding.brandInfoLayout)
            }
            viewStyleSetter?.setRound(DM.dpToPx(10f), false)

            GlideApp.with(this)
                    .load(data.data.brandInfo.tLogo)
                    .centerCrop()
                    .into(binding.brandImage)
            binding.brandDescTv.text = data.data.brandInfo.description
            // The listener is replaced on every bind, so it always navigates with the latest
            // brand's id and name.
            binding.brandInfoLayout.setOnClickListener {
                ARouter.getInstance().build("/brand/detail")
                        .withInt("brandId", data.data.brandInfo.manageShopId)
                        .withString("brandName", data.data.brandInfo.shopName)
                        .navigation(context)
            }
        } else {
            binding.brandInfoLayout.gone()
        }
    }

    private fun setBranch(data: ShopDetailBrandModel) {
        binding.shopBranchLayout.visible(data.data.isShowBranch)
        // When the row is hidden, its divider and click listener from an earlier bind are left as
        // they were.
        if (!binding.shopBranchLayout.isVisible) {
            return
        }
        // The branch divider depends only on the brand banner, so setBrand must run before this.
        lineVisiable(
                binding.branchLine, binding.brandInfoLayout
        )

        binding.shopBranchLayout.setOnClickListener {
            ARouterManager.enterShopListActivity(data.data.manageShopId.toInt(), 0, 0, 0, data.data.shopName)
            MTrack.withAction()
                    .setView(it)
                    .setName("shopdetail-branch")
                    .addProperties("shop_id", NumberUtils.parseStrToInt(data.data.shopId))
                    .addProperties("brand_id", NumberUtils.parseStrToInt(data.data.manageShopId))
                    .track()
        }
        binding.branchShopCountTv.text = "共" + data.data.branchTotal + "家"
    }

    private fun license(data: ShopDetailBrandModel) {
        binding.shopLicenseLayout.visible(!data.data.businessLicenseUrl.isNullOrBlank())
        if (!binding.shopLicenseLayout.isVisible) {
            return
        }
        // The licence divider hides only when neither the banner nor the branch row is visible, so
        // both earlier setters must have run.
        lineVisiable(
                binding.licenseLine, binding.brandInfoLayout, binding.shopBranchLayout
        )

        binding.shopLicenseLayout.setOnClickListener {
            HybridActivity.launch(context, data.data.businessLicenseUrl, false)
        }
    }

    // Hides the divider line when there is nothing above it
    private fun lineVisiable(lineView: View, vararg views: View) {
        // With no views passed, none returns true, so gone receives true for the line.
        lineView.gone(views.none { it.isVisible })
    }
}
