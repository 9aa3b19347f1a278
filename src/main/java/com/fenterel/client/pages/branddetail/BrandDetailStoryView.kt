/*
 * Shows one brand story card in a multi-type list. setData fills in the title, time, a header
 * image sized to the screen width, and the read and like counts, all from the first element of the
 * model's data list. Each constructor inflates the same binding and wires two clicks that read the
 * stored model. Tapping the card opens the story's moreLink in HybridActivity, and tapping moreTv
 * routes to the account detail page with the story account's id. Clicks before setData do nothing.
 */
package com.fenterel.client.pages.branddetail

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.bean2.BrandDetailStory
import com.fenterel.client.databinding.BrandDetailStoryLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * Acts as its own list item view, because getItemView returns this instance.
 */
class BrandDetailStoryView : FrameLayout, IMultiTypeItem<BrandDetailStoryModel> {

    private lateinit var binding: BrandDetailStoryLayoutBinding
    /**
     * Last model passed to setData; while it is null, both click handlers skip their action.
     */
    private var mData: BrandDetailStoryModel? = null

    /**
     * All three constructors repeat the same inflation and click wiring, so a change to one must
     * be copied to the others.
     */
    constructor(context: Context) : super(context) {
        binding =
            BrandDetailStoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // Each click reads data.data[0] again and casts it to BrandDetailStory, so the list must
        // be non-empty and start with that type.
        setOnClickListener {
            mData?.let { data ->
                HybridActivity.launch(
                    context,
                    (data.data[0] as BrandDetailStory).moreLink,
                    false
                )
            }
        }

        // moreTv handles its own click, so tapping it opens the account page and not the card's
        // link.
        binding.moreTv.setOnClickListener {
            mData?.let { data ->
                ARouter.getInstance().build("/discovery/account_detail")
                    .withInt("accountid", (data.data[0] as BrandDetailStory).account.id)
                    .navigation(context)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding =
            BrandDetailStoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            mData?.let { data ->
                HybridActivity.launch(
                    context,
                    (data.data[0] as BrandDetailStory).moreLink,
                    false
                )
            }
        }

        binding.moreTv.setOnClickListener {
            mData?.let { data ->
                ARouter.getInstance().build("/discovery/account_detail")
                    .withInt("accountid", (data.data[0] as BrandDetailStory).account.id)
                    .navigation(context)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding =
            BrandDetailStoryLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {
            mData?.let { data ->
                HybridActivity.launch(
                    context,
                    (data.data[0] as BrandDetailStory).moreLink,
                    false
                )
            }
        }

        binding.moreTv.setOnClickListener {
            mData?.let { data ->
                ARouter.getInstance().build("/discovery/account_detail")
                    .withInt("accountid", (data.data[0] as BrandDetailStory).account.id)
                    .navigation(context)
            }
        }
    }

    override fun getItemView(): View {
        return this
    }

    /**
     * Every bound field comes from data.data[0], so the same non-empty, BrandDetailStory-first
     * rule applies here.
     */
    override fun setData(data: BrandDetailStoryModel) {
        mData = data
        binding.descTv.text = (data.data[0] as BrandDetailStory).title
        binding.publicTimeTv.text = (data.data[0] as BrandDetailStory).createdAt
        // The image spans the screen width less 15dp on each side; for example, 1080px at 3x
        // density gives 1080 - 45 * 2 = 990px.
        val imageWith = DM.getWidthPixels() - DM.dpToPx(15f).toInt() * 2
        // Keeps a 690:308 shape with integer division: 990 * 308 / 690 = 441px.
        val imageHeight = imageWith * 308 / 690
        binding.image.layoutParams.width = imageWith
        binding.image.layoutParams.height = imageHeight
        // Loads headImg center-cropped into the sized view and shows a flat placeholder color
        // until the image arrives.
        GlideApp.with(this).load((data.data[0] as BrandDetailStory).headImg)
            .placeholder(
                ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.image_placeholder_color
                    )
                )
            )
            .centerCrop()
            .into(binding.image)
        (data.data[0] as BrandDetailStory).readNum.let {
            // A null or blank read count hides its row, but the text is set in either case.
            if (it.isNullOrBlank()) {
                gone(binding.readCountLayout)
            } else {
                visible(binding.readCountLayout)
            }
            binding.readCountTv.text = (data.data[0] as BrandDetailStory).readNum
        }

        (data.data[0] as BrandDetailStory).likeNum.let {
            // The like count follows the same rule as the read count.
            if (it.isNullOrBlank()) {
                gone(binding.likeCountLayout)
            } else {
                visible(binding.likeCountLayout)
            }
            binding.likeCountTv.text = (data.data[0] as BrandDetailStory).likeNum
        }
    }

}
