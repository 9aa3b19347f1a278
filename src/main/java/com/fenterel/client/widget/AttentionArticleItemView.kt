/*
 * Renders one article card in a list: author avatar, name, shop badge and intro, the title, a
 * horizontal strip of images, and read and like counts. bindData fills the views from an
 * ArticleItemBean and rebuilds the image list the adapter shares. It sizes the image cells from
 * the image count before notifying that adapter, which onFinishInflate installed over the same
 * list. Image cells read itemWidth and itemHeight when they bind, and forward taps to the card.
 * That way the one click listener set in bindData handles both the card and its images.
 */
package com.fenterel.client.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.raldelor.library.track.MTrack
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lihang.ShadowLayout
import com.fenterel.client.bean2.discovery.AccoutBean
import com.fenterel.client.bean2.discovery.AccoutType
import com.fenterel.client.bean2.discovery.ArticleBannerBean
import com.fenterel.client.bean2.discovery.ArticleItemBean
import com.fenterel.client.databinding.AttentionArticleItemLayoutBinding
import com.fenterel.client.fragment.discovery.AttentionFragment
import com.fenterel.client.util.DM
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.widget.recyclerview.adapter.RecyclerViewSimpleAdapter
import com.fenterel.client.widget.recyclerview.decoration.CommonItemDecoration
import kotlin.random.Random
import org.apache.commons.lang3.reflect.FieldUtils

class AttentionArticleItemView : ShadowLayout {
    /**
     * Called with the bound article on every tap of the card or of one of its images, before any
     * tracking event is sent.
     */
    var clickItemCallback: ((ArticleItemBean) -> Unit)? = null

    /**
     * The 6dp gap is used both as the item decoration spacing and in the cell-width arithmetic, so
     * the two must change together or the cells will not fit the row.
     */
    private val RECYCLERVIEW_DIVIDER: Int = DM.dpToPx(6f).toInt()

    /**
     * This same list instance is handed to the adapter, so bindData must mutate it in place and
     * then notify, never replace it.
     */
    private val mHeadImgList: ArrayList<ArticleBannerBean> = ArrayList()

    internal var mData: ArticleItemBean? = null
    /**
     * Set by caculateHeadImgHeight and read at bind time by each image cell for its layout params
     * and the Glide decode size.
     */
    internal var itemWidth = 0
    internal var itemHeight = 0

