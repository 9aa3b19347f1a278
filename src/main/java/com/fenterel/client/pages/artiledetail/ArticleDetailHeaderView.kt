/*
 * Shows the header of an article detail page: a paged banner of images and videos, the author row
 * with a follow button, and the article body rendered by a bundled HTML page in a WebView. setData
 * fills the three parts in order: banner, then author, then article. The host supplies the follow,
 * collect and reload behaviour through the public callback fields, and this view wires them to
 * clicks and to calls coming from the page's JavaScript. Collect results go back to the page as
 * Base64-encoded JSON passed to a JavaScript function.
 */
package com.fenterel.client.pages.artiledetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.fenterel.client.R
import com.fenterel.client.bean2.discovery.article.Banner
import com.fenterel.client.bean2.discovery.article.ShopBean
import com.fenterel.client.hybridimp.HybridActivity
import com.fenterel.client.util.Base64
import com.fenterel.client.util.DM
import com.fenterel.client.util.Logger
import com.fenterel.client.util.UserUtil2
import com.fenterel.client.util.checkLogin
import com.fenterel.client.util.hide
import com.fenterel.client.util.show
import com.fenterel.client.util.showIf
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.gson.GsonHelper
import com.fenterel.client.util.statusbar.StatusBarCompat
import com.fenterel.client.widget.RoundCornerImageView
import com.fenterel.client.widget.dialog.CommDialogFragment
import com.fenterel.client.widget.imagewatcher.ImageWatcher
import com.fenterel.client.widget.imagewatcher.ImageWatcherHelper
import com.fenterel.client.widget.imagewatcher.SimpleLoader
import com.fenterel.client.widget.recyclerview.multitypeadapter.IMultiTypeItem
import com.fenterel.client.widget.roundview.ViewStyleSetter
import kotlinx.android.synthetic.main.article_detail_banner_item_layout.view.*
import kotlinx.android.synthetic.main.article_detail_header_layout.view.*
import java.net.URLEncoder
import java.nio.charset.Charset

/**
 * 文章详情头部视图（Banner + 作者信息 + 正文）
 */
class ArticleDetailHeaderView(context: Context) : FrameLayout(context), IMultiTypeItem<ArticleDetailHeaderModel> {
    /**
     * Set by the host; it gets the model and a completion, and the completion redraws the follow
     * button from data.detail.followed, so the host must update that field before calling it.
     */
    var attentionCallback: ((ArticleDetailHeaderModel, () -> Unit) -> Unit)? = null
    /**
     * Invoked when a login check fails, for both the follow button and the page's collect calls.
     */
    var reLoadData: (() -> Unit)? = null

    /**
     * Backing list for the pager adapter; setBanner replaces its contents, and the image preview
     * reads it too.
     */
    private val banners = mutableListOf<Banner>()
    /**
     * Holds ViewPager2's internal RecyclerView once the adapter is attached; it stays null before
     * that, and the preview looks up page views through it.
     */
    var mBannerRecyclerView: RecyclerView? = null

