/*
 * Runs a top bar over a scrolling article page, driven by a RecyclerView's scroll events. It
 * switches between two icon sets, toggles a white background between transparent and opaque, and
 * changes the status-bar icon colour. It also moves the host's author image, name and attention
 * button into the bar. Each onScrolled call runs cacheLayoutParams, then animateAuthorViews, then
 * reparentAuthorViews; the latter two rely on the layers and params the first stores. Author views
 * move between their original FrameLayout placeholders, overlayContainer while an animation runs,
 * and the topImgLayout, topNameLayout and topBtnLayout slots. The host must set getAuthorViews and
 * recylcerView, and the view's context must be an Activity, since it is cast to one.
 */
package com.fenterel.client.pages.artiledetail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenterel.client.R
import com.fenterel.client.util.DM
import com.fenterel.client.util.ViewUtil
import com.fenterel.client.util.hide
import com.fenterel.client.util.show
import com.fenterel.client.util.statusbar.StatusBarCompat
import kotlin.math.max
import kotlin.math.min

class ArticleDetailTopBar : FrameLayout {
    constructor(context: Context): super(context)
    constructor(context: Context, attr: AttributeSet?): super(context, attr)
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int): super(context, attr, defStyleAttr)

    data class ViewOffset(var dx: Int = 0, var dy: Int = 0)
    /**
     * Supplied by the host through getAuthorViews; each view must have a FrameLayout parent and
     * FrameLayout.LayoutParams, since cacheLayoutParams casts both, and bannerHeight sets the
     * scroll point where the bar turns opaque.
     */
    data class AuthorViews (
        val authorImg: ImageView,
        val authorName: TextView,
        val attentionBtn: TextView,
        val bannerHeight: Int
    )

    /**
     * Entries are never removed, so once found, a view is returned from here for the life of this
     * bar.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Falls back to findViewById on a miss; a null result is not stored, so a missing id is
     * searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if(view == null) {
            view = findViewById(id)
            if(view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Called from the share button's click listener; while null, a click does nothing.
     */
    var clickShareBtn:(() -> Unit)? = null
    /**
     * Queried on every scroll event; a null callback or a null result skips both the author-view
     * moves and the icon and background updates for that event.
     */
    var getAuthorViews: (()-> AuthorViews?)? = null
    var recylcerView: RecyclerView? = null
        set(value) {
            // Detaching from the old list before attaching to the new one keeps a single list
            // driving the bar, and reassigning the same list does not add the listener twice.
            field?.removeOnScrollListener(scrollListener)
            field = value
            field?.addOnScrollListener(scrollListener)
        }

    private var scrollState: Int = 0
    /**
     * Running total of the dy values from onScrolled, used as the content's vertical offset; it is
     * never read from the RecyclerView itself.
     */
    private var scrollY: Int = 0
    private val animDuration = 300L
    /**
     * Starts fully transparent; the scroll listener sets its alpha to 0 or 255.
     */
    private val toolbarBackground = ColorDrawable(Color.WHITE).apply { alpha = 0 }
    /**
     * Two-layer icons: layer 0 is fully visible at progress 0 and layer 1 at progress 1, as set by
     * the update methods below.
     */
    private var backIcon: LayerDrawable
    private var shareIcon: LayerDrawable

    /**
     * Holds the author views only while an animation runs; cacheLayoutParams, reparentAuthorViews
     * and animateAuthorViews all return early while it has children.
     */
    private var overlayContainer: FrameLayout
    /**
     * Cross-fades the two layers so their alphas sum to about 255: progress 0 gives 255 and 0, 0.5
     * gives 127 and 127, 1 gives 0 and 255.
     */
    private fun updateBackIconAlpha(progress: Float) {
        backIcon.getDrawable(0).alpha = (255 * (1-progress)).toInt()
        backIcon.getDrawable(1).alpha = (255 * progress).toInt()
    }

    private fun updateShareIconAlpha(progress: Float) {
        shareIcon.getDrawable(0).alpha = (255 * (1-progress)).toInt()
        shareIcon.getDrawable(1).alpha = (255 * progress).toInt()
    }

    init {
        // Inflating into this FrameLayout means every findCachedView call below searches the
        // inflated layout.
        View.inflate(context, R.layout.article_detail_top_layout, this)
        // mutate() gives each layer its own state, so the alpha changes made on scroll do not
        // carry over to other uses of the same drawable resource.
        backIcon = LayerDrawable(arrayOf(
            resources.getDrawableForDensity(R.drawable.icon_shopdetail_back_white, resources.displayMetrics.densityDpi)?.mutate(),
            resources.getDrawableForDensity(R.drawable.ic_inn_back, resources.displayMetrics.densityDpi)?.mutate()
        ))
        (findCachedView(R.id.toolbar) as Toolbar).apply {
            navigationIcon = backIcon
        }

        shareIcon = LayerDrawable(arrayOf(
            resources.getDrawableForDensity(R.drawable.icon_shopdetail_share_white, resources.displayMetrics.densityDpi)?.mutate(),
            resources.getDrawableForDensity(R.drawable.ic_shopdetail_share_black, resources.displayMetrics.densityDpi)?.mutate()
        ))
        (findCachedView(R.id.shareBtn) as ImageButton).setImageDrawable(shareIcon)

        overlayContainer = FrameLayout(context)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DM.getToolbarHeight())
        params.topMargin = DM.getStatusBarHeight()
        // Added after the inflated layout, so it draws above it; the top margin places it just
        // below the status bar, at toolbar height.
        addView(overlayContainer, params)

        (findCachedView(R.id.toolbar) as Toolbar).setNavigationOnClickListener {
            (context as Activity).onBackPressed()
        }

        (findCachedView(R.id.shareBtn) as ImageButton).setOnClickListener {
            clickShareBtn?.invoke()
        }

        (findCachedView(R.id.toolbarContainer) as LinearLayout).run {
            // Top padding of the status-bar height keeps the toolbar content below the status bar
            // while the container's background, set next, still spans that area.
            setPadding(paddingLeft, DM.getStatusBarHeight(), paddingRight, paddingBottom)
        }
        (findCachedView(R.id.toolbarContainer) as LinearLayout).background = toolbarBackground
    }

    /**
     * The author views' original FrameLayout parents, found once in cacheLayoutParams; they act as
     * placeholders whose size is fixed so they keep it while their child is elsewhere.
     */
    private var imgLayer: FrameLayout? = null
    private var nameLayer: FrameLayout? = null
    private var btnLayer: FrameLayout? = null

    /**
     * The params the author views had in their placeholders; reparentAuthorViews reuses them to
     * put the views back, and animateAuthorViews copies them into overlayContainer.
     */
    private var imgParams: FrameLayout.LayoutParams? = null
    private var nameParams: FrameLayout.LayoutParams? = null
    private var btnParams: FrameLayout.LayoutParams? = null

    // Remembers the author views' original layout params and sizes their parent placeholders to match.
    private fun cacheLayoutParams(authorViews: AuthorViews) {
        // While an animation runs, the views sit in overlayContainer, so their parent and params
        // are not the original ones and must not be stored.
        if(overlayContainer.childCount != 0) return

        // Each value is taken only on the first call, so later calls made while the views sit in
        // the top-bar slots do not overwrite it.
        if(imgParams == null) {
            imgParams = authorViews.authorImg.layoutParams as FrameLayout.LayoutParams
        }
        if(nameParams == null) {
            nameParams = authorViews.authorName.layoutParams as FrameLayout.LayoutParams
        }
        if(btnParams == null) {
            btnParams = authorViews.attentionBtn.layoutParams as FrameLayout.LayoutParams
        }

        // Giving each placeholder its child's width and height keeps the placeholder's size when
        // the child is removed for the animation.
        if (imgLayer == null) {
            imgLayer = authorViews.authorImg.parent as FrameLayout
            imgLayer!!.layoutParams.run {
                width = imgParams!!.width
                height = imgParams!!.height
            }
        }
        if (nameLayer == null) {
            nameLayer = authorViews.authorName.parent as FrameLayout
            nameLayer!!.layoutParams.run {
                width = nameParams!!.width
                height = nameParams!!.height
            }
        }
        if (btnLayer == null) {
            btnLayer = authorViews.attentionBtn.parent as FrameLayout
            btnLayer!!.layoutParams.run {
                width = btnParams!!.width
                height = btnParams!!.height
            }
        }

    }

    // Moves the author views out of the top bar back into their placeholders once these reach below the bar.
    private fun reparentAuthorViews(authorViews: AuthorViews, dy: Int) {
        if(overlayContainer.childCount != 0) return

        // The layers are non-null here because the scroll listener calls cacheLayoutParams first,
        // which sets them under the same overlayContainer check.
        val imgParent = imgLayer!!
        // A placeholder that still holds its view means the views are not in the top bar, so there
        // is nothing to move back.
        if(imgParent.childCount != 0) return
        val nameParent = nameLayer!!
        if(nameParent.childCount != 0) return
        val btnParent = btnLayer!!
        if(btnParent.childCount != 0) return

        val topLayoutMaxY = ViewUtil.getScreenBottom(findCachedView(R.id.topLayout) as RelativeLayout)
        val imgMinY = ViewUtil.getScreenTop(imgParent)
        val imgMaxY = ViewUtil.getScreenBottom(imgParent)
        val nameMinY = ViewUtil.getScreenTop(nameParent)
        val nameMaxY = ViewUtil.getScreenBottom(nameParent)
        val btnMinY = ViewUtil.getScreenTop(btnParent)
        val btnMaxY = ViewUtil.getScreenBottom(btnParent)

        val minY = min(imgMinY, min(nameMinY, btnMinY))
        val maxY = max(ViewUtil.getScreenMaxY(imgParent), max(ViewUtil.getScreenMaxY(nameParent), ViewUtil.getScreenMaxY(btnParent)))
        // Moves back only when the largest getScreenMaxY of the placeholders is at least
        // topLayout's screen bottom; e.g. with topLayout ending at 220, a value of 240 brings the
        // views back, while 200 leaves them in the bar.
        if (maxY < topLayoutMaxY) {
            return
        }

        val imgView = authorViews.authorImg
        FrameLayout.LayoutParams(imgView.layoutParams).apply {
            leftMargin = ViewUtil.getScreenLeft(imgView) - ViewUtil.getScreenLeft(overlayContainer)
            topMargin = ViewUtil.getScreenTop(imgView) - ViewUtil.getScreenTop(overlayContainer)
        }
        (findCachedView(R.id.topImgLayout) as FrameLayout).removeView(imgView)
        // The move back is instant, not animated, and reuses the params object stored by
        // cacheLayoutParams.
        imgParent.addView(imgView, imgParams)

        val nameView = authorViews.authorName
        FrameLayout.LayoutParams(nameView.layoutParams).apply {
            leftMargin = ViewUtil.getScreenLeft(nameView) - ViewUtil.getScreenLeft(overlayContainer)
            topMargin = ViewUtil.getScreenTop(nameView) - ViewUtil.getScreenTop(overlayContainer)
        }
        (findCachedView(R.id.topNameLayout) as FrameLayout).removeView(nameView)
        nameParent.addView(nameView, nameParams)
        // Restores the 15dp text size, since the name animation ends at 14dp.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)

        val btnView = authorViews.attentionBtn
        FrameLayout.LayoutParams(btnView.layoutParams).apply {
            leftMargin = ViewUtil.getScreenLeft(btnView) - ViewUtil.getScreenLeft(overlayContainer)
            topMargin = ViewUtil.getScreenTop(btnView) - ViewUtil.getScreenTop(overlayContainer)
        }
        (findCachedView(R.id.topBtnLayout) as FrameLayout).removeView(btnView)
        btnParent.addView(btnView, btnParams)
    }

    // Animates the author views into the top bar once they have scrolled up under it.
    private fun animateAuthorViews(authorViews: AuthorViews) {
        if(overlayContainer.childCount != 0) return
        // The method returns early during an animation and when any top-bar slot already holds a
        // view; it continues only when all three slots are empty.
        if((findCachedView(R.id.topImgLayout) as FrameLayout).childCount == 0 &&
            (findCachedView(R.id.topNameLayout) as FrameLayout).childCount == 0 &&
            (findCachedView(R.id.topBtnLayout) as FrameLayout).childCount == 0 ) {
            val topLayoutMaxY = ViewUtil.getScreenBottom(findCachedView(R.id.topLayout) as RelativeLayout)
            val imgMinY = ViewUtil.getScreenTop(authorViews.authorImg)
            val nameMinY = ViewUtil.getScreenTop(authorViews.authorName)
            val btnMinY = ViewUtil.getScreenTop(authorViews.attentionBtn)
            val maxY = max(ViewUtil.getScreenMaxY(authorViews.authorImg), max(ViewUtil.getScreenMaxY(authorViews.authorName), ViewUtil.getScreenMaxY(authorViews.attentionBtn)))
            // Starts only when every view's getScreenMaxY is at or above topLayout's screen
            // bottom, e.g. a bottom of 220 with views reaching 210 starts it, while 230 does not.
            if (maxY > topLayoutMaxY) {
                return
            }

            // Start positions are read before the views are removed, while they are still laid out
            // in their placeholders.
            val parentOffsetTop = ViewUtil.getScreenTop(findCachedView(R.id.topLayout) as RelativeLayout)
            val imgMinX = ViewUtil.getScreenLeft((authorViews.authorImg))
            val nameMinX = ViewUtil.getScreenLeft((authorViews.authorName))
            val btnMinX = ViewUtil.getScreenLeft((authorViews.attentionBtn))

            // The placeholders keep their size after this because cacheLayoutParams fixed it.
            imgLayer?.removeView(authorViews.authorImg)
            nameLayer?.removeView(authorViews.authorName)
            btnLayer?.removeView(authorViews.attentionBtn)

            (overlayContainer.addView(authorViews.authorImg, FrameLayout.LayoutParams(imgParams!!).apply {
                // Each view goes into overlayContainer at its old screen x, with its y measured
                // from topLayout's screen top, on a copy of its original params so the stored ones
                // stay untouched.
                topMargin = imgMinY - parentOffsetTop
                leftMargin = imgMinX
            }))

            (overlayContainer.addView(authorViews.authorName, FrameLayout.LayoutParams(nameParams!!).apply {
                topMargin = nameMinY - parentOffsetTop
                leftMargin = nameMinX
            }))

            (overlayContainer.addView(authorViews.attentionBtn, FrameLayout.LayoutParams(btnParams!!).apply {
                topMargin = btnMinY - parentOffsetTop
                leftMargin = btnMinX
            }))

            // Target sizes in the bar: 30dp image, 55x25dp button, 7dp gaps; the name takes the
            // rest of the width and the full height, e.g. a 1080px topLayout at 3x density gives
            // 1080 - 90 - 165 - 42 = 783px.
            val authorImgSize = DM.dp2px(30f).toInt()
            val btnSize = intArrayOf(
                DM.dp2px(55f).toInt(),
                DM.dp2px(25f).toInt()
            )
            val dividerWidth = DM.dp2px(7f).toInt()
            val nameSize = intArrayOf(
                (findCachedView(R.id.topLayout) as RelativeLayout).width - authorImgSize - btnSize[0] - 2 * dividerWidth,
                (findCachedView(R.id.topLayout) as RelativeLayout).height
            )

            val authorImageView = authorViews.authorImg
            if (authorImageView != null) {
                // The scale maps the current width to 30dp, e.g. a 180px image at 3x density gives
                // 90 / 180 = 0.5.
                val scale = authorImgSize.toFloat() / (authorImageView.width).toFloat()
                // Scaling about the default centre pivot shifts the left edge right by
                // width*(1-scale)/2, 45px in the example, so that amount is subtracted to land the
                // scaled left edge on topLayout's left.
                val translationX = ViewUtil.getScreenLeft(findCachedView(R.id.topLayout) as RelativeLayout).toFloat() -
                        (authorImageView.width * (1 - scale) / 2) - imgMinX
                // The same pivot correction applied vertically, plus half of topLayout's spare
                // height, so the 30dp image ends centred in the bar.
                val translationY = ViewUtil.getScreenTop(findCachedView(R.id.topLayout) as RelativeLayout) -
                        (authorImageView.height * (1 - scale) / 2) +
                        ((findCachedView(R.id.topLayout) as RelativeLayout).height - authorImgSize) / 2 - imgMinY
                ViewCompat.animate(authorImageView)
                    .translationX(translationX)
                    .translationY(translationY)
                    .scaleX(scale)
                    .scaleY(scale)
                    .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            // The transform is reset with a zero-duration animation and the update
                            // and end listeners cleared; the view then moves into topImgLayout at
                            // 30dp square, so its final size comes from layout, not scaling.
                            ViewCompat.animate(view)
                                .translationX(0f)
                                .translationY(0f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(0)
                                .setUpdateListener(null)
                                .setListener(null)
                                .start()
                            overlayContainer.removeView(view)
                            (findCachedView(R.id.topImgLayout) as FrameLayout).addView(view,
                                FrameLayout.LayoutParams(authorImgSize, authorImgSize))
                        }
                    })
                    .setDuration(animDuration)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }

            val authorNameView = authorViews.authorName
            if (authorNameView != null) {
                val originWidth = authorNameView.width
                val originHeight = authorNameView.height
                // The name only translates; its size changes through its layout params in the
                // update listener, so the text is laid out again rather than stretched.
                val translationX = ViewUtil.getScreenLeft(findCachedView(R.id.topLayout) as RelativeLayout) + authorImgSize + dividerWidth - nameMinX
                val translationY = ViewUtil.getScreenTop(findCachedView(R.id.topLayout) as RelativeLayout) - nameMinY
                ViewCompat.animate(authorNameView)
                    .translationX(translationX.toFloat())
                    .translationY(translationY.toFloat())
                    .setDuration(animDuration)
                    .setUpdateListener {
                        it.let {
                            // Progress is the share of the horizontal move done: e.g. 100 of 200px
                            // gives 0.5, putting width and height halfway to nameSize and the text
                            // at 14.5dp.
                            val progress: Float = it.translationX / translationX
                            var layoutParams = it.layoutParams
                            layoutParams.width = originWidth + ((nameSize[0] - originWidth) * progress).toInt()
                            layoutParams.height = originHeight + ((nameSize[1] - originHeight) * progress).toInt()
                            it.requestLayout()
                            authorNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f - progress * 1)
                        }
                    }
                    .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            ViewCompat.animate(view)
                                .translationX(0f)
                                .translationY(0f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(0)
                                .setUpdateListener(null)
                                .setListener(null)
                                .start()
                            // The slot gets nameSize directly, the size the update listener
                            // reaches at progress 1.
                            overlayContainer.removeView(view)
                            (findCachedView(R.id.topNameLayout) as FrameLayout).addView(view,
                                FrameLayout.LayoutParams(nameSize[0], nameSize[1]))
                        }
                    })
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
            val authorBarView = authorViews.attentionBtn
            if (authorBarView != null) {
                val originWidth = authorBarView.width
                val originHeight = authorBarView.height
                val scaleX = btnSize[0].toFloat() / (authorBarView.width).toFloat()
                val scaleY = btnSize[1].toFloat() / (authorBarView.height).toFloat()
                // Aligns the button's right edge with topLayout's right edge and centres it
                // vertically using the same spare-height rule as the image.
                val translationX = (ViewUtil.getScreenRight(findCachedView(R.id.topLayout) as RelativeLayout) - btnSize[0] - btnMinX)
                    .toFloat()
                val translationY = (ViewUtil.getScreenTop(findCachedView(R.id.topLayout) as RelativeLayout) +
                        ((findCachedView(R.id.topLayout) as RelativeLayout).height - btnSize[1]) / 2 - btnMinY).toFloat()
                ViewCompat.animate(authorBarView)
                    .translationX(translationX)
                    .translationY(translationY)
                    .setUpdateListener {
                        it.let {
                            // As with the name, the size follows horizontal progress, resizing the
                            // layout from its measured size towards 55x25dp instead of scaling it.
                            val progress: Float = it.translationX / translationX
                            var layoutParams = it.layoutParams
                            layoutParams.width = originWidth + ((btnSize[0] - originWidth) * progress).toInt()
                            layoutParams.height = originHeight + ((btnSize[1] - originHeight) * progress).toInt()
                            it.requestLayout()
                        }
                    }
                    .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                        override fun onAnimationEnd(view: View) {
                            ViewCompat.animate(view)
                                .translationX(0f)
                                .translationY(0f)
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(0)
                                .setUpdateListener(null)
                                .setListener(null)
                                .start()
                            overlayContainer.removeView(view)
                            (findCachedView(R.id.topBtnLayout) as FrameLayout).addView(view,
                                FrameLayout.LayoutParams(btnSize[0], btnSize[1]))
                        }
                    })
                    .setDuration(animDuration)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        }
    }

    /** The share button shows once the article has loaded: before that there is nothing to share. */
    fun setLoaded(loaded: Boolean) {
        setShareButtonVisible(loaded)
    }

    fun setShareButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            (findCachedView(R.id.shareBtn) as ImageButton).show()
        } else {
            (findCachedView(R.id.shareBtn) as ImageButton).hide()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy is only a delta, so the offset is rebuilt here; the clamp keeps the total from
            // dropping below 0.
            scrollY += dy
            if (scrollY < 0) {
                scrollY = 0
            }
            // Order matters: the other two methods use !! on the layers and params that
            // cacheLayoutParams stores.
            getAuthorViews?.let {
                it()?.let { authorViews ->
                    cacheLayoutParams(authorViews)
                    animateAuthorViews(authorViews)
                    reparentAuthorViews(authorViews, dy)

                    // Progress is only 0 or 1: the bar flips once scrollY passes bannerHeight
                    // minus half the toolbar height, e.g. 600 - 168 / 2 = 516, so 517 turns it
                    // opaque and 516 keeps it clear.
                    val backViewProgress: Float =
                        if (scrollY > authorViews.bannerHeight - (findCachedView(R.id.toolbar) as Toolbar).height / 2) 1f else 0f
                    updateBackIconAlpha(backViewProgress)
                    updateShareIconAlpha(backViewProgress)
                    toolbarBackground.alpha = (255 * backViewProgress).toInt()
                    // Light status-bar icons go with the transparent bar and dark ones with the
                    // opaque white background.
                    if (backViewProgress == 0f) {
                        StatusBarCompat.setLightIcons(context as Activity)
                    } else {
                        StatusBarCompat.setDarkIcons(context as Activity)
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
        }
    }
}
