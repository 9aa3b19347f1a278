/*
 * Shows a share sheet that sends a page link to WeChat chat or Moments, or switches to an image
 * card that can be saved or shared as a picture. ARouter injects the params and url extras in
 * onCreate before initViews wires the buttons, so every handler reads fields that are already
 * filled. Link shares go through SocialClient with a ShareBean. Image actions draw the card view
 * into a single reusable bitmap field and compress it on an io thread. The bytes then go to
 * WxShare after its private platform and listener fields are set by reflection. Each user action
 * also sends a tracking event carrying pageUrl.
 */
package com.fenterel.client.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.transition.Scene
import androidx.transition.Slide
import androidx.transition.TransitionManager

import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener
import cn.raldelor.hybrid.core.client.social.PlatformType
import cn.raldelor.hybrid.core.client.social.ShareBean
import cn.raldelor.library.track.MTrack
import cn.raldelor.libshare.util.BitmapUtils
import cn.raldelor.libshare.util.Util
import cn.raldelor.libshare.wxshare.WxShare

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.ShareAdvancedActivityBinding
import com.fenterel.client.hybridimp.client.SocialClient
import com.fenterel.client.hybridimp.controller.util.AdvancedShareParams
import com.fenterel.client.util.DM
import com.fenterel.client.util.FileSizeUtil
import com.fenterel.client.util.Live
import com.fenterel.client.util.Logger
import com.fenterel.client.util.saveImageOnUiThread
import com.fenterel.client.widget.ShareAdvancedImgLayout
import com.fenterel.client.widget.StatusBarCompat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

/**
 * Callers reach this screen through ARouter at this path and must pass both extras under the names
 * in the Autowired annotations, because the injector reads them by those names.
 */
@Route(path = "/comm/share_advanced")
class ShareAdvancedActivity : BaseActivity() {
    private lateinit var binding: ShareAdvancedActivityBinding

    /**
     * Set by ARouter.inject from the parcelable extra named params and left null if that extra is
     * absent; then link shares send null title, description, thumb and link, and saving an image
     * does nothing.
     */
    @JvmField
    @Autowired(name = "params", required = true)
    var params: AdvancedShareParams? = null

    /**
     * Read only as the url property on tracking events.
     */
    @JvmField
    @Autowired(name = "url", required = true)
    var pageUrl: String? = null

    /**
     * Scene that swaps share_advanced_img_layout into contentLayout; it is built once in initViews
     * and entered in showImageScene.
     */
    private lateinit var imageScene: Scene

    /**
     * Both transition hooks from BaseActivity are overridden with empty bodies, so this screen
     * runs no transition code of its own here.
     */
    override fun transitionIn() {}
    override fun transitionOut() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clears the window background so only the layout's own views are drawn.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Injection must come before initViews, since the click handlers read params and pageUrl.
        ARouter.getInstance().inject(this)

        binding = ShareAdvancedActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews() {
        StatusBarCompat.setStatusBarStyle(this, false, true)
        // Tapping the content area closes the sheet until showImageScene makes that area
        // non-clickable.
        binding.contentLayout.setOnClickListener { finish() }
        binding.createImgBtn.setOnClickListener {
            showImageScene()
            MTrack.withAction()
                .setView(it)
                .setName("advanced-share-circle-img")
                .addProperties("url", pageUrl)
                .track()
        }
        binding.shareFriendBtn.setOnClickListener {
            shareAdvanced(SendMessageToWX.Req.WXSceneSession, null)
            MTrack.withAction()
                .setView(it)
                .setName("advanced-share-friend-web")
                .addProperties("url", pageUrl)
                .track()
        }
        binding.sharCircleBtn.setOnClickListener {
            shareAdvanced(SendMessageToWX.Req.WXSceneTimeline, null)
            MTrack.withAction()
                .setView(it)
                .setName("advanced-share-circle-web")
                .addProperties("url", pageUrl)
                .track()
        }
        binding.closedBtn.setOnClickListener {
            finish()
        }
        // getSceneForLayout returns the same Scene on later calls for this root and layout id, so
        // the image layout is inflated only once.
        imageScene = Scene.getSceneForLayout(binding.contentLayout, R.layout.share_advanced_img_layout, this)
    }

