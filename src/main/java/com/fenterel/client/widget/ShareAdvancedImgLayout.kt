package com.fenterel.client.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenterel.client.databinding.ShareAdvancedImgLayoutBinding
import com.fenterel.client.hybridimp.controller.util.AdvancedShareParams

/**
 * 高级分享里的“生成图片”页：展示作者、简介、大图、banner图和二维码；
 * 保存、分享给好友、分享到朋友圈按钮把被点的按钮和要截图的区域交给回调
 */
class ShareAdvancedImgLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ShareAdvancedImgLayoutBinding? = null
    private var saveImgCallback: ((View, View) -> Unit)? = null
    private var shareImgToFriendCallback: ((View, View) -> Unit)? = null
    private var shareImgToCircleCallback: ((View, View) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val b = ShareAdvancedImgLayoutBinding.bind(this)
        binding = b
        b.saveImgBtn.setOnClickListener { saveImgCallback?.invoke(it, b.creatImgLayout) }
        b.imgToFriendBtn.setOnClickListener { shareImgToFriendCallback?.invoke(it, b.creatImgLayout) }
        b.imgToCircleBtn.setOnClickListener { shareImgToCircleCallback?.invoke(it, b.creatImgLayout) }
    }

    fun bindData(params: AdvancedShareParams) {
        val b = binding ?: return
        Glide.with(this).load(params.avatar).apply(RequestOptions.circleCropTransform()).into(b.avatarImg)
        b.usernameTv.text = params.username
        b.introductionTv.setText(params.introduction)
        b.descTv.text = params.desc
        Glide.with(this).load(params.img).into(b.bigImg)
        Glide.with(this).load(params.qrCodeUrl).into(b.qrImg)
        val banners = params.bannerImgUrls.orEmpty()
        b.recyclerView.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        b.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        b.recyclerView.adapter = BannerAdapter(banners)
    }

    fun setSaveImgCallback(callback: ((clickedView: View, createImgLayout: View) -> Unit)?) {
        saveImgCallback = callback
    }

    fun setShareImgToFriendCallback(callback: ((clickedView: View, createImgLayout: View) -> Unit)?) {
        shareImgToFriendCallback = callback
    }

    fun setShareImgToCircleCallback(callback: ((clickedView: View, createImgLayout: View) -> Unit)?) {
        shareImgToCircleCallback = callback
    }

    private class BannerAdapter(private val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val size = (parent.resources.displayMetrics.density * 100).toInt()
            val image = ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = RecyclerView.LayoutParams(size, size).apply {
                    rightMargin = (parent.resources.displayMetrics.density * 8).toInt()
                }
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Glide.with(holder.itemView).load(urls[position]).into(holder.itemView as ImageView)
        }

        override fun getItemCount() = urls.size
    }
}
