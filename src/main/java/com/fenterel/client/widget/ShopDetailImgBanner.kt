/*
 * A FrameLayout that shows shop images in a horizontal ViewPager2, with a count badge, a
 * slide-right footer and tap-to-zoom. setData copies every URL into mList and at most the first
 * five into mBannerData, which the pager adapter reads directly, then refreshes the adapter and
 * badge. Pager height and page decoration switch between a single-image and a multi-image mode
 * only when the count crosses one. The album route receives all of mList, and the full-screen
 * ImageWatcher also pages through all of mList, using the RecyclerView captured on adapter attach
 * to find on-screen images.
 */
package com.fenterel.client.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.databinding.ShopdetailImgBannerLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.ShadowItemDecoration
import com.fenterel.client.widget.scrollSlide.HorizontalScrollSlideLayout

class ShopDetailImgBanner : FrameLayout {

    /**
     * Cap on pages in the pager; any images beyond it are reachable only through the album or the
     * watcher.
     */
    private val BANNER_SHOW_MAX_COUNT = 5
    /**
     * Every URL from the last setData call, in order; used by the badge, the album route and the
     * watcher.
     */
    private var mList: MutableList<String> = mutableListOf()
    /**
     * The adapter holds this exact list, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private var mBannerData: MutableList<String> = mutableListOf()

    /**
     * Set from onAttachedToRecyclerView; stays null until the adapter is attached.
     */
    private var mRecyclerView: RecyclerView? = null
    private var mImageWatcherHelper: ImageWatcherHelper? = null

    internal lateinit var binding: ShopdetailImgBannerLayoutBinding


