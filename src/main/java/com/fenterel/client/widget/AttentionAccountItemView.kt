/*
 * Shows one followed account as a small shadowed card with a circle-cropped avatar, a brand badge
 * for shop accounts, and the username. Each bindData call overwrites all three, so a reused card
 * keeps nothing from its earlier account.
 */
package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lihang.ShadowLayout
import com.fenterel.client.R
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.databinding.AttentionAccountItemLayoutBinding
import com.fenterel.client.util.glide.GlideApp

class AttentionAccountItemView : ShadowLayout {

    private val binding: AttentionAccountItemLayoutBinding by lazy {
        AttentionAccountItemLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun bindData(data: AccoutBean) {
        // The placeholder shape stays visible until the avatar loads.
        GlideApp.with(this).load(data.avatar)
            .placeholder(R.drawable.shape_account_img_bg)
            .transform(CircleCrop()).into(binding.accountImg)
        // The badge is hidden for any account type other than SHOP.
        binding.brandImg.isVisible = data.type == AccoutType.SHOP
        binding.accountNameTv.text = data.username
    }
}
