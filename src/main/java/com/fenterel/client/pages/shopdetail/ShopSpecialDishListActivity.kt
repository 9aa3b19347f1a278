/*
 * Lists a shop's signature dishes, received as a serialized list through ARouter, and opens a
 * full-screen picture viewer over all dish images when a row is tapped. onCreate injects mDishList
 * first; initView then builds the title with the dish count and a vertical RecyclerView whose
 * adapter holds that list. openImageWatcher turns the status bar black and shows the images in
 * list order, starting at the tapped row. It restores a white status bar when the viewer is
 * dismissed, and paging in the viewer scrolls the list to the matching row.
 */
package com.fenterel.client.pages.shopdetail

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.RecommendedDishBean
import com.fenterel.client.databinding.ShopSpecialdishListActivityBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.decoration.ShadowItemDecoration

import kotlin.jvm.JvmField

/**
 * Callers navigate to this path and pass the dishes as the "dishList" extra.
 */
@Route(path = "/shop/shop_special_dish")
class ShopSpecialDishListActivity : BaseActivity() {

    /**
     * The name matches the extra key read by the generated injector, and JvmField exposes the
     * field so that injector can assign it directly.
     */
    @Autowired(name = "dishList",required = true)
    @JvmField
    var mDishList = mutableListOf<RecommendedDishBean>()

    /**
     * Replaced with a new helper on each tap.
     */
    private var mImageWatcherHelper: ImageWatcherHelper? = null

    private lateinit var binding: ShopSpecialdishListActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, because injection replaces mDishList with a new list object
        // and the adapter keeps whichever list it was given.
        ARouter.getInstance().inject(this)
        binding = ShopSpecialdishListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView(){
        // the injected list may still be null when deserialization fails
        binding.topBar.setTitleText("招牌菜(${mDishList?.size ?: 0})")
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ShopSpecialDishListActivity,RecyclerView.VERTICAL,false)
            // Each dp value is converted to pixels and truncated by toInt;
            // CommonItemDecoration.LinearSpace decides what each position means.
            addItemDecoration(
                    CommonItemDecoration(
                            CommonItemDecoration.LinearSpace(
                                    DM.dpToPx(15f).toInt(),
                                    DM.dpToPx(15f).toInt(),
                                    DM.dpToPx(15f).toInt(),
                                    DM.dpToPx(30f).toInt(),
                                    DM.dpToPx(10f).toInt(),
                            )
                    )
            )
            addItemDecoration(
                    ShadowItemDecoration(ShadowItemDecoration.ShadowCreator())
            )
            adapter = object : RecyclerViewSimpleAdapter<RecommendedDishBean>(
                    mDishList,
                    R.layout.shop_specialdish_list_item_layout
            ){
                override fun getItemLayoutParams(
                        parent: ViewGroup?,
                        viewType: Int
                ): RecyclerView.LayoutParams {
                    // The height follows a 338:222 ratio of the screen width minus 15dp on each
                    // side. For example, on a 1080px screen where 15dp is 45px, the width is 990
                    // and the height is 990*222/338 = 650 after integer division.
                    val width = DM.getWidthPixels() - DM.dpToPx(15f).toInt() * 2
                    val height = width * 222 / 338
                    return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height)
                }

                // The position is captured at bind time, and tapping the row opens the viewer at
                // that row's image.
                override fun onBindItemView(holder: ItemView, itemData: RecommendedDishBean, position: Int) {
                    holder.get<TextView>(R.id.dishNameTv).text = itemData.dishName
                    holder.get<ImageView>(R.id.imageView).run {
                        GlideApp.with(this)
                                .load(itemData.imgUrl)
                                .centerCrop()
                                .into(this)
                    }
                    holder.itemView.setOnClickListener {
                        openImageWatcher(position)
                    }
                }
            }
        }
    }

    /**
     * 打开图片预览
     */
    private fun openImageWatcher(currentPage: Int) {
        // Status bar black while the viewer is open; both dismiss callbacks set it back to white.
        StatusBarCompat.setStatusBarColor(this, Color.BLACK, 0)
        mImageWatcherHelper = ImageWatcherHelper.with(this, SimpleLoader())
                .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                    override fun dismiss(imageWatcher: ImageWatcher) {
                        StatusBarCompat.setStatusBarColor(this@ShopSpecialDishListActivity, Color.WHITE, 255)
                    }

                    override fun dismiss(imageWatcher: ImageWatcher, percent: Float, pictureSetPercent: Float) {
                        // Restores the status bar only when the two progress values that
                        // ImageWatcher reports are equal.
                        if (percent == pictureSetPercent){
                            StatusBarCompat.setStatusBarColor(this@ShopSpecialDishListActivity, Color.WHITE, 255)
                        }
                    }
                })
                .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                    override fun getDefaultDisplayImageView(position: Int): ImageView? {
                        // findViewHolderForAdapterPosition returns null for rows that are not laid
                        // out, such as rows scrolled off screen, so the viewer then gets no source
                        // ImageView.
                        val holder = binding.recyclerView.findViewHolderForAdapterPosition(position)
                        return holder?.itemView?.findViewById<ImageView>(R.id.imageView)
                    }

                    override fun onPageChanged(position: Int) {
                        val adapter = binding.recyclerView.adapter
                        adapter?.run {
                            // Keeps scrollToPosition within the adapter's item range.
                            if (position < itemCount){
                                binding.recyclerView.scrollToPosition(position)
                            }
                        }
                    }

                })
        // The URIs are mapped in list order, so each viewer page index equals the adapter
        // position, and currentPage selects the tapped image.
        mImageWatcherHelper?.show(mDishList!!.map { Uri.parse(it.imgUrl) } as ArrayList<Uri>, null, currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
