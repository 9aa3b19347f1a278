/*
 * Shows album photos in a two-column grid of square, rounded-corner cells, and opens a full-screen
 * ImageWatcher viewer when one is tapped. The photo URLs arrive through ARouter injection into
 * imgUrls. onCreate injects the extras before inflating the layout, so initView can read imgUrls
 * for the title count and the adapter. A tap builds the viewer, switches the status bar style and
 * stores the helper on the activity, which lets onBackPressed hand Back to the viewer first. The
 * viewer scrolls the grid as its page changes and looks up grid cells by adapter position to
 * animate from and to them.
 */
package com.fenterel.client.activity

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ShopalbumActivityBinding
import com.fenterel.client.util.BitmapRoundCorner
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.StatusBarCompat
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader

import kotlin.jvm.JvmField

/**
 * 餐厅相册
 */
@Route(path = "/shop/shop_album")
class ShopAlbumActivity: BaseActivity() {
    companion object

    @JvmField
    @Autowired(required = true, name = "imgUrls")
    var imgUrls: ArrayList<String>? = null

    /**
     * Null until the first photo tap. Each later tap replaces it with a new helper.
     */
    var imageWatcherHelper: ImageWatcherHelper? = null
    private lateinit var binding: ShopalbumActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, which reads imgUrls.
        ARouter.getInstance().inject(this)
        binding = ShopalbumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        binding.topBar.root.setTitle("餐厅相册(${imgUrls?.size})")
        binding.topBar.root.showBackBtn(true)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.addItemDecoration(GridItemDecoration())
        // With a null list no adapter is set, so the grid stays empty.
        binding.recyclerView.adapter = imgUrls?.let { ImageAdapter(it) }
    }

    override fun onBackPressed() {
        // Before any tap, Back finishes normally. Afterwards the helper gets the first chance, and
        // the activity goes back only when handleBackPressed returns false.
        if (imageWatcherHelper == null) {
            super.onBackPressed()
        } else if (!imageWatcherHelper!!.handleBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * The adapter holds the same list object as the activity's imgUrls, because initView passes it
     * through let.
     */
    inner class ImageAdapter(private val imgUrls: ArrayList<String>): RecyclerView.Adapter<ImageItem>() {
        override fun getItemCount(): Int {
            return imgUrls.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItem {
            val imageView = ImageView(parent.context)
            return ImageItem(imageView)
        }

        override fun onBindViewHolder(holder: ImageItem, position: Int) {
            val imageView = holder.itemView as ImageView
            // The same placeholder drawable covers loading, a null model and load errors. Each
            // bitmap is center-cropped and then rounded.
            GlideApp.with(imageView)
                .asBitmap()
                .load(imgUrls[position])
                .placeholder(R.drawable.home_choiceness_default_small)
                .fallback(R.drawable.home_choiceness_default_small)
                .error(R.drawable.home_choiceness_default_small)
                .transforms(CenterCrop(), BitmapRoundCorner.create(12))
                .into(imageView)
            val activity = this@ShopAlbumActivity
            val adapter = this
            // The listener is set again on every bind and captures the position of that bind.
            imageView.setOnClickListener {
                // After the loop the map holds one entry, the tapped view under its position.
                // Views for other pages come from getDefaultDisplayImageView.
                val imageViewArr = SparseArray<ImageView>()
                for (i in 0 until adapter.imgUrls.size) {
                    imageViewArr.put(position, it as ImageView)
                }
                // BLACK_WHITE is set while the viewer is open. Both dismiss callbacks restore
                // WHITE_BLACK.
                StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.BLACK_WHITE)
                activity.imageWatcherHelper = ImageWatcherHelper.with(activity, SimpleLoader())
                    .setOnPictureDismissListener(object: ImageWatcher.OnPictureDismissListener {
                        override fun dismiss(watcher: ImageWatcher) {
                            StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.WHITE_BLACK)
                        }

                        override fun dismiss(watcher: ImageWatcher, alpha: Float, shrinkRatio: Float) {
                            if (alpha == shrinkRatio) {
                                StatusBarCompat.setStatusBarStyle(activity, StatusBarCompat.StatusBarStyle.WHITE_BLACK)
                            }
                        }

                    })
                    .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                        override fun onPageChanged(page: Int) {
                            activity.binding.recyclerView.adapter?.itemCount?.let {
                                // The guard keeps scrollToPosition inside the adapter's range, and
                                // nothing scrolls when there is no adapter.
                                if (page < it) {
                                    activity.binding.recyclerView.scrollToPosition(page)
                                }
                            }
                        }

                        override fun getDefaultDisplayImageView(index: Int): ImageView? {
                            // Returns null when the cell at index is not currently laid out, for
                            // example when it is scrolled off screen.
                            val viewHolder = activity.binding.recyclerView.findViewHolderForAdapterPosition(index)
                            return viewHolder?.itemView as ImageView?
                        }

                    })
                // Passes all URLs converted to Uris, so page i of the viewer matches grid position
                // i. The viewer starts at the tapped position.
                activity.imageWatcherHelper?.show(it as ImageView, imageViewArr, adapter.convert(adapter.imgUrls), null, position)
            }
        }

        /**
         * Parses each string with Uri.parse and keeps the list order. An empty list gives an empty
         * result.
         */
        fun convert(data: ArrayList<String>): List<Uri> {
            val list = arrayListOf<Uri>()
            for (url in data) {
                list.add(Uri.parse(url))
            }
            return list
        }
    }

    /**
     * Offsets are set only for vertical grids; horizontal ones keep the zero offsets from super.
     * The parent must use a GridLayoutManager, or the cast fails.
     */
    class GridItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutManager = parent.layoutManager as GridLayoutManager
            val orientation = layoutManager.orientation;
            val spanCount = layoutManager.spanCount;
            val position = parent.getChildAdapterPosition(view);
            val itemCount = parent.adapter?.itemCount;
            // True for the first spanCount positions in either orientation. With 2 spans, that is
            // positions 0 and 1.
            val isFirstRaw = when (orientation) {
                LinearLayoutManager.HORIZONTAL -> if (position < spanCount) true else false
                LinearLayoutManager.VERTICAL -> if (position < spanCount) true else false
                else -> {
                    false
                }
            }
            val column = position % spanCount
            if (orientation == LinearLayoutManager.VERTICAL) {
                // 第一行
                outRect.top =
                    if (isFirstRaw) DM.dpToPx(15f).toInt() else DM.dpToPx(10f).toInt()
                // Only columns 0 and 1 get a left offset, and no right offset is set. With 2
                // spans, position 5 is column 1 and gets DM.dpToPx(10f), while column 0 gets
                // DM.dpToPx(15f).
                when (column) {
                    0 -> {
                        outRect.left = DM.dpToPx(15f).toInt()
                    }
                    1 -> {
                        outRect.left = DM.dpToPx(10f).toInt()
                    }
                }
                // Items in the last row get 15dp at the bottom, which pads the final row of the
                // two-column grid.
                if (itemCount != null && itemCount > 0 && position / spanCount == (itemCount - 1) / spanCount) {
                    // With 5 items and 2 spans, (5 - 1) / 2 = 2, so only position 4 matches. With
                    // 4 items, positions 2 and 3 both match.
                    outRect.bottom = DM.dpToPx(15f).toInt()
                }
            }
        }
    }

    /**
     * Makes each cell a square whose side is half of DM.getWidthPixels() minus DM.dpToPx(40f).
     * That 40 equals the two 15 outer offsets plus the 10 gap used by GridItemDecoration.
     */
    class ImageItem(itemView: View): RecyclerView.ViewHolder(itemView) {
        init {
            // w - 15*2 - 10
            val dimension = (DM.getWidthPixels() - DM.dpToPx(40f)) / 2f
            // Throws ClassCastException for any view other than an ImageView. onCreateViewHolder
            // always passes an ImageView.
            itemView as ImageView
            itemView.layoutParams = RecyclerView.LayoutParams(dimension.toInt(), dimension.toInt())
        }
    }
}
