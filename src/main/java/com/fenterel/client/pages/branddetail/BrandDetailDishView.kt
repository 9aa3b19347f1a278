/*
 * Shows a brand's dish photos as a two-column grid of rounded images inside one item of a
 * multi-type list, and opens a full-screen image viewer when a photo is tapped. setData copies the
 * model's dishes into mList, which the grid adapter reads directly, trims it for display,
 * refreshes the grid and toggles the "more" link. Binding sizes each cell from the item count and
 * loads its image with Glide. showImageWatcher turns the status bar black while the viewer is open
 * and keeps the grid scrolled to the viewer's current page.
 */
package com.fenterel.client.pages.branddetail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.bean2.BrandDetailDish
import com.fenterel.client.databinding.BrandDetailDishLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.toWebp
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class BrandDetailDishView : FrameLayout, IMultiTypeItem<BrandDetailDishModel> {

    private val CORNER_RADIUS = DM.dpToPx(8f)
    /**
     * Used as the grid's left and right inset and subtracted twice from DM.widthPixels when sizing
     * a cell.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    /**
     * Used as the bottom gap between rows and subtracted once, as the gap between the two columns,
     * when sizing a two-column cell.
     */
    private val ITEM_SPACE = DM.dpToPx(8f).toInt()
    /**
     * The adapter holds this same list, so setData changes it in place and it is never reassigned.
     */
    private val mList = ArrayList<BrandDetailDish>()
    private var mImageWatcherHelper: ImageWatcherHelper? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This must stay above the init block, which reads it, because property initializers and init
     * blocks run in the order written.
     */
    private val binding = BrandDetailDishLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // These are RecyclerView params because the view itself is an item in a parent
        // RecyclerView.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        val recyclerView = binding.dishRecyclerView
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2).apply {
            orientation = GridLayoutManager.VERTICAL
        }
        recyclerView.addItemDecoration(CommonItemDecoration(
                CommonItemDecoration.LinearSpace(
                        left = LEFT_RIGHT,
                        right = LEFT_RIGHT,
                        bottom = ITEM_SPACE
                )
        ))
        recyclerView.adapter = object : RecyclerViewSimpleAdapter<BrandDetailDish>(mList) {
            override fun onCreateView(parent: ViewGroup, viewType: Int): View {
                // Cells are created in code, so every holder's itemView is a RoundCornerImageView.
                return RoundCornerImageView(parent.context).apply {
                    cornerRadius = CORNER_RADIUS
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }

            override fun onBindItemView(holder: ItemView, itemData: BrandDetailDish, position: Int) {
                // The cast holds because onCreateView creates nothing else.
                val iv = holder.itemView as RoundCornerImageView
                // 每张图片的宽度
                var imageWidth = if (itemCount == 1) { // 判断图片是几张的
                    DM.widthPixels - (LEFT_RIGHT) * 2
                } else {
                    (DM.widthPixels - (LEFT_RIGHT) * 2 - ITEM_SPACE) / 2
                }
                // A single image keeps a 670:402 shape (670 wide gives 402 high); grid cells keep
                // 337:268, e.g. 483 wide gives (268 * 483 / 337).toInt() = 384.
                val imageHeight = if (itemCount == 1) {
                    (402 * imageWidth.toFloat() / 670).toInt()
                } else {
                    (268 * imageWidth.toFloat() / 337).toInt()
                }
                iv.layoutParams.width = imageWidth
                iv.layoutParams.height = imageHeight
                Log.d("dishView", "position: $position")
                GlideApp.with(holder.itemView)
                        .load(itemData.imgUrl.toWebp())
                        .placeholder(ColorDrawable(ContextCompat.getColor(recyclerView.context, R.color.image_placeholder_color)))
                        .centerCrop().into(iv)
                // The listener keeps the position from bind time and opens the viewer at that
                // index.
                iv.setOnClickListener {
                    showImageWatcher(position)
                }
            }
        }
    }

    /**
     * Replaces the grid's content with the model's dishes and shows the "more" link only when
     * there are more than four.
     */
    override fun setData(data: BrandDetailDishModel) {
        mList.clear()
        mList.addAll(data.data)
        // 只有3张图时去掉最后一张，最多显示4张
        if (mList.size == 3) {
            mList.removeAt(mList.size - 1)
        }
        if (mList.size > 4) {
            // Removes the elements found in the tail from index 4, leaving at most four.
            mList.removeAll(mList.subList(4,mList.size))
        }
        Log.d("dishView","mList.size: ${mList.size}")
        // A full refresh is needed because the list may have shrunk or changed completely.
        binding.dishRecyclerView.adapter?.notifyDataSetChanged()

        // This checks the untrimmed list, and the route receives every dish, not only the ones
        // shown.
        if (data.data.size > 4) {
            binding.moreTv.visible()
            binding.moreTv.setOnClickListener {
                ARouter.getInstance().build("/brand/pick_dish")
                        .withObject("dishList", data.data)
                        .navigation(context)
            }
        } else {
            binding.moreTv.gone()
        }
    }

    /**
     * Requires the view's context to be an Activity; the casts throw otherwise.
     */
    private fun showImageWatcher(position: Int) {
        StatusBarCompat.setStatusBarColor(context as Activity,Color.BLACK)
        // A new helper is built on each tap, replacing the previous one.
        mImageWatcherHelper = ImageWatcherHelper.with(context as Activity, SimpleLoader())
                .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener{
                    override fun dismiss(watcher: ImageWatcher) {
                        StatusBarCompat.setStatusBarColor(context as Activity,Color.WHITE)
                        StatusBarCompat.changeToLightStatusBar(context as Activity)
                    }

                    // The status bar is only restored when offset equals point.
                    override fun dismiss(watcher: ImageWatcher, offset: Float, point: Float) {
                        if (offset == point){
                            StatusBarCompat.setStatusBarColor(context as Activity,Color.WHITE)
                            StatusBarCompat.changeToLightStatusBar(context as Activity)
                        }
                    }

                })
                .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                    override fun getDefaultDisplayImageView(position: Int): ImageView? {
                        // Returns null when the holder for that position is not currently laid
                        // out.
                        return binding.dishRecyclerView?.findViewHolderForAdapterPosition(position)?.itemView as ImageView?
                    }

                    override fun onPageChanged(position: Int) {
                        binding.dishRecyclerView.adapter?.apply {
                            // Viewer pages beyond the adapter's count are not scrolled to.
                            if (position < itemCount) {
                                binding.dishRecyclerView.scrollToPosition(position)
                            }
                        }
                    }
                })
        // The viewer receives the trimmed mList (at most four URIs), so its indexes match the grid
        // positions and it opens on the tapped one.
        mImageWatcherHelper?.show(mList.map { Uri.parse(it.imgUrl) }, null, position)
    }

    override fun getItemView(): View {
        return this
    }
}
