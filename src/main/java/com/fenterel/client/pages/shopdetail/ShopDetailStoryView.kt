/*
 * Shows the first story of a ShopDetailStoryModel as a card with headline, publish time, a cover
 * image and optional read and like counts. setData stores the model in mData and binds the views.
 * Both click listeners read mData later, so taps before the first setData do nothing. Tapping the
 * card opens the story's moreLink in a hybrid page, and the more label routes to the author's
 * account page by account id.
 */
package com.fenterel.client.pages.shopdetail

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.databinding.ShopdetailStoryLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * 门店故事。
 */
class ShopDetailStoryView(context: Context) : FrameLayout(context), IMultiTypeItem<ShopDetailStoryModel> {

    private val binding: ShopdetailStoryLayoutBinding

    private var mData: ShopDetailStoryModel? = null

    init {
        binding = ShopdetailStoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            mData?.let {
                HybridActivity.launch(context, it.data[0].moreLink, false)
            }
        }
        binding.moreTv.setOnClickListener {
            mData?.let {
                ARouter.getInstance()
                    .build("/discovery/account_detail")
                    .withInt("accountid", it.data[0].account.id)
                    .navigation(context)
            }
        }
    }

    /**
     * Every access uses data.data[0], so the story list must hold at least one entry or this
     * throws.
     */
    override fun setData(data: ShopDetailStoryModel) {
        mData = data
        binding.descTv.text = data.data[0].title
        binding.publicTimeTv.text = data.data[0].createdAt
        //308*690 宽度：690，高度：308
        val width = (DM.getWidthPixels() - DM.dpToPx(15F).toInt() * 2)
        // Keeps the 690:308 cover ratio at the screen width minus 30dp. At 1080px and density 3, a
        // width of 990 gives 990 * 308 / 690 = 441, and multiplying before dividing keeps integer
        // division from losing the ratio.
        val height = width * 308 / 690
        binding.image.layoutParams.width = width
        binding.image.layoutParams.height = height
        GlideApp.with(this).load(data.data[0].headImg)
            .placeholder(ColorDrawable(ContextCompat.getColor(context,
                R.color.image_placeholder_color)))
            .centerCrop()
            .into(binding.image)
        // Each count row is hidden when its text is null or blank.
        if (data.data[0].readNum.isNullOrBlank()) {
            binding.readCountLayout.gone()
        } else {
            binding.readCountLayout.visible()
        }
        binding.readCountTv.text = data.data[0].readNum
        if (data.data[0].likeNum.isNullOrBlank()) {
            binding.likeCountLayout.gone()
        } else {
            binding.likeCountLayout.visible()
        }
        binding.likeCountTv.text = data.data[0].likeNum
    }

    override fun getItemView(): View {
        return this
    }
}