    private fun showImageScene() {
        // The lookup below must come after go, because the scene's views are in sceneRoot only
        // once the scene has been entered; the !! throws if the layout has no such id.
        TransitionManager.go(imageScene, Slide())
        val shareAdvancedImgLayout = imageScene.sceneRoot.findViewById<ShareAdvancedImgLayout>(R.id.shareAdvancedImgLayout)!!
        params?.let {
            shareAdvancedImgLayout.bindData(it)
        }
        // Each callback gets the tapped view and the card layout; the capture is taken at tap
        // time, so it shows what the card currently draws.
        shareAdvancedImgLayout.setSaveImgCallback { clickedView, createImgLayout ->
            params?.let {
                saveImg(it, screenShot(createImgLayout))
            }
            MTrack.withAction()
                .setView(clickedView)
                .setName("advanced-share-save-img")
                .addProperties("url", pageUrl)
                .track()
        }
        shareAdvancedImgLayout.setShareImgToFriendCallback { clickedView, createImgLayout ->
            shareImg(SendMessageToWX.Req.WXSceneSession, screenShot(createImgLayout))
            MTrack.withAction()
                .setView(clickedView)
                .setName("advanced-share-friend-img")
                .addProperties("url", pageUrl)
                .track()
        }
        shareAdvancedImgLayout.setShareImgToCircleCallback { clickedView, createImgLayout ->
            shareImg(SendMessageToWX.Req.WXSceneTimeline, screenShot(createImgLayout))
            MTrack.withAction()
                .setView(clickedView)
                .setName("advanced-share-circle-img")
                .addProperties("url", pageUrl)
                .track()
        }
        // setOnClickListener made contentLayout clickable, so turning that off stops taps on the
        // card area from reaching the finish listener.
        binding.contentLayout.isClickable = false
    }

    /**
     * The two wrappers differ only in the type code they pass on: 0 for a link, 1 for an image.
     */
    private fun shareAdvanced(scenes: Int, bitmap: Bitmap?) {
        performShare(type = 0, scenes = scenes, bitmap = bitmap)
    }

    private fun shareImg(scenes: Int, bitmap: Bitmap?) {
        performShare(type = 1, scenes = scenes, bitmap = bitmap)
    }

    // type 0: web page share, type 1: image share
    private fun performShare(type: Int, scenes: Int, bitmap: Bitmap?) {
        // The scene is wrapped in a one-element array, so each share targets exactly one WeChat
        // destination.
        val bean = ShareBean().apply {
            this.type = type
            setScenes(intArrayOf(scenes))
            isWxShare = true
        }

        when (bean.type) {
            0 -> {
                // The branch is already chosen from type 0, so rewriting it to 5 only changes the
                // type that SocialClient receives.
                bean.type = 5
                bean.title = params?.title
                bean.description = params?.content
                bean.thumbImageUrl = params?.img
                bean.webpageUrl = params?.link

                // Closes the sheet only on success, because shareListener ignores failure and
                // cancel.
                SocialClient(this).apply {
                    init("YOUR_WX_APP_ID")
                }.share(shareListener {
                    finish()
                }, bean)
            }

            1 -> {
                Logger.d(TAG, "图片分享")
                // Scaling and compression run on an io thread; a null bitmap makes the !! throw
                // inside the callable, and onError only logs it. The thumb is a 48dp square, for
                // example 144x144 px at density 3, compressed with a 32 * 1024 = 32768 byte
                // argument; the full image gets 1024 * 400 = 409600.
                Observable.fromCallable {
                    mapOf(
                        "thumb" to Bitmap.createScaledBitmap(
                            bitmap!!,
                            DM.dpToPx(48f).toInt(),
                            DM.dpToPx(48f).toInt(),
                            true
                        ).let { BitmapUtils.compressBitmap(Util.bmpToByteArray(it, true), 32 * 1024) },
                        "image" to BitmapUtils.compressBitmap(Util.bmpToByteArray(bitmap, false), 1024 * 400)
                    )
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(Live.bindLifecycle(this))
                    .subscribeWith(object : DisposableObserver<Map<String, ByteArray>>() {
                        override fun onStart() {
                            super.onStart()
                            showLoading("图片处理中...")
                        }

                        // The map arrives on the main thread with the keys thumb and image built
                        // in the callable above.
                        override fun onNext(t: Map<String, ByteArray>) {
                            cancelLoading()
                            Logger.d(TAG, "图片分享：thumb: ${t["thumb"]?.let { FileSizeUtil.FormetFileSize(it.size) }}; image: ${t["image"]?.let { FileSizeUtil.FormetFileSize(it.size) }}")
                            // Each share creates a new API object and WxShare. The four-argument
                            // call resolves to the member extension below, which sets the private
                            // fields before sharing.
                            val api = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WX_APP_ID")
                            WxShare(this@ShareAdvancedActivity, "YOUR_WX_APP_ID", api)
                                .shareImage(
                                    shareListener(null),
                                    scenes,
                                    t["thumb"],
                                    t["image"]
                                )
                        }

                        override fun onError(e: Throwable) {
                            cancelLoading()
                            Logger.e(TAG, "图片分享失败", e)
                        }

                        override fun onComplete() {
                        }
                    })
            }
        }
    }

    /**
     * The returned listener reacts only to success, by running success; argument-check results,
     * failures and cancels do nothing, and passing null makes success a no-op too.
     */
    private fun shareListener(success: (() -> Unit)?): OnWeiXinShareListener {
        return object : OnWeiXinShareListener {
            override fun onShareSuccess(platform: PlatformType?, shareBean: ShareBean?) {
                success?.invoke()
            }

            override fun onCheckArgsResult(errorCode: Int, errorMsg: String?) {
            }

            override fun onShareFailed(
                platform: PlatformType?,
                shareBean: ShareBean?,
                failedMsg: String?
            ) {
            }

            override fun onShareCancled(platform: PlatformType?, shareBean: ShareBean?) {
            }

        }
    }

    /**
     * Keeps the latest capture so it can be recycled before the next capture and in onDestroy.
     */
    private var bitmap: Bitmap? = null

    /**
     * Draws the view into a new bitmap of its current size after recycling the previous capture,
     * so any bitmap returned earlier must not be used after the next call. A view with zero width
     * or height makes createBitmap throw. ARGB_4444 takes 2 bytes per pixel, so 1080x1920 costs
     * 1080 * 1920 * 2 = 4147200 bytes.
     */
    private fun screenShot(view: View): Bitmap? {
        bitmap?.recycle()
        bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_4444)
        if (bitmap != null) {
            val canvas = Canvas(bitmap!!)
            view.draw(canvas)
        }
        return bitmap
    }

