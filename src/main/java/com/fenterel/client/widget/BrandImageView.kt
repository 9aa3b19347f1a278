/*
 * Shows brand banner images as a horizontally scrolling strip and opens a full-screen viewer when
 * one is tapped. setImages fills the shared list and refreshes the adapter, or hides the whole
 * view when there is nothing to show. Each cell's size depends on how many items there are. Each
 * bound cell loads its image with Glide and opens the viewer at its own position. While the viewer
 * is open the status bar is black. The viewer's dismiss callbacks turn it back to white with
 * light-mode icons, and its page changes scroll the strip to the matching item.
 */
package com.fenterel.client.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenterel.client.R
import com.fenterel.client.bean2.BrandDetailBanner
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.util.toWebp
import com.fenterel.client.util.visible
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration

class BrandImageView : FrameLayout {

    /**
     * Backing list handed to the adapter in every constructor and read again in showImageWatcher
     * to build the viewer's addresses. setImages refills it in place rather than replacing it.
     * That keeps a clicked strip position and the viewer's page index pointing at the same entry.
     */
    private val list = mutableListOf<BrandDetailBanner>()

    /**
     * Assigned in each constructor before addView. setImages and the viewer callbacks use it
     * without further checks.
     */
    private lateinit var recyclerView: RecyclerView

    // 大图浏览
    private var mImageWatcherHelper: ImageWatcherHelper? = null