    var authorViews: ArticleDetailTopBar.AuthorViews
    /**
     * Set by the host; it gets the parsed shop and a completion that sends the updated shop back
     * to the page.
     */
    var clickCollectCallback: ((ShopBean, (ShopBean) -> Unit) -> Unit)? = null
    var mImageWatcherHelper: ImageWatcherHelper? = null
    /**
     * A single instance, so setBanner can unregister it before registering it again.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback

    init {
        inflate(context, R.layout.article_detail_header_layout, this)
        // Keeps a 751:512 aspect ratio using integer math; for example, a 1080 px screen gives
        // 1080*512/751 = 736 px.
        val bannerHeight = DM.getScreenWidth() * 512 / 751
        val viewPager = this.viewPager

        viewPager.layoutParams = RelativeLayout.LayoutParams(
            -1,
            bannerHeight
        )

        // Keeps up to three pages on each side of the current one created and bound.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = object: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                super.onAttachedToRecyclerView(recyclerView)
                // Captured so showImagePreview can find the view holder for a page.
                mBannerRecyclerView = recyclerView
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val itemView = holder.itemView
                val banner = banners[position]
                // A banner counts as a video only when its URL ends in ".mp4"; a video shows a
                // play button and loads the thumbnail instead of the URL.
                val isVideo = banner.banner.endsWith(".mp4")
                itemView.playBtn.showIf(isVideo)
                itemView.bannerImageView.layoutParams.height = bannerHeight
                GlideApp.with(itemView)
                    .load(if (isVideo) banner.bannerThumbnail02 else banner.banner)
                    .centerInside()
                    .into(itemView.bannerImageView)
                // A tap on a video opens the video route with the banner URL, and a tap on an
                // image opens the full-screen preview at that position.
                itemView.setOnClickListener {
                    if (isVideo) {
                        ARouter.getInstance()
                            .build("/comm/video")
                            .withString("videoUrl", banner.banner)
                            .navigation(viewPager.context)
                    } else {
                        showImagePreview(position)
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    inflate(parent.context, R.layout.article_detail_banner_item_layout, null).apply {
                        // ViewPager2 requires its pages to fill the pager, so both dimensions are
                        // MATCH_PARENT.
                        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
                    }
                ) {}

            override fun getItemCount(): Int = banners.size

            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                super.onDetachedFromRecyclerView(recyclerView)
            }
        }

        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val adapter = viewPager.adapter
                val count = adapter!!.itemCount
                // The indicator shows only when there is more than one page; for example, position
                // 0 of 3 reads "1/3".
                if (count > 1) {
                    indicatorTv.text = "${position + 1}/$count"
                    indicatorTv.show()
                } else {
                    indicatorTv.hide()
                }
            }
        }

        // Passes the author widgets and the banner height to ArticleDetailTopBar.AuthorViews.
        authorViews = ArticleDetailTopBar.AuthorViews(
            authorImage,
            authorNickTv,
            attentionBtn,
            bannerHeight
        )
    }

    /** 收藏品牌/门店的 JS 回调入口 */
    private fun checkLoginAndCollect(params: String, jsMethod: String) {
        // Parses the JSON from the page into a ShopBean before checking login, so the parse
        // happens even if the user turns out not to be logged in.
        val shop = GsonHelper.getGson().fromJson(params, ShopBean::class.java)
        checkLogin {
            if (it) {
                // The completion builds a map of id, collect state, count and the calling method
                // name, so the page can tell a brand result from a shop result.
                clickCollectCallback?.invoke(shop) { shopBean ->
                    val map: Map<String, Any?> = HashMap<String, Any?>().also {
                        it["id"] = shopBean.shopId
                        it["isCollect"] = shopBean.isCollect
                        it["collectCount"] = shopBean.collectCount
                        it["type"] = jsMethod
                    }

                    // Encodes the map as JSON, then UTF-8 bytes, then Base64, and passes that
                    // string as the single argument to the page's collectResultCallback.
                    val js = "javascript:collectResultCallback(\"${Base64.encode(Gson().toJson(map).toByteArray(Charset.forName("UTF-8")))}\")"
                    Log.d("collect", "Js: $js")
                    webView.evaluateJavascript(js, null)
                }
            } else {
                reLoadData?.invoke()
            }
        }
    }

    /**
     * Reached from page script as android.collectBrand; JavaScript interface calls arrive off the
     * main thread, so post moves the work onto the UI thread.
     */
    @JavascriptInterface
    fun collectBrand(params: String) {
        post { checkLoginAndCollect(params, "collectBrand") }
    }

    @JavascriptInterface
    fun collectShop(params: String) {
        post { checkLoginAndCollect(params, "collectShop") }
    }

    override fun getItemView() = this