    //高级分享图片保存
    private fun saveImg(data: AdvancedShareParams, bitmap: Bitmap?) {
        // Without a capture there is nothing to save and no toast is shown.
        if (bitmap == null) {
            return
        }
        val title = data.title
        // For title Sale at time 123 the name is Sale_123.jpg; a null or empty title gives
        // 123.jpg, since TextUtils.isEmpty treats null as empty.
        val fileName =
            "${if (TextUtils.isEmpty(title)) "" else "${title}_"}${System.currentTimeMillis()}.jpg"
        saveImageOnUiThread(this, fileName, bitmap)
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : DisposableObserver<Uri>() {
                override fun onStart() {
                    super.onStart()
                    showLoading("保存图片中...")
                }

                // Success and error both clear the loading indicator that onStart showed.
                override fun onNext(t: Uri) {
                    Toast.makeText(this@ShareAdvancedActivity, "图片保存成功", Toast.LENGTH_SHORT).show()
                    cancelLoading()
                }

                override fun onError(e: Throwable) {
                    Logger.e(TAG, "图片保存失败", e)
                    Toast.makeText(this@ShareAdvancedActivity, "图片保存失败", Toast.LENGTH_SHORT).show()
                    cancelLoading()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Frees the last capture before the base class tears down.
     */
    override fun onDestroy() {
        bitmap?.recycle()
        super.onDestroy()
    }

    // WxShare keeps listener and platform in private fields, so they are set via reflection
    private var reflectSetParams: (WxShare, String, Any) -> Unit = { target, paramField, value ->
        val field = target::class.java.getDeclaredField(paramField)
        field.isAccessible = true
        field.set(target, value)
    }

    /**
     * Scene WXSceneSession maps to WX_FRIEND and any other scene value maps to WX_CILCLE. The
     * platform and listener fields are set before WxShare's own two-argument shareImage runs.
     */
    private fun WxShare.shareImage(listener: OnWeiXinShareListener, scenes: Int, thumb: ByteArray?, image: ByteArray?) {
        setPlatform(this, if (scenes == SendMessageToWX.Req.WXSceneSession) {
            PlatformType.WX_FRIEND
        } else {
            PlatformType.WX_CILCLE
        })
        setListener(this, listener)
        shareImage(thumb, image)
    }

    /**
     * getDeclaredField searches only fields declared on WxShare's runtime class, so the name must
     * match one of them exactly or NoSuchFieldException is thrown.
     */
    private fun setListener(wxShare: WxShare, listener: OnWeiXinShareListener) {
        reflectSetParams(wxShare, "listener", listener)
    }

    private fun setPlatform(wxShare: WxShare, platformType: PlatformType) {
        reflectSetParams(wxShare, "platform", platformType)
    }
}