    /**
     * Builds the strip for views created in code. The two constructors below repeat the same setup
     * line for line, so a change to the strip has to be made in all three.
     */
    constructor(context: Context) : super(context) {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The same 15dp and 8dp values are subtracted when sizing cells in
            // getItemLayoutParams, so the spacing here and the cell width have to change together.
            addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(8F).toInt(), 0
                    )
                )
            )
            adapter = object : RecyclerViewSimpleAdapter<BrandDetailBanner>(
                list,
                R.layout.brand_detail_images_item_layout
            ) {
                // Cell size comes from screen width and the current item count. Example with width
                // 1080px, 15dp = 45px and 8dp = 24px: one item gives 1080 - 90 = 990 wide and 990
                // * 300 / 500 = 594 tall. Several items give (1080 - 90 - 24) / 1.34 = 720 wide,
                // and 720 * 360 / 690 = 375 tall because integer division drops the remainder.
                override fun getItemLayoutParams(parent: ViewGroup, viewType: Int): RecyclerView.LayoutParams {
                    val imgW = if (itemCount == 1) {
                        //仅剩一张图片占满
                        DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt())
                    } else {
                        //多张图，预留最后一张图的一部分让图片支持左右横向滑动
                        ((DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt()) - DM.dpToPx(8F).toInt())/ 1.34F).toInt()
                    }
                    val imgH = if (itemCount > 1) {
                        imgW * 360 / 690
                    } else {
                        imgW * 300 / 500
                    }

                    return RecyclerView.LayoutParams(imgW, imgH)
                }

                override fun onBindItemView(
                    holder: ItemView,
                    itemData: BrandDetailBanner,
                    position: Int
                ) {
                    // Loads the webp form of the banner address into the item's roundCornerImage
                    // and center-crops it to the fixed cell size. A solid placeholder colour shows
                    // until the image arrives. The non-null assertion throws if the item layout
                    // lacks that id.
                    GlideApp.with(holder.itemView)
                        .load(itemData.wave.toWebp())
                        .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.image_placeholder_color)))
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.roundCornerImage)!!)
                    // The listener captures the position from this bind, so the viewer opens at
                    // that index of list.
                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }
            }
        }
        addView(
            recyclerView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(8F).toInt(), 0
                    )
                )
            )
            adapter = object : RecyclerViewSimpleAdapter<BrandDetailBanner>(
                list,
                R.layout.brand_detail_images_item_layout
            ) {
                override fun getItemLayoutParams(parent: ViewGroup, viewType: Int): RecyclerView.LayoutParams {
                    val imgW = if (itemCount == 1) {
                        DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt())
                    } else {
                        ((DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt()) - DM.dpToPx(8F).toInt())/ 1.34F).toInt()
                    }
                    val imgH = if (itemCount > 1) {
                        imgW * 360 / 690
                    } else {
                        imgW * 300 / 500
                    }

                    return RecyclerView.LayoutParams(imgW, imgH)
                }

                override fun onBindItemView(
                    holder: ItemView,
                    itemData: BrandDetailBanner,
                    position: Int
                ) {
                    GlideApp.with(holder.itemView)
                        .load(itemData.wave.toWebp())
                        .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.image_placeholder_color)))
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.roundCornerImage)!!)

                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }
            }
        }
        addView(
            recyclerView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(15F).toInt(), 0,
                        DM.dpToPx(8F).toInt(), 0
                    )
                )
            )
            adapter = object : RecyclerViewSimpleAdapter<BrandDetailBanner>(
                list,
                R.layout.brand_detail_images_item_layout
            ) {
                override fun getItemLayoutParams(parent: ViewGroup, viewType: Int): RecyclerView.LayoutParams {
                    val imgW = if (itemCount == 1) {
                        DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt())
                    } else {
                        ((DM.getWidthPixels() - 2 * (DM.dpToPx(15F).toInt()) - DM.dpToPx(8F).toInt())/ 1.34F).toInt()
                    }
                    val imgH = if (itemCount > 1) {
                        imgW * 360 / 690
                    } else {
                        imgW * 300 / 500
                    }

                    return RecyclerView.LayoutParams(imgW, imgH)
                }

                override fun onBindItemView(
                    holder: ItemView,
                    itemData: BrandDetailBanner,
                    position: Int
                ) {
                    GlideApp.with(holder.itemView)
                        .load(itemData.wave.toWebp())
                        .placeholder(ColorDrawable(ContextCompat.getColor(context, R.color.image_placeholder_color)))
                        .centerCrop()
                        .into(holder.itemView.findViewById<ImageView>(R.id.roundCornerImage)!!)

                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }
            }
        }
        addView(
            recyclerView,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Null or empty input hides the view and returns before clearing, so the previous entries stay
     * in list. Otherwise the view is shown, its contents are replaced, and the whole adapter is
     * refreshed.
     */
    fun setImages(banners: List<BrandDetailBanner>?) {
        if (banners.isNullOrEmpty()) {
            gone()
            return
        }
        visible()
        list.clear()
        list.addAll(banners)
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * 展示图片
     */
    private fun showImageWatcher(position: Int) {
        // The view's context must be an Activity, because each cast here and in the callbacks
        // throws otherwise.
        StatusBarCompat.setStatusBarColor((context as Activity), Color.BLACK)
        // A new helper is built on every tap and replaces the previous reference.
        mImageWatcherHelper = ImageWatcherHelper.with((context as Activity), SimpleLoader())
            .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                // A full dismiss restores the white status bar with dark, light-mode icons.
                override fun dismiss(watcher: ImageWatcher) {
                    StatusBarCompat.setStatusBarColor((this@BrandImageView.context as Activity), Color.WHITE)
                    StatusBarCompat.changeToLightStatusBar((this@BrandImageView.context as Activity))
                }

                override fun dismiss(
                    watcher: ImageWatcher,
                    offset: Float,
                    point: Float
                ) {
                    // This overload restores the status bar only when offset equals point. Calls
                    // with differing values leave it black.
                    if (offset == point) {
                        StatusBarCompat.setStatusBarColor(
                            (this@BrandImageView.context as Activity),
                            Color.WHITE
                        )
                        StatusBarCompat.changeToLightStatusBar((this@BrandImageView.context as Activity))
                    }
                }
            })
            .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                // Keeps the strip in step with the viewer. Pages at or beyond the adapter's item
                // count are ignored.
                override fun onPageChanged(page: Int) {
                    recyclerView.adapter?.let {
                        if (page < it.itemCount) {
                            recyclerView.scrollToPosition(page)
                        }
                    }
                }

                // Returns null when no holder is laid out for that page, for example when the
                // page's cell is scrolled out of the strip.
                override fun getDefaultDisplayImageView(page: Int): ImageView? {
                    val viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(page)
                    return viewHolder?.itemView as ImageView?
                }

            })
        mImageWatcherHelper?.run {
            // The viewer gets the unconverted wave addresses, in list order, so index position
            // matches the clicked cell.
            val urls = list.map { Uri.parse(it.wave) }
            show(urls, null, position)
        }
    }
}
