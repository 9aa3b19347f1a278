/*
 * Shows a vertical list of selected dishes, each row with a photo and a name, and opens a
 * full-screen image viewer when a row is tapped. The dishes arrive in mList, which is filled from
 * the "dishList" intent extra during injection in onCreate. A tap hands every dish's image URL and
 * the row position to ImageWatcherHelper. The helper then calls back to scroll the list and to
 * fetch the row's image view. The status bar turns black while the viewer is open and goes back to
 * white with light-mode icons when it is dismissed.
 */
package com.fenterel.client.pages.branddetail

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.BrandDetailDish
import com.fenterel.client.databinding.BrandPickDishActivityBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.linearOrientation
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration

import kotlin.jvm.JvmField

@Route(
        path = "/brand/pick_dish",
        name = "品牌详情里的精选菜品"
)
class BrandPickDishActivity: BaseActivity() {

    private lateinit var binding:BrandPickDishActivityBinding

    /**
     * Set by the injector from the "dishList" extra; it can still be null, and then null is passed
     * both to the adapter and to the viewer's URL list.
     */
    @JvmField
    @Autowired(name = "dishList", required = true, desc = "甄选菜品列表")
    var mList:List<BrandDetailDish>? = null

    /**
     * Rebuilt on every tap; only the most recent helper is kept.
     */
    private var mImageWatcherHelper: ImageWatcherHelper? = null

    //1.重写onCreate()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //2.ARouter进行注入
        ARouter.getInstance().inject(this)
        binding = BrandPickDishActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initView(){
        val rv = binding.recyclerView
        rv.linearOrientation(RecyclerView.VERTICAL)
        val linearSpace = CommonItemDecoration.LinearSpace(
            left = DM.dpToPx(15f).toInt(),
            top = 0,
            right = DM.dpToPx(15f).toInt(),
            bottom = DM.dpToPx(30f).toInt(),
            space = DM.dpToPx(20f).toInt()
        )

        val dispatcherItemDecoration = CommonItemDecoration(linearSpace)
        rv.addItemDecoration(dispatcherItemDecoration)

        val simpleAdapter = object : RecyclerViewSimpleAdapter<BrandDetailDish>(
            mList,
            R.layout.brand_pick_dish_item_layout
        ) {
            override fun onBindItemView(viewHolder: ItemView, itemData: BrandDetailDish, position: Int) {
                //获取图片实际宽和高
                val imgWidth = DM.widthPixels - DM.dpToPx(15f).toInt() * 2
                // Keeps a 670:402 aspect ratio with integer division, e.g. 990 * 402 / 670 = 594.
                val imgHeight = imgWidth * 402 / 670
                val dishImgView = viewHolder.get(R.id.dishImage) as RoundCornerImageView
                // The fixed size is written into the existing layout params on every bind, before
                // Glide center-crops the image into it.
                dishImgView.layoutParams.width = imgWidth
                dishImgView.layoutParams.height = imgHeight
                GlideApp.with(viewHolder.itemView)
                    .load(itemData.imgUrl)
                    .centerCrop()
                    .into(dishImgView)

                val dishNameTv = viewHolder.get(R.id.dishNameTv) as TextView
                dishNameTv.text = itemData.dishName

                // The bind-time position becomes the viewer's starting index, which works because
                // the URL list below is built from mList in the same order.
                viewHolder.itemView.setOnClickListener {
                    showImageWatcher(this@BrandPickDishActivity, position)
                }
            }
        }
        rv.adapter = simpleAdapter
    }

    //展示精选菜品的图片
    private fun showImageWatcher(activity: Activity, position: Int) {
        // Black while viewing; both dismiss callbacks switch it back to white.
        StatusBarCompat.setStatusBarColor(activity, Color.BLACK)

        mImageWatcherHelper = ImageWatcherHelper.with(activity, SimpleLoader())
            .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                override fun dismiss(watcher: ImageWatcher) {
                    StatusBarCompat.setStatusBarColor(activity, Color.WHITE)
                    StatusBarCompat.changeToLightStatusBar(activity)
                }

                // Restores the status bar only when the two values passed in are equal; otherwise
                // it stays black.
                override fun dismiss(watcher: ImageWatcher, position: Float, translate: Float) {
                    if (position == translate) {
                        StatusBarCompat.setStatusBarColor(activity, Color.WHITE)
                        StatusBarCompat.changeToLightStatusBar(activity)
                    }
                }
            })
            .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {

                // Keeps the list in step with the viewer page and ignores indexes at or past the
                // adapter's item count.
                override fun onPageChanged(newPosition: Int) {
                    if (binding.recyclerView.adapter != null && newPosition < binding.recyclerView.adapter!!.itemCount) {
                        binding.recyclerView.scrollToPosition(newPosition)
                    }
                }

                override fun getDefaultDisplayImageView(position: Int): ImageView? {
                    if (binding.recyclerView == null){
                        return null
                    }
                    // Returns null for rows that have no laid-out view holder, such as off-screen
                    // rows, so the viewer gets no source view for them.
                    val vh = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    return vh?.itemView?.findViewById(R.id.dishImage)
                }
            })
        // Index i of the mapped Uri list matches row i of the adapter, so the position from the
        // click opens the tapped dish.
        mImageWatcherHelper?.show(
            mList?.map {
                Uri.parse(it.imgUrl)
            },
            null,
            position
        )
    }
}
