/*
 * Renders the brand header row of a multi-type list. It inflates its own layout and fills the
 * logo, name, tags, description and banner from a BrandDetailBasicModel. A shop section appears
 * only when shops exist. setData drives all content, and getItemView hands this view itself to the
 * adapter.
 */
package com.fenterel.client.pages.branddetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.databinding.BrandDetailBasicLayoutBinding
import com.fenterel.client.router.ARouterManager
import com.fenterel.client.util.gone
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.loc.DistanceUtil
import com.fenterel.client.util.visible
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class BrandDetailBasicView : FrameLayout, IMultiTypeItem<BrandDetailBasicModel> {

    /**
     * Inflated with this as the attached parent, so the layout's views live inside this
     * FrameLayout. Initializers and init run in declaration order, so this happens before the
     * layout params below are set.
     */
    var viewBinding: BrandDetailBasicLayoutBinding =
        BrandDetailBasicLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The row fills the RecyclerView's width and wraps its height. Setting it in init applies
        // it whichever constructor is used.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setData(data: BrandDetailBasicModel) {
        GlideApp.with(this).load(data.basic.tLogo).centerCrop()
            .into(viewBinding.brandLogoImg)
        viewBinding.brandNameTv.text = data.basic.shopName
        viewBinding.brandLabels.setTags(getLabelList(data))
        // A null, empty or whitespace-only description hides the block instead of leaving a blank
        // area.
        if (data.basic.description.isNullOrBlank()) {
            viewBinding.brandDescView.gone()
        } else {
            viewBinding.brandDescView.visible()
            viewBinding.brandDescView.setContent(data.basic.description)
        }

        viewBinding.brandImageView.setImages(data.banner)
        // The shop section needs both a non-null shops object and a non-empty list, and either one
        // missing hides it.
        if (data.shops == null) {
            viewBinding.brandInclude.brandShopLayout.gone()
        } else {
            if (data.shops.shops.isNullOrEmpty()) {
                viewBinding.brandInclude.brandShopLayout.gone()
            } else {
                viewBinding.brandInclude.brandShopLayout.visible()
                // The count comes from total, not the list size: total 12 with one listed shop
                // shows 品牌门店(12).
                viewBinding.brandInclude.shopsTv.text = "品牌门店(${data.shops.total})"
                viewBinding.brandInclude.shopMoreTv.setOnClickListener {
                    ARouterManager.enterShopListActivity(
                        data.shops.manageShopId,
                        title = data.basic.shopName ?: ""
                    )
                }

                viewBinding.brandInclude.nearbyShopLayout.visible()

                // Only the first listed shop is shown as the nearby one. The list is non-empty
                // here, but a null first element skips filling it.
                data.shops.shops[0]?.let {
                    viewBinding.brandInclude.nearbyShopTv.text = it.shopName
                    viewBinding.brandInclude.nearbyShopLayout.setOnClickListener { _ ->
                        ARouter.getInstance().build("/shop/shop_detail")
                            .withString("shopName", it.shopName)
                            .withInt("shopId", it.shopId)
                            .navigation(context)
                    }
                    // A distance of exactly 0 hides the label rather than showing a formatted
                    // zero.
                    if (it.distance == 0f) {
                        viewBinding.brandInclude.nearbyShopDistanceTv.gone()
                    } else {
                        viewBinding.brandInclude.nearbyShopDistanceTv.visible()
                        viewBinding.brandInclude.nearbyShopDistanceTv.text =
                            DistanceUtil.formateDistance(it.distance)
                    }
                }
            }
        }
    }


    /**
     * Tags are added in a fixed order, "连锁" first when there is more than one branch, then a
     * non-blank cooking style. For example, branchTotal 3 with a blank style gives just one tag.
     */
    private fun getLabelList(data: BrandDetailBasicModel): List<String> {
        val list = ArrayList<String>()

        if (data.branchTotal > 1) {
            list.add("连锁")
        }
        if (!data.basic.styleCooking.isNullOrBlank()) {
            list.add(data.basic.styleCooking)
        }
        return list;
    }

    override fun getItemView(): View {
        return this
    }
}