    @SuppressLint("JavascriptInterface")
    private fun setArticle(data: ArticleDetailHeaderModel) {
        articleTitleTv.text = data.detail.title
        // The settings, clients and JS bridge are set up only while the WebView has no URL yet, so
        // later rebinds skip this block.
        if (webView.originalUrl.isNullOrBlank()) {
            val webSettings = webView.settings
            webSettings.defaultTextEncodingName = "UTF-8"
            webSettings.setUseWideViewPort(true)
            webSettings.allowFileAccess = true
            webSettings.javaScriptEnabled = true
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Remote debugging of the page is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Links whose scheme starts with "meiwei" open in HybridActivity, and
                    // returning true stops the WebView from loading them; other links use the
                    // default handling.
                    val isAppScheme = Uri.parse(url).scheme!!.startsWith("meiwei")
                    return if (isAppScheme) {
                        HybridActivity.start(context, url, false)
                        true
                    } else {
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // the query carries the user token, so it is left out of the log
                    Logger.log("onPageFinished--->webViewHeight: ${view.height}" + "url: ${url?.substringBefore('?')}")
                }

                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    Logger.log("onReceivedError-->error: errorCode: $errorCode, description: $description")
                }
            }

            webView.webChromeClient = object: WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            // Exposes collectBrand and collectShop to the page under the name "android".
            webView.addJavascriptInterface(this, "android")
        }
        // The flag is cleared before loading, so rebinding the same model does not reload the
        // page; a new load needs dataRefresh set to true again.
        if (data.dataRefresh) {
            data.dataRefresh = false
            // The article detail goes to the local page as a query parameter: JSON, then UTF-8
            // bytes, then Base64, then URL-encoded so that characters like '+' and '/' survive.
            val base64 = Base64.encode(Gson().toJson(data.detail).toByteArray(Charset.forName("UTF-8")))
            webView.loadUrl(
                "file:///android_asset/articledetail/index.html?data=${URLEncoder.encode(base64)}&token=${UserUtil2.getToken()}"
            )
            (webView.parent as ViewGroup).let {
                // Animates the parent layout as the WebView resizes while the page loads.
                TransitionManager.beginDelayedTransition(it)
            }
        }
    }

    private fun setAuthor(data: ArticleDetailHeaderModel) {
        ViewStyleSetter(authorImage).setOval()
        val account = data.detail.account
        GlideApp.with(this)
            .load(account.avatar)
            .centerInside()
            .into(authorImage)
        authorNickTv.text = account.username

        // The description row is hidden when the introduction is null or blank.
        if (account.introduction == null || account.introduction?.isBlank() == true) {
            authorDescLayout.hide()
        } else {
            authorDescLayout.show()
            authorDescLayout.setIcon(account.accountTypeSmallIcon)
            authorDescLayout.setText(account.introduction)
        }

        publishTimeTv.text = "${data.detail.publishAt}发布"
        readCountTv.text = "浏览${data.detail.readNum}"
        ViewStyleSetter(attentionBtn).setRound(DM.dp2px(15f), false)
        attentionBtn
            .setFollowed(data.detail.followed == 1)
        attentionBtn.setOnClickListener {
            checkLogin {
                if (it) {
                    // Runs only for logged-in users; confirmUnfollow asks for confirmation only
                    // when already following, then the host callback toggles the state.
                    confirmUnfollow(data.detail.followed) {
                        attentionCallback?.invoke(data) {
                            attentionBtn
                                .setFollowed(data.detail.followed == 1)
                        }

                    }
                } else {
                    reLoadData?.invoke()
                }
            }
        }

        // The avatar, the nickname and the whole author row all open the account detail page for
        // data.detail.accountId.
        val jumpToAccountDetail: (View) -> Unit = {
            // 跳转到账号详情
            ARouter.getInstance()
                .build("/discovery/account_detail")
                .withInt("accountid", data.detail.accountId)
                .navigation(context)
        }
        authorImage.setOnClickListener(jumpToAccountDetail)
        authorNickTv.setOnClickListener(jumpToAccountDetail)
        authorLayout.setOnClickListener(jumpToAccountDetail)
    }

    private fun setBanner(data: ArticleDetailHeaderModel) {
        banners.clear()
        data.banner.list?.let { banners.addAll(it) }

        // Removing the callback first keeps repeated setData calls from registering it more than
        // once.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // Rebinds every page against the refreshed list.
        viewPager.adapter?.notifyDataSetChanged()
    }

    private fun showImagePreview(index: Int) {
        // A new helper is built on every tap; the host context must be an Activity.
        mImageWatcherHelper = ImageWatcherHelper.with(
            context as Activity,
            SimpleLoader()
        )
            .setOnPictureDismissListener(object : ImageWatcher.OnPictureDismissListener {
                override fun onDismissed(iw: ImageWatcher) {
                    // Restores a white status bar once the preview is dismissed.
                    StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE, 255)
                }

                override fun onDismissProgress(iw: ImageWatcher, offset: Float, maxOffset: Float) {
                    // A drag-to-dismiss that reaches its full offset restores the status bar in
                    // the same way.
                    if (offset == maxOffset) {
                        StatusBarCompat.setStatusBarColor(context as Activity, Color.WHITE, 255)
                    }
                }

            })
            .setOnDefaultDisplayCallback(object : ImageWatcher.OnDefaultDisplayCallback {
                override fun getDefaultDisplayView(position: Int): ImageView? {
                    // Returns null when the pager's RecyclerView is not known or the requested
                    // page has no bound holder.
                    val rcv = mBannerRecyclerView ?: return null
                    rcv.findViewHolderForAdapterPosition(position) ?: return null

                    return rcv.findViewHolderForAdapterPosition(
                        viewPager
                        .currentItem
                    )
                        ?.itemView?.findViewById<RoundCornerImageView>(
                            R.id.imageView)
                }

                override fun onPositionChanged(position: Int) {
                    val adapter = viewPager.adapter ?: return
                    // Keeps the pager in step with the preview, ignoring positions past the
                    // adapter's item count.
                    if (position < adapter.itemCount) {
                        viewPager.setCurrentItem(position)
                    }
                }
            })

        // Previews every banner URL, starting at the tapped index.
        mImageWatcherHelper?.show(
            mutableListOf<Uri>().also { list ->
                banners.forEach { banner ->
                    list.add(Uri.parse(banner.banner))
                }
            },
            null,
            index
        )
    }

    private fun confirmUnfollow(followed: Int, callback: () -> Unit) {
        // A followed value of 0 means the user is not following, so following goes ahead without a
        // prompt.
        if (followed == 0) {
            callback()
            return
        }
        CommDialogFragment().also {
            it.setMessage("确定要取消关注吗？")
            it.setLeftBtn("否") {
                it.dismiss()
            }
            // Only the confirm button runs the callback; the other button just closes the dialog.
            it.setRightBtn("是") {
                it.dismiss()
                callback()
            }
            // Styles the dialog after its view exists: a centred message, taller message and
            // button areas, and 17 dp button text.
            it.setOnViewCreatedListener { f ->
                f.getMessageTv().let { tv ->
                    tv.gravity = Gravity.CENTER
                    tv.layoutParams.height = DM.dp2px(112.5f).toInt()
                }
                f.getRightBtn().let { tv ->
                    tv.setTextColor(0xfff03c3c.toInt())
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                }
                f.getLeftBtn().let { tv ->
                    tv.setTextColor(0xff888888.toInt())
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f)
                }
                f.getDoubleBtnLayout().let { tv ->
                    tv.layoutParams.height = DM.dp2px(50f).toInt()
                }
            }
        }.show((context as FragmentActivity).supportFragmentManager)

    }

    /**
     * The banner is set before the article, and setArticle may start a page load, depending on
     * dataRefresh.
     */
    override fun setData(data: ArticleDetailHeaderModel) {
        setBanner(data)
        setAuthor(data)
        setArticle(data)
    }
}
