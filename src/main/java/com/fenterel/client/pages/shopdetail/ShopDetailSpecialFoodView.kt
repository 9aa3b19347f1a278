/*
 * Shows a shop's featured dishes as a horizontal strip of at most five cards, with a link to the
 * full list when more exist. setData copies every dish into mList and the first five into
 * mShowList, which the adapter built in init renders. Tapping a card opens a full-screen image
 * preview over all of mList and darkens the status bar until the preview is dismissed. Paging the
 * preview scrolls the strip to match. The preview and status bar calls need an Activity context.
 */
package com.fenterel.client.pages.shopdetail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.bean2.RecommendedDishBean
import com.fenterel.client.databinding.ShopdetailSpecialfoodLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.decoration.ShadowItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

/**
 * 特色菜
 */
class ShopDetailSpecialFoodView(context: Context) : FrameLayout(context),
    IMultiTypeItem<ShopDetailSpecilFoodModel> {

    private val binding: ShopdetailSpecialfoodLayoutBinding

    /**
     * 最多展示菜品数量
     */
    private val MAX_SHOW = 5

    /**
     * 用于预览的数据
     */
    private val mList = ArrayList<RecommendedDishBean>()

    /**
     * Holds the first MAX_SHOW entries of mList. It is handed to the adapter once in init, so
     * setData only clears and refills it in place.
     */
    private val mShowList = ArrayList<RecommendedDishBean>()

    private var mImageWatcherHelper: ImageWatcherHelper? = null

    init {
        binding = ShopdetailSpecialfoodLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        binding.navLayout.run {
            // The bar height is 16 percent of screen width, so a 1080-pixel screen gives 172
            // pixels.
            layoutParams.height = (DM.getWidthPixels() * 0.16).toInt()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // onBindItemView subtracts these same 15dp edge and 6dp gap values when sizing cards,
            // so a change here needs a matching change there.
            val itemPaddingLast = DM.dpToPx(15F).toInt()
            val itemPadding = DM.dpToPx(6F).toInt()
            val linearSpace = CommonItemDecoration.LinearSpace(
                itemPaddingLast,
                DM.dpToPx(20F).toInt(),
                itemPaddingLast,
                DM.dpToPx(25F).toInt(),
                itemPadding
            )
            addItemDecoration(CommonItemDecoration(linearSpace))
            addItemDecoration(
                ShadowItemDecoration(
                    ShadowItemDecoration.ShadowCreator(
                        dy = 0F,
                        shadowColor = 0x0A000000
                    )
                )
            )
            adapter = object : RecyclerViewSimpleAdapter<RecommendedDishBean>(
                mShowList,
                R.layout.shopdetail_specialdish_list_item_layout
            ) {
                // The card width fits two cards per screen when there are one or two dishes, and
                // three otherwise. At 1080px and density 3, two-up gives (1080 - 90 - 18) / 2 =
                // 486 and three-up gives (1080 - 90 - 54) / 3 = 312. The card height is fixed at
                // 111dp.
                override fun onBindItemView(
                    holder: ItemView,
                    itemData: RecommendedDishBean,
                    position: Int
                ) {
                    (if (mList.size == 1 || mList.size == 2) {
                        ((DM.getWidthPixels() - DM.dpToPx(15F) * 2 - DM.dpToPx(6F)).toInt() / 2)
                    } else {
                        ((DM.getWidthPixels() - DM.dpToPx(15F) * 2 - DM.dpToPx(6F) * 3).toInt() / 3)
                    }).let {
                        holder.itemView.layoutParams =
                            RecyclerView.LayoutParams(it, DM.dpToPx(111F).toInt())
                    }
                    holder.get<TextView>(R.id.dishNameTv).text = itemData.dishName
                    holder.get<ImageView?>(R.id.imageView).run {
                        GlideApp.with(holder.itemView)
                            .load(itemData.imgUrl)
                            .centerCrop()
                            .into(this)
                    }
                    // mShowList is a prefix of mList, so this position also indexes the tapped
                    // dish in the preview.
                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }
            }
        }
        // The special dish page receives the full mList under "dishList", not only the five shown.
        binding.moreDishTv.setOnClickListener {
            ARouter.getInstance()
                .build("/shop/shop_special_dish")
                .withObject("dishList", mList)
                .navigation(context)
        }
    }

    /**
     * A null or empty list leaves both lists empty. With 7 dishes, mList holds 7 and mShowList
     * holds 5, and the link is shown. With exactly 5 dishes, all 5 show and the link is hidden.
     */
    override fun setData(data: ShopDetailSpecilFoodModel) {
        mList.clear()
        mShowList.clear()
        if (!data.data.isNullOrEmpty()) {
            mList.addAll(data.data)
        }
        if (mList.size > MAX_SHOW) {
            mShowList.addAll(mList.subList(0, MAX_SHOW))
        } else if (mList.size > 0) {
            mShowList.addAll(mList.subList(0, mList.size))
        }
        binding.recyclerView.adapter!!.notifyDataSetChanged()
        // The literal 5 equals MAX_SHOW, so the link appears only when the strip leaves some
        // dishes out.
        if (mList.size > 5) {
            binding.moreDishTv.visible()
        } else {
            binding.moreDishTv.gone()
        }
    }

    /**
     * The status bar turns black first, and the dismiss callbacks restore a white bar with dark
     * icons. A context that is not an Activity makes these casts throw ClassCastException.
     */
    private fun showImageWatcher(position: Int) {
        StatusBarCompat.setStatusBarColor(context as Activity, Color.BLACK, 0)
        mImageWatcherHelper =
            ImageWatcherHelper.with(context as Activity, SimpleLoader())
                .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                    override fun dismiss(watcher: ImageWatcher) {
                        StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                        //黑色图标
                        StatusBarCompat.changeToLightStatusBar(context as Activity);
                    }

                    // This dismiss restores the bar only when offset equals point.
                    override fun dismiss(watcher: ImageWatcher, offset: Float, point: Float) {
                        if (offset == point) {
                            StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                            //黑色图标
                            StatusBarCompat.changeToLightStatusBar(context as Activity);
                        }
                    }
                })
                .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                    // The preview pages over all of mList, but the strip holds at most five items,
                    // so positions past the item count are ignored.
                    override fun onPageChanged(position: Int) {
                        if (binding.recyclerView.adapter != null) {
                            if (position < binding.recyclerView.adapter!!.itemCount) {
                                binding.recyclerView.scrollToPosition(position)
                            }
                        }
                    }

                    // Returns null when the card at this position has no bound view holder, such
                    // as when it is off screen.
                    override fun getDefaultDisplayImageView(position: Int): ImageView? {
                        return binding.recyclerView.findViewHolderForAdapterPosition(position)?.run {
                            this.itemView.findViewById(R.id.imageView)
                        }
                    }
                })
        // The preview URIs come from each dish's imgUrl in mList order, and the preview opens at
        // the tapped position.
        mImageWatcherHelper?.show(mList.map { Uri.parse(it.imgUrl) }, null, position)
    }

    override fun getItemView(): View {
        return this
    }
}
