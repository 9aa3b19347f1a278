/*
 * Renders one shop comment as a row in a multi-type RecyclerView list. setData stores the model
 * and picks the comment at its index from the shared comment list. setCommentItem fills the
 * binding and refills mImageList, which the nested thumbnail adapter reads. Only the first row
 * shows the section header with the total count. Tapping a thumbnail opens a full-screen viewer
 * over every image of that comment, turning the status bar black and back to white on dismiss.
 * Tapping the row opens the comment URL in HybridActivity.
 */
package com.fenterel.client.pages.branddetail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.bean2.ShopComment
import com.fenterel.client.databinding.BrandDetailCommentLayoutBinding
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.initLinearRecyclerView
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import java.text.DecimalFormat

class BrandDetailCommentView : FrameLayout,
    IMultiTypeItem<BrandDetailCommentModel> {

    /**
     * Pixel margins used by the thumbnail strip setup and again in the thumbnail width
     * calculation, so both stay in step.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    private val ITEM_SPACE = DM.dpToPx(6f).toInt()
    private val binding: BrandDetailCommentLayoutBinding =
        BrandDetailCommentLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    /**
     * The integer part is optional and one decimal is forced, so 4 formats as "4.0", 4.5 as "4.5"
     * and 0.5 as ".5".
     */
    private val decimalFormat = DecimalFormat("#.0")
    /**
     * The thumbnail adapter is built over this exact list, so it must be changed in place and
     * followed by notifyDataSetChanged.
     */
    private val mImageList = ArrayList<String>()
    private var mImageWatcherHelper: ImageWatcherHelper? = null
    /**
     * Set by setData and read with !! in showImageWatcher, so a thumbnail tap needs setData to
     * have run first.
     */
    private var mData:BrandDetailCommentModel? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Makes the row fill the list width, since the view is built in code rather than inflated
        // into a parent.
        layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        binding.commentImageRecyclerView.run {
            initLinearRecyclerView(0, LEFT_RIGHT, 0, LEFT_RIGHT, 0, ITEM_SPACE)
            val recyclerView = this
            adapter = object : RecyclerViewSimpleAdapter<String>(mImageList){

                override fun onCreateView(parent: ViewGroup, viewType: Int): View {

                    // Three square thumbnails share the width left after both margins and two
                    // gaps, e.g. 1080px at density 3: (1080 - 90 - 36) / 3 = 318px.
                    val itemWidth = (DM.getWidthPixels() - LEFT_RIGHT * 2 - ITEM_SPACE * 2) / 3
                    val itemHeight = itemWidth * 222 / 222
                    return RoundCornerImageView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
                        setCornerRadius(DM.dpToPx(6f))
                    }

                }

                // The item view is always the RoundCornerImageView made in onCreateView, so the
                // cast holds. The position equals the index in evaluationImgs because the first
                // images are kept in order.
                override fun onBindItemView(holder: ItemView, itemData: String, position: Int) {
                    holder.itemView.run {
                        GlideApp
                            .with(holder.itemView)
                            .load(itemData)
                            .placeholder(ColorDrawable(
                                ContextCompat.getColor(
                                    recyclerView.context,
                                    R.color.image_placeholder_color
                                )))
                            .centerCrop()
                            .into(this as RoundCornerImageView)
                        setOnClickListener {
                            showImageWatcher(position)
                        }
                    }
                }
            }

        }
    }

    /**
     * Precondition: data.index must lie inside data.data.commentList.
     */
    override fun setData(data: BrandDetailCommentModel) {
        this.mData = data
        setCommentTitle(data)
        setCommentItem(data.data.commentList[data.index])
    }

    private fun setCommentTitle(data: BrandDetailCommentModel){
        if (data.index==0){
            binding.commentTitleLayout.visible()
            binding.commentTitleTv.text = "食客评价(${data.data.total})"
        }else{
            binding.commentTitleLayout.gone()
        }
    }

    private fun setCommentItem(commentItem: ShopComment){
        val placeholder = ColorDrawable(
            ContextCompat.getColor(
                context,
                R.color.image_placeholder_color
            )
        )

        // A named author needs both anonymous == 0 and a user. Each branch sets both avatar and
        // name so a recycled row never shows the previous author.
        if (commentItem.anonymous==0&&commentItem.user!=null){
            GlideApp.with(this@BrandDetailCommentView)
                .load(commentItem.user!!.headImg)
                .placeholder(placeholder)
                .centerCrop()
                .into(binding.userAvatarImg)
            binding.userNameTv.text = commentItem.user!!.nickName

        }else{
            binding.userNameTv.text = "匿名用户"
            binding.userAvatarImg.setImageResource(R.drawable.icon_custom_evaluate)
        }
        binding.commentTimeTv.text = commentItem.createTime

        // The image level picks the icon state. The when below maps 1 to 4 to labels and any other
        // value, including 0 or 5, to the top label.
        binding.satisficingIcon.setImageLevel(commentItem.serviceScore)
        val satisficingText = when(commentItem.serviceScore){
            1->{
                "很差"
            }
            2->{
                "一般"
            }
            3->{
                "不错"
            }
            4->{
                "满意"
            }
            else ->{
                "超赞"
            }
        }
        binding.satisficingNameTv.text =  satisficingText

        val gradeText =
                "口味:${decimalFormat.format(commentItem.tasteScore)}  " +
                "环境:${decimalFormat.format(commentItem.envScore)}  " +
                "服务:${decimalFormat.format(commentItem.evaluateScore)}  " +
                "上菜速度:${decimalFormat.format(commentItem.serveScore)}"

        binding.gradeTv.text = gradeText

        binding.labelTv.text = commentItem.tags
        // Hidden when the tags are null or blank.
        binding.labelTv.visible(!commentItem.tags.isNullOrBlank())

        binding.commentTv.text = commentItem.messages

        // When a comment has no images, the strip is only hidden and mImageList keeps its old
        // contents.
        if (commentItem.evaluationImgs.isEmpty()) {
            binding.commentImageLayout.gone()
        }else{
            binding.commentImageLayout.visible()
            mImageList.clear()
            // At most three thumbnails are shown. For example, 5 images show the first 3 with a
            // visible "共5张" count, while exactly 3 images hide the count.
            val size = if (commentItem.evaluationImgs.size>=3){ 3 } else{ commentItem.evaluationImgs.size }
            mImageList.addAll(commentItem.evaluationImgs.subList(0,size))
            binding
                .commentImageRecyclerView
                .adapter
                ?.notifyDataSetChanged()
            binding.countTv.text = "共${commentItem.evaluationImgs.size}张"
            binding.countTv.visible(commentItem.evaluationImgs.size>3)
        }

        binding.fromTv.text = "来自 ${commentItem.shopName}"
        binding.commentItemLayout.setOnClickListener {
            HybridActivity.launch(context,commentItem.commentUrl,false)
        }

    }

    /**
     * index is the tapped thumbnail position. The viewer receives all images of the comment, not
     * only the three shown.
     */
    private fun showImageWatcher(index: Int) {
        // Casts the context to Activity, so the view must be created with an Activity context.
        StatusBarCompat.setStatusBarColor(context as Activity, Color.BLACK)
        mImageWatcherHelper = ImageWatcherHelper
            .with(context as Activity, SimpleLoader())
            .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener{
                override fun dismiss(imageWatcher: ImageWatcher) {
                    StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                    StatusBarCompat.changeToLightStatusBar(context as Activity)
                }
                override fun dismiss(imageWatcher: ImageWatcher, offset: Float, point: Float) {
                    // This variant restores the white, light status bar only when offset equals
                    // point.
                    if (offset == point) {
                        StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE)
                        StatusBarCompat.changeToLightStatusBar(context as Activity)
                    }
                }
            })
            .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback{

                // Keeps the thumbnail strip in step with the viewer. Pages at or beyond the
                // adapter's item count, such as the fourth image onward, are ignored.
                override fun onPageChanged(pos: Int) {
                    val mAdapter = binding.commentImageRecyclerView.adapter
                    if (mAdapter != null && pos < mAdapter.itemCount) {
                        binding.commentImageRecyclerView.scrollToPosition(pos);
                    }
                }
                // Supplies the on-screen thumbnail for the given index. It returns null when that
                // holder is not laid out, including indexes of three or more.
                override fun getDefaultDisplayImageView(index: Int): ImageView? {
                    val viewHolder: RecyclerView.ViewHolder? =
                        binding.commentImageRecyclerView?.findViewHolderForAdapterPosition(index)
                    return if (viewHolder != null)
                        viewHolder.itemView as ImageView
                    else null
                }
            })
        // Reads the full image list again through the stored model rather than from the capped
        // mImageList.
        val imageUrls = mData!!.data.commentList[mData!!.index].evaluationImgs
        mImageWatcherHelper?.show(imageUrls.map {
            Uri.parse(it)
        },null,index)
    }

    override fun getItemView(): View {
        return this
    }
}