    /**
     * All three constructors run identical setup, so a change to one must be copied to the other
     * two.
     */
    constructor(context: Context) : super(context) {
        binding = ShopdetailImgBannerLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.scrollSlideLayout.setFooterView(
            View.inflate(
                binding.scrollSlideLayout.context,
                R.layout.shopdetail_banner_more_layout,
                null
            )
        )
        // Reports whether the pager can still scroll toward a later page, i.e.
        // canScrollHorizontally(1) is true on every page but the last.
        binding.scrollSlideLayout.setChildCanScrollLeftCallback {
            return@setChildCanScrollLeftCallback binding.imgViewPager.canScrollHorizontally(1)
        }
        // Sliding past the footer opens the album, as tapping the count badge does.
        binding.scrollSlideLayout.setOnSlideRightListener(object :HorizontalScrollSlideLayout.OnSlideRightListener{
            override fun onSlidRight() {
                openShopAlbum()
            }
        })
        binding.imgViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.imgViewPager.adapter =
            object : RecyclerViewSimpleAdapter<String>(mBannerData, R.layout.shopdetail_img_layout) {
                override fun onBindItemView(holder: ItemView, itemData: String, position: Int) {
                    // ViewPager2 requires every page to fill the pager, so each bound item is
                    // forced to match_parent in both dimensions.
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -1)
                    val imageView = holder.get(R.id.imageView) as RoundCornerImageView
                    // Rounded corners are on only while the banner holds two or more images.
                    imageView.setEnableRoundCornner(mBannerData.size > 1)
                    GlideApp.with(holder.itemView)
                        .load(itemData)
                        .placeholder(R.drawable.home_advertising_default_small)
                        .centerCrop()
                        .into(
                            imageView
                        )
                    holder.itemView.setOnClickListener {
                        // The adapter position equals the index in mList, because mBannerData is
                        // always a prefix of mList.
                        showImageWatcher(position)
                    }
                }

                override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                    super.onAttachedToRecyclerView(recyclerView)
                    mRecyclerView = recyclerView
                }
            }
        binding.imgCountLayout.setOnClickListener {
            openShopAlbum()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ShopdetailImgBannerLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.scrollSlideLayout.setFooterView(
            View.inflate(
                binding.scrollSlideLayout.context,
                R.layout.shopdetail_banner_more_layout,
                null
            )
        )
        binding.scrollSlideLayout.setChildCanScrollLeftCallback {
            return@setChildCanScrollLeftCallback binding.imgViewPager.canScrollHorizontally(1)
        }
        binding.scrollSlideLayout.setOnSlideRightListener(object :HorizontalScrollSlideLayout.OnSlideRightListener{
            override fun onSlidRight() {
                openShopAlbum()
            }
        })
        binding.imgViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.imgViewPager.adapter =
            object : RecyclerViewSimpleAdapter<String>(mBannerData, R.layout.shopdetail_img_layout) {
                override fun onBindItemView(holder: ItemView, itemData: String, position: Int) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -1)
                    val imageView = holder.get(R.id.imageView) as RoundCornerImageView
                    imageView.setEnableRoundCornner(mBannerData.size > 1)
                    GlideApp.with(holder.itemView)
                        .load(itemData)
                        .placeholder(R.drawable.home_advertising_default_small)
                        .centerCrop()
                        .into(
                            imageView
                        )
                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }

                override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                    super.onAttachedToRecyclerView(recyclerView)
                    mRecyclerView = recyclerView
                }
            }
        binding.imgCountLayout.setOnClickListener {
            openShopAlbum()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ShopdetailImgBannerLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding.scrollSlideLayout.setFooterView(
            View.inflate(
                binding.scrollSlideLayout.context,
                R.layout.shopdetail_banner_more_layout,
                null
            )
        )
        binding.scrollSlideLayout.setChildCanScrollLeftCallback {
            return@setChildCanScrollLeftCallback binding.imgViewPager.canScrollHorizontally(1)
        }
        binding.scrollSlideLayout.setOnSlideRightListener(object : HorizontalScrollSlideLayout.OnSlideRightListener{
            override fun onSlidRight() {
                openShopAlbum()
            }
        })
        binding.imgViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.imgViewPager.adapter =
            object : RecyclerViewSimpleAdapter<String>(mBannerData, R.layout.shopdetail_img_layout) {
                override fun onBindItemView(holder: ItemView, itemData: String, position: Int) {
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -1)
                    val imageView = holder.get(R.id.imageView) as RoundCornerImageView
                    imageView.setEnableRoundCornner(mBannerData.size > 1)
                    GlideApp.with(holder.itemView)
                        .load(itemData)
                        .placeholder(R.drawable.home_advertising_default_small)
                        .centerCrop()
                        .into(
                            imageView
                        )
                    holder.itemView.setOnClickListener {
                        showImageWatcher(position)
                    }
                }

                override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                    super.onAttachedToRecyclerView(recyclerView)
                    mRecyclerView = recyclerView
                }
            }
        binding.imgCountLayout.setOnClickListener {
            openShopAlbum()
        }
    }


    /**
     * Built once by the first multiImage call and reused; onlyOneImage removes it from the pager
     * but keeps the instance.
     */
    private var mItemDecoration: ShadowItemDecoration? = null
    /**
     * A null list is treated as empty. Mode changes run before the adapter refresh, so layout
     * height and decoration are set when pages rebind.
     */
    fun setData(list: List<String>?) {
        val oldCount = mList.size
        mList.clear()
        mBannerData.clear()
        list?.let { mList.addAll(it) }
        val newCount = mList.size
        // Modes switch only on a crossing: 0→1 runs onlyOneImage, 1→3 runs multiImage, 3→7 only
        // enables the slide (7 > 5), 1→1 does nothing, and 3→0 matches no branch, so multi-image
        // layout stays.
        if (newCount == 1 && oldCount != newCount) {
            //只有一张图片时
            onlyOneImage()
        } else if (newCount > 1 && oldCount <= 1) {
            //有多张图片
            multiImage()
        } else if (newCount > 1) {
            binding.scrollSlideLayout.isEnabled = newCount > BANNER_SHOW_MAX_COUNT
        }
        // For example, 8 URLs give 5 pages while the badge below still shows 8.
        if (mList.size >= BANNER_SHOW_MAX_COUNT) {
            mBannerData.addAll(mList.subList(0, BANNER_SHOW_MAX_COUNT))
        } else {
            mBannerData.addAll(mList)
        }
        binding.imgViewPager.adapter?.notifyDataSetChanged()
        // The badge is hidden for zero or one image.
        if (mList.size <= 1) {
            binding.imgCountLayout.gone()
        } else {
            binding.imgCountLayout.visible()
            binding.imgCountTv.text = mList.size.toString()
        }
    }

    /**
     * 只有一张图片的情况
     */
    private fun onlyOneImage() {
        //禁用右滑查看更多
        binding.scrollSlideLayout.isEnabled = false
        val viewPager = binding.imgViewPager
        // Full screen width at ratio 690:388, e.g. 1080 px wide gives 1080 * 388 / 690 = 607 px
        // high.
        val height = (DM.getWidthPixels() * 388f / 690).toInt()
        // Drops the shadow that multi-image mode adds, if that mode ever ran.
        mItemDecoration?.let {
            viewPager.removeItemDecoration(it)
        }
        viewPager.layoutParams.height = height
    }

    private fun multiImage() {
        if (mItemDecoration == null) {
            // Despite the local names, these are passed as a 3 dp shadow radius and a 5 dp corner
            // radius.
            val imgWidth = DM.dpToPx(3f)
            val imgHeight = DM.dpToPx(5f)
            val decoration = ShadowItemDecoration(
                ShadowItemDecoration.ShadowCreator(
                    shadowRadius = imgWidth,
                    radius = imgHeight,
                    dy = 0f,
                    shadowColor = 0x0A000000
                )
            )
            mItemDecoration = decoration
        }

        //图片数量超过展示上限时启用右滑查看更多
        binding.scrollSlideLayout.isEnabled = mList.size > BANNER_SHOW_MAX_COUNT
        binding.imgViewPager.apply {
            // Width less 15 dp on each side, at the same 690:388 ratio; at 1080 px and density 3
            // that is (1080 − 90) * 388 / 690 = 556 px.
            val height = ((DM.getWidthPixels() - 2 * DM.dpToPx(15f).toInt()) * 388f / 690).toInt()
            layoutParams.height = height
            // Removing before adding keeps the decoration attached exactly once, however often
            // this runs.
            mItemDecoration?.let {
                removeItemDecoration(it)
                addItemDecoration(it)
            }
            // Puts a 6 dp gap between adjacent pages.
            setPageTransformer(MarginPageTransformer(DM.dpToPx(6f).toInt()))
            // Keeps one page on each side laid out, so the neighbours can show in the side padding
            // set below.
            offscreenPageLimit = 1
            // ViewPager2's first child is its internal RecyclerView; 15 dp padding with
            // clipToPadding off lets the edges of neighbouring pages show.
            val v = getChildAt(0) as RecyclerView
            val dpToPx = DM.dpToPx(15f).toInt()
            v.setPadding(dpToPx, 0, dpToPx, 0)
            v.clipToPadding = false

        }
    }

    /**
     * Passes the complete mList, not the capped banner list, under the key "imgUrls", and
     * navigates with this view's context.
     */
    private fun openShopAlbum() {
        val postcard = ARouter.getInstance().build("/shop/shop_album")
            .withStringArrayList("imgUrls", ArrayList<String>().apply {
                addAll(
                    mList
                )
            })

        postcard.navigation(context)
    }

    private fun showImageWatcher(position: Int) {
        // Casts context to Activity here and in every callback, so the view must be inflated with
        // an Activity context or a ClassCastException follows. The status bar turns black while
        // the watcher is open.
        StatusBarCompat.setStatusBarColor(context as Activity, Color.BLACK)
        mImageWatcherHelper = ImageWatcherHelper.with(context as Activity, SimpleLoader())
            .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                override fun dismiss(watcher: ImageWatcher) {
                    //图片退出动画完成之后，重置状态栏
                    StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                    StatusBarCompat.changeToLightStatusBar(context as Activity)
                }

                // Restores the white, light status bar only when offset equals point.
                override fun dismiss(watcher: ImageWatcher, offset: Float, point: Float) {
                    if (offset == point) {
                        //图片退出动画完成之后，重置状态栏
                        StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                        StatusBarCompat.changeToLightStatusBar(context as Activity)
                    }
                }
            })
            .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                // Moves the banner to the page shown in the watcher only if that index exists in
                // the banner; positions from five upward leave it where it was.
                override fun onPageChanged(position: Int) {
                    if (binding.imgViewPager.adapter != null) {
                        if (position < binding.imgViewPager.adapter!!.itemCount) {
                            binding.imgViewPager.currentItem = position
                        }
                    }
                }

                // Returns the image of the holder now bound at that position, or null when no
                // holder is attached there or the adapter is not yet attached.
                override fun getDefaultDisplayImageView(position: Int): ImageView? {
                    return mRecyclerView?.let {
                        if (it.findViewHolderForAdapterPosition(position) != null) {
                            it.findViewHolderForAdapterPosition(position)
                                ?.itemView?.findViewById<ImageView>(R.id.imageView)
                        } else {
                            null
                        }
                    }
                }
            })
        // Shows all of mList, not only the banner pages, starting at the tapped position.
        mImageWatcherHelper?.show(
            mList.map { Uri.parse(it) },
            null,
            position
        )
    }
}
