/*
 * Shows a shop's basic details (hours, address with transit, parking and mall) from a
 * ShopDetailBasicBean that arrives as an intent extra. onCreate runs the ARouter injection before
 * inflating the layout and calling initTopBar and bindData. Both of those read shopBasicInfo and
 * skip their work when it is null. initTopBar centres the title with a one-shot layout listener
 * and wires the right button to DianpingNewActivity. bindData hides each section whose source text
 * is blank and opens Flutter map or business-area routes on click.
 */
package com.fenterel.client.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.databinding.ShopinfoActivityBinding
import com.fenterel.client.flutter.FlutterRouteManager
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import kotlin.jvm.JvmField
import kotlin.math.max

@Route(path = "/shop/shop_info")
class ShopInfoActivity  : BaseActivity() {

    private lateinit var binding: ShopinfoActivityBinding

    @Autowired(name = "shopBasicInfo", required = true)
    @JvmField
    protected var shopBasicInfo: ShopDetailBasicBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because initTopBar and bindData both read shopBasicInfo,
        // and without it the title and every section would stay unbound.
        ARouter.getInstance().inject(this)
        binding = ShopinfoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTopBar()
        bindData()
    }

    private fun initTopBar() {
        binding.topBar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.topBar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself before changing margins, so it runs only once even
                // though the margin change causes another layout pass.
                binding.topBar.removeOnLayoutChangeListener(this)
                val leftWidth = binding.topBar.getChildAt(0).width
                val rightWidth = binding.rightBtn.width
                val maxWidth = max(leftWidth, rightWidth)
                // 标题左右留出相同宽度，使其居中
                (binding.titleTv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Example: the left child is 48px and rightBtn is 80px, so maxWidth is 80.
                    // That gives a left margin of 32, and the right margin computes to 0, which
                    // falls back to 10dp. The wider side always gets 10dp and the narrower side
                    // gets the width difference.
                    val newLeftMargin = maxWidth - leftWidth
                    leftMargin = if (newLeftMargin <= 0) {
                        DM.dpToPx(10f).toInt()
                    } else {
                        newLeftMargin
                    }

                    val newRightMargin = maxWidth - binding.rightBtn.width
                    rightMargin = if ((newRightMargin) > 0) (newRightMargin) else DM.dpToPx(10f).toInt()

                }
            }
        })

        // The title text and the button click are set only when the bean was injected; the lambda
        // captures this non-null local.
        shopBasicInfo?.let { shopBasicInfo ->
            binding.titleTv.text = shopBasicInfo.shopFullName
            binding.rightBtn.setOnClickListener {
                DianpingNewActivity.launch(this, shopBasicInfo.shopId, 1)
            }
        }
    }

    fun bindData() {
        // With no bean, all sections keep their layout defaults.
        val shopBasicInfo = shopBasicInfo ?: return

        // 营业时间
        if (shopBasicInfo.shopHours.isNullOrBlank()) {
            binding.openTimeLayout.gone()
        } else {
            binding.openTimeLayout.visible()
            // todayShopHour is read only when shopHours is non-blank, and its own content is not
            // checked for blankness.
            val todayShopHour = shopBasicInfo.todayShopHour
            // The text before the first "|", trimmed, becomes the state label. For example, "X |
            // Y" gives "X", and a value without "|" is used whole.
            val split = todayShopHour.split("|")
            if (split.isNotEmpty())
                binding.openTimeStateTv.text = split[0].trim()
            binding.openTimeTv.text = shopBasicInfo.shopHours
        }

        // 地址
        if (shopBasicInfo.address.isNullOrBlank()) {
            binding.addressLayout.gone()
        } else {
            binding.addressLayout.visible()
            binding.addressTv.text = shopBasicInfo.address
            // The click handler passes name, address and coordinates to the Flutter map route.
            // Only the address is checked for blankness.
            binding.addressInfoLayout.setOnClickListener {
                FlutterRouteManager.launchMapNav(
                    shopBasicInfo.shopName,
                    shopBasicInfo.address,
                    shopBasicInfo.latitude,
                    shopBasicInfo.longitude,
                )
            }

            binding.trafficTv.text = shopBasicInfo.railTransitInfo
            // The transit line's visibility follows the blankness of railTransitInfo, while the
            // address section itself stays visible.
            binding.trafficTv.gone(shopBasicInfo.railTransitInfo.isNullOrBlank())
        }

        // 停车
        if (shopBasicInfo.parkInfos.isNullOrBlank()) {
            binding.facilityAndParkLayout.gone()
        } else {
            binding.facilityAndParkLayout.visible()
            binding.parkTv.text = shopBasicInfo.parkInfos
        }

        // 设施服务
        binding.facilityLayout.gone()

        // 所在商圈
        if (shopBasicInfo.mall?.mallName.isNullOrBlank()) {
            binding.inMallLayout.gone()
        } else {
            binding.inMallLayout.visible()
            binding.mallLayout.setOnClickListener {
                // mallId is read when the click happens, not at bind time, and is converted with
                // toInt() for the business-area route.
                val mallId = shopBasicInfo.mall.mallId
                FlutterRouteManager.launchBusinessArea(mallId.toInt())
            }
            binding.mallNameTv.text = shopBasicInfo.mall?.mallName
            if (shopBasicInfo.mall?.mallDesc.isNullOrBlank()) {
                // A blank description clears the text rather than leaving the layout's default in
                // place.
                binding.shopCountTv.text = ""
            } else {
                binding.shopCountTv.text = shopBasicInfo.mall?.mallDesc
            }
        }
    }
}
