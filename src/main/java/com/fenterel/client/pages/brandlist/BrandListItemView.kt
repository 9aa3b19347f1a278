/*
 * Shows one brand row: the logo, name, cooking style, a quoted description cut to the width it is
 * given, and a horizontal strip of banner images. Tapping the row or any banner opens the brand
 * detail route. setData stores the model, fills the header views, refills the shared banner list
 * and refreshes the strip's adapter. The adapter sizes each banner so that the whole set spans the
 * screen width. The description width is measured on the first layout and cached, so later binds
 * of a reused view apply the text at once.
 */
package com.fenterel.client.pages.brandlist

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.databinding.BrandListItemLayoutBinding
import com.fenterel.client.util.DM
import com.fenterel.client.util.gone
import com.fenterel.client.util.invisible
import com.fenterel.client.util.visible
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem

class BrandListItemView : FrameLayout, IMultiTypeItem<BrandListItemModel>, View.OnClickListener {

    constructor(context: Context) : super(context) {
        // Property initializers such as list, LEFT_RIGHT and SPACE run before this body, so they
        // are ready here. binding must be assigned before initImageRecyclerView, because that
        // method reads it.
        binding = BrandListItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initImageRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = BrandListItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initImageRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = BrandListItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        initImageRecyclerView()
    }

    private lateinit var binding: BrandListItemLayoutBinding

    override fun getItemView(): View {
        return this
    }

    /**
     * The outer left and right gap of the banner strip. It is used both in the decoration and in
     * the width formula in onBindItemView, so the two must change together.
     */
    private val LEFT_RIGHT = DM.dpToPx(15f).toInt()
    private val SPACE = DM.dpToPx(8f).toInt()
    private val CORNER_RADIUS = DM.dpToPx(7f)
    /**
     * The same list instance is handed to the adapter. setData clears and refills it in place and
     * then notifies that adapter.
     */
    private val list = ArrayList<String>()

    private fun initImageRecyclerView() {
        val imageRecyclerView = binding.imageRecyclerView
        imageRecyclerView.layoutManager =
            LinearLayoutManager(imageRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        imageRecyclerView.addItemDecoration(
            CommonItemDecoration(
                CommonItemDecoration.LinearSpace(
                    LEFT_RIGHT,
                    0,
                    LEFT_RIGHT,
                    0,
                    SPACE,
                    0
                )
            )
        )

        imageRecyclerView.adapter = object : RecyclerViewSimpleAdapter<String>(list) {
            override fun onCreateView(
                parent: ViewGroup,
                viewType: Int
            ): View {
                return RoundCornerImageView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    setCornerRadius(CORNER_RADIUS)
                    isFocusable = false
                }
            }

            override fun onBindItemView(
                holder: ItemView,
                itemData: String,
                position: Int
            ) {
                // Divides the screen width, less both outer gaps and the gaps between items,
                // evenly among all banners. For example, if the gaps are 45px and 24px on a 1080px
                // screen with 3 banners, (1080 - 90 - 48) / 3 = 314px each. Integer division drops
                // any remainder.
                val itemWidth = (DM.getWidthPixels() - LEFT_RIGHT * 2 - (itemCount - 1) * SPACE) / itemCount
                val itemHeight = DM.dpToPx(134f).toInt()
                holder.itemView.layoutParams.width = itemWidth
                holder.itemView.layoutParams.height = itemHeight

                GlideApp.with(holder.itemView)
                    .load(itemData)
                    .placeholder(ColorDrawable(ContextCompat.getColor(imageRecyclerView.context, R.color.image_placeholder_color)))
                    .centerCrop()
                    .into(holder.itemView as RoundCornerImageView)
                // Forwards a banner tap to the row's own click, which reaches onClick once setData
                // has registered it.
                holder.itemView.setOnClickListener {
                    performClick()
                }
            }
        }
    }

    private var mData: BrandListItemModel? = null

    override fun setData(data: BrandListItemModel) {
        mData = data
        GlideApp.with(this)
            .load(data.data.tLogo)
            .centerCrop()
            .into(binding.brandLogoImg)
        binding.brandNameTv.text = data.data.shopName
        binding.cookStyleTv.text = data.data.styleCooking
        setDesc(data)

        // The strip is hidden when the model has no banners. Otherwise the adapter is told to
        // redraw from the refilled list.
        list.clear()
        list.addAll(data.data.banner)
        if (list.isEmpty()) {
            binding.imageRecyclerView.gone()
        } else {
            binding.imageRecyclerView.visible()
            binding.imageRecyclerView.adapter?.notifyDataSetChanged()
        }

        setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Does nothing until setData has stored a model.
        mData?.let {
            ARouter.getInstance()
                .build("/brand/detail")
                .withInt("brandId", it.data.shopId)
                .withString("brandName",it.data.shopName)
                .navigation(context)
        }
    }

    private fun setDesc(data: BrandListItemModel) {
        val desc = data.data.description
        // invisible, unlike gone, keeps the space that the layout reserves for the description.
        if (desc.isNullOrBlank()) {
            binding.descLayout.invisible()
        } else {
            binding.descLayout.visible()
            // On the first bind, the text is set only after descLayout has been laid out, so it
            // can appear after setData returns.
            calculateDescLayoutWidth { width ->
                val subString = getSubStringByWidth(binding.descTv, desc, width)
                // A prefix as long as the whole description means nothing was cut, so no ellipsis
                // is added inside the quotes.
                if (subString.length == desc.length) {
                    binding.descTv.text = "“${subString}”"
                } else {
                    binding.descTv.text = "“${subString}...”"
                }
            }
        }
    }

    private var descLayoutWidth = 0
    /**
     * If no width is cached, waits for descLayout's next layout change, then removes the listener
     * so it fires only once. It caches that width and passes it on. Later calls run the callback
     * at once. If the measured width is 0, nothing is cached and the next call waits for a layout
     * again.
     */
    private fun calculateDescLayoutWidth(callback: (width: Int) -> Unit) {
        if (descLayoutWidth == 0) {
            binding.descLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    binding.descLayout.removeOnLayoutChangeListener(this)
                    descLayoutWidth = v.width
                    callback(descLayoutWidth)
                }

            })
        } else {
            callback(descLayoutWidth)
        }
    }

    // Longest prefix of text that fits between the quotes; leaves room for "..." when it gets cut.
    private fun getSubStringByWidth(textView: TextView, text: String, useableWidth: Int): String {
        // The width of the pair of quote marks that setDesc wraps around the text.
        var padding = textView.paint.measureText("“”")
        val ellipsisWidth = textView.paint.measureText("...")
        // The room left for the text itself: the given width less the TextView's compound padding
        // and the quotes.
        useableWidth.let {
            it - textView.compoundPaddingLeft - textView.compoundPaddingRight - padding
        }.also {
            // breakText returns how many leading characters fit. If that is fewer than the whole
            // text, it measures again with the ellipsis width taken off. For example, with 280px
            // of room and a 20px ellipsis, the cut is made at 260px.
            val count = textView.paint.breakText(text, true, it, null)
            return text.substring(
                0, if (count < text.length) {
                    textView.paint.breakText(text, true, it - ellipsisWidth, null)
                } else count
            )
        }
    }

}