    /**
     * Every constructor applies the same shadow setup: 7dp corners, no shadow on any side, a 3dp
     * shadow limit, and the background colour written straight into the field by reflection with
     * forced access.
     */
    constructor(context: Context?) : super(context) {
        setmCornerRadius(DM.dpToPx(7f).toInt())
        setLeftShow(false)
        setTopShow(false)
        setRightShow(false)
        setBottomShow(false)
        setmShadowColor(0x99D0D0D0.toInt())
        setmShadowLimit(DM.dpToPx(3f).toInt())
        FieldUtils.writeField(this, "mBackGroundColor", 0xFFFFFFFF.toInt(), true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setmCornerRadius(DM.dpToPx(7f).toInt())
        setLeftShow(false)
        setTopShow(false)
        setRightShow(false)
        setBottomShow(false)
        setmShadowColor(0x99D0D0D0.toInt())
        setmShadowLimit(DM.dpToPx(3f).toInt())
        FieldUtils.writeField(this, "mBackGroundColor", 0xFFFFFFFF.toInt(), true)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setmCornerRadius(DM.dpToPx(7f).toInt())
        setLeftShow(false)
        setTopShow(false)
        setRightShow(false)
        setBottomShow(false)
        setmShadowColor(0x99D0D0D0.toInt())
        setmShadowLimit(DM.dpToPx(3f).toInt())
        FieldUtils.writeField(this, "mBackGroundColor", 0xFFFFFFFF.toInt(), true)
    }

    /**
     * A view inflated from XML (the layout's root) binds its own children; one built in code
     * inflates the layout as a child (attachToRoot = true) on first access.
     */
    internal val binding: AttentionArticleItemLayoutBinding by lazy {
        if (childCount > 0) AttentionArticleItemLayoutBinding.bind(this) else AttentionArticleItemLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Only views inflated from XML get this callback, so only they get the layout manager,
        // spacing and adapter set up here; later calls go through adapter?. and do nothing without
        // it.
        binding.picRecyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                CommonItemDecoration(
                    CommonItemDecoration.LinearSpace(
                        0, 0, 0, 0, RECYCLERVIEW_DIVIDER
                    )
                )
            )
            // Taps on the list itself are forwarded to the card, so they reach the listener set in
            // bindData.
            setOnClickListener {
                this@AttentionArticleItemView.performClick()
            }

            adapter = object : RecyclerViewSimpleAdapter<ArticleBannerBean>(mHeadImgList, 0) {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    return RecyclerViewSimpleAdapter.ItemView(AppCompatImageView(context))
                }

                override fun onBindItemView(
                    holder: ItemView,
                    itemData: ArticleBannerBean,
                    position: Int
                ) {
                    // Cells bound before any article is set keep their default size and get no
                    // image.
                    if (mData == null) return

                    holder.itemView.run {
                        // Layout params are reset on every bind because the cell size changes with
                        // each article's image count.
                        layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
                        setOnClickListener {
                            this@AttentionArticleItemView.performClick()
                        }
                    }

                    val itemImg = holder.itemView as AppCompatImageView
                    // Each bind picks a new random pastel placeholder, so the same cell may flash
                    // a different colour when it is rebound.
                    val placeBitmap = ColorDrawable(randomColor())

                    GlideApp.with(binding.picRecyclerView)
                        .load(itemData.bannerThumbnail)
                        .placeholder(placeBitmap)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(CenterCrop())
                        .override(itemWidth, itemHeight)
                        .into(itemImg)
                }
            }
        }
    }

    fun bindData(data: ArticleItemBean) {
        this.mData = data

        // With no account, the pending avatar load is cleared and the account views are blanked or
        // hidden, so a reused card does not show the previous author.
        data.account?.run {
            setAccountInfo(this)
        } ?: run {
            GlideApp.with(this@AttentionArticleItemView).clear(binding.accountImg)
            binding.accountNameTv.text = ""
            binding.pinpaiLabel.visibility = View.GONE
            binding.accountDescLayout.visibility = View.GONE
        }

        binding.articleExcerptTv.text = data.title

        //头图部分
        mHeadImgList.clear()
        val banners = data.banners
        // An article with no banners falls back to a single cell built from headImg. Sizes are
        // computed before notify so the rebound cells use them.
        if (banners.isNullOrEmpty()) {
            mHeadImgList.add(ArticleBannerBean(data.headImg))
            caculateHeadImgHeight(1, data);
        } else {
            caculateHeadImgHeight(banners.size, data);
            mHeadImgList.addAll(banners)
        }

        binding.picRecyclerView.adapter?.notifyDataSetChanged()

        //底部
        binding.readCountTv.text = "阅读 ${data.readNum}"
        // A null or empty likeNum is shown as 0.
        binding.praiseCountTv.text = "赞 ${data.likeNum.let { if (it.isNullOrEmpty()) 0 else it }}"

        // The listener is replaced on each bind, so it always reports the current article.
        // Tracking runs only when recommendType is 1, and any account fields may be sent as null.
        setOnClickListener {
            clickItemCallback?.invoke(data)
            if (data.recommendType == 1) {
                MTrack.withAction()
                    .setName("discovery-list-article")
                    .addProperties("id", data.id)
                    .addProperties("title", data.title)
                    .addProperties("url", data.moreLink)
                    .addProperties("account_id", data.account?.id)
                    .addProperties("account_name", data.account?.username)
                    .addProperties("account_type", data.account?.type)
                    .track()
            }
        }
    }

    private fun setAccountInfo(account: AccoutBean) {
        val padding = DM.dpToPx(45f).toInt()

        // The 45dp value is the avatar's decode size: the image is centre-cropped to a square,
        // then clipped to a circle.
        GlideApp.with(this@AttentionArticleItemView)
            .load(account.avatar)
            .transform(CenterCrop(), CircleCrop())
            .override(padding, padding)
            .into(binding.accountImg)

        binding.accountNameTv.text = account.username

        //是否是商家
        binding.pinpaiLabel.visibility =
            if (account.type == AccoutType.SHOP) View.VISIBLE else View.GONE

        //简介
        if (account.introduction.isNullOrEmpty()) {
            binding.accountDescLayout.visibility = View.GONE
        } else {
            binding.accountDescLayout.visibility = View.VISIBLE
            binding.accountDescLayout.setIcon(account.accountTypeSmallIcon)
            binding.accountDescLayout.setText(account.introduction)
        }
    }

    /**
     * For example, with contentWidth 960 and a divider of 18: defaultWidth = (960 - 54) / 3 = 302.
     * One or two images get cells of 462x302 ((960 - 36) / 2 wide); three or more get 302x302
     * squares.
     */
    private fun caculateHeadImgHeight(itemCount: Int, data: ArticleItemBean) {
        val contentWidth =
            DM.getWidthPixels() - AttentionFragment.LEFT_RIGHT * 2 - DM.dpToPx(15f).toInt() * 2
        val defaultWidth = (contentWidth - RECYCLERVIEW_DIVIDER * 3) / 3
        if (itemCount == 1) {
            itemWidth = (contentWidth - RECYCLERVIEW_DIVIDER * 2) / 2
            itemHeight = defaultWidth
        } else if (itemCount == 2) {
            itemWidth = (contentWidth - RECYCLERVIEW_DIVIDER * 2) / 2
            itemHeight = defaultWidth
        } else {
            itemWidth = defaultWidth
            itemHeight = defaultWidth
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinding on attach makes the cells reload their images with the current sizes.
        binding.picRecyclerView.adapter?.notifyDataSetChanged()
    }

    internal fun randomColor(): Int {
        val colors = arrayOf(
            0xFFF5FFFA,
            0xFFF8F8FF,
            0xFFFFE4E1,
            0xFFF2E6E6,
            0xFFF3F3FA,
            0xFFFFF8DC,
            0xFFFFFFF0,
            0xFFFFFAFA,
            0xFFFFFFE0,
        )
        // nextInt's upper bound is exclusive, so the index spans 0..8 across all nine entries.
        // toInt keeps the ARGB bits as a signed Int.
        return colors[Random.nextInt(0, 9)].toInt()
    }


}
