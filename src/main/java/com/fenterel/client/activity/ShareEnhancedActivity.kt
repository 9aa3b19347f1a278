package com.fenterel.client.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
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
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.fenterel.client.R
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.databinding.ShareEnhancedLayoutBinding
import com.fenterel.client.hybridimp.controller.util.EnhancedShareParams
import com.fenterel.client.util.DM
import com.fenterel.client.util.FileSizeUtil
import com.fenterel.client.util.Live
import com.fenterel.client.util.Logger
import com.fenterel.client.util.ShareUtil
import com.fenterel.client.util.glide.GlideApp
import com.fenterel.client.util.saveImageOnUiThread
import com.fenterel.client.widget.StatusBarCompat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmField

/**
 * 增强分享面板
 */
@Route(path = "/comm/share_enhanced")
class ShareEnhancedActivity : BaseActivity() {

    @Autowired(name = "data", required = true)
    @JvmField
    var data:EnhancedShareParams? = null

    /**
     * 页面分享地址
     */
    @Autowired(name = "pageUrl", required = true)
    @JvmField
    var pageUrl:String? = null


    private lateinit var binding: ShareEnhancedLayoutBinding
    private var bitmap: Bitmap? = null

    // 以下变量为创建分享图时代替的view
    lateinit var scrollView: NestedScrollView
    lateinit var cardView: CardView
    lateinit var img: ImageView
    lateinit var avatarImg: ImageView
    lateinit var nickNameTv: TextView
    lateinit var descTv: TextView
    lateinit var shareImgLayout: LinearLayout
    lateinit var qrImg: ImageView
    lateinit var scene: Scene

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a transparent window, the screen behind stays visible around the panel, and tapping
        // binding.layout closes it.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Injection must run before initView, because click handlers and setImgData read data and
        // pageUrl, which stay null until this call fills them.
        ARouter.getInstance().inject(this)
        binding = ShareEnhancedLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    fun initView() {
        changeStatusBarState(false)
        binding.layout.setOnClickListener {
            finish()
        }
        binding.createImgBtn.setOnClickListener {
            setImgShow(true)
            MTrack.withAction().setView(it).setName("enhanced-share-create-img").addProperties("url", pageUrl).track()
        }
        binding.shareFriendsBtn.setOnClickListener {
            if (hadCreatedImg()) {
                shareFriendsAfterCreateImg()
                MTrack.withAction().setView(it).setName("enhanced-share-friend-img").addProperties("url", pageUrl).track()
            } else {
                shareFriendsBeforeCreateImg()
                MTrack.withAction().setView(it).setName("enhanced-share-miniprogram").addProperties("url", pageUrl).track()
            }
        }
        binding.shareCircleBtn.setOnClickListener {
            shareCircleAfterCreateImg()
            MTrack.withAction().setView(it).setName("enhanced-share-circle-img").addProperties("url", pageUrl).track()
        }
        binding.saveImgBtn.setOnClickListener {
            saveImg()
            MTrack.withAction().setView(it).setName("enhanced-share-save-img").addProperties("url", pageUrl).track()
        }
        binding.closeBtn.setOnClickListener {
            finish()
        }
        // The scene is built once and reused. setImgShow(false) sets the starting state that
        // hadCreatedImg depends on: createImgBtn visible and the circle and save buttons hidden.
        scene = Scene.getSceneForLayout(binding.imgContainer, R.layout.share_enhanced_img_layout, this)
        setImgShow(false)
    }

    /**
     * 切换状态栏图标颜色（深色或浅色）
     */
    fun changeStatusBarState(darkIcon: Boolean) {
        StatusBarCompat.setStatusBarStyle(
            this,
            if (darkIcon) StatusBarCompat.StatusBarStyle.TRANSPARENT_BLACK else StatusBarCompat.StatusBarStyle.TRANSPARENT_WHITE,
            true
        )
    }

    /**
     * 创建分享图 布局与效果
     */
    fun setImgShow(show: Boolean) {
        if (show) {
            binding.sharePaneLayout.setBackgroundColor(Color.WHITE)
            // The ARGB literal is a Long because it exceeds Int range; toInt() keeps the same 32
            // bits for use as a colour.
            binding.iconsLayout.setBackgroundColor(0xFFF0F0F0.toInt())
            binding.createImgBtn.visibility = View.GONE
            binding.saveImgBtn.visibility = View.VISIBLE
            binding.shareCircleBtn.visibility = View.VISIBLE
            val parent: ViewGroup = binding.saveImgBtn.parent as ViewGroup
            // This animates the button visibility changes made just above within their shared
            // parent.
            TransitionManager.beginDelayedTransition(parent)
            TransitionManager.go(scene, Slide())
            // 加载 view
            scrollView = scene.sceneRoot.findViewById(R.id.scrollView)!!
            cardView = scene.sceneRoot.findViewById(R.id.cardView)!!
            img = scene.sceneRoot.findViewById(R.id.img)!!
            avatarImg = scene.sceneRoot.findViewById(R.id.avatarImg)!!
            nickNameTv = scene.sceneRoot.findViewById(R.id.nickNameTv)!!
            descTv = scene.sceneRoot.findViewById(R.id.descTv)!!
            descTv = scene.sceneRoot.findViewById(R.id.descTv)!!
            shareImgLayout = scene.sceneRoot.findViewById(R.id.shareImgLayout)!!
            qrImg = scene.sceneRoot.findViewById(R.id.qrImg)!!
            setImgData()
            // The image card has a white background, so status bar icons switch to dark. Before
            // that, changeStatusBarState(false) keeps them light.
            changeStatusBarState(true)
        } else {
            binding.createImgBtn.visibility = View.VISIBLE
            binding.saveImgBtn.visibility = View.GONE
            binding.shareCircleBtn.visibility = View.INVISIBLE
        }
    }

    fun setImgData() {
        val options = RequestOptions()
        options.centerInside()
        GlideApp.with(this)
            .asBitmap()
            .load(data?.image)
            .apply(options)
            // 指定原始宽高
            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
            .into(object : ImageViewTarget<Bitmap?>(img) {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    showLoading()
                }

                // 按图片宽高比设置 ImageView 高度
                override fun setResource(resource: Bitmap?) {
                    cancelLoading()
                    resource?.let {
                        view.layoutParams.height =
                            ((DM.getWidthPixels() - DM.dpToPx(45f)) * it.height / it.width).toInt()
                        view.setImageBitmap(it)
                    }
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    cancelLoading()
                }
            })
        // FIT_XY does not distort the image here, because setResource already sizes the view to
        // the bitmap's aspect ratio.
        img.scaleType = ImageView.ScaleType.FIT_XY

        val avatarOptions = RequestOptions()
        avatarOptions.circleCrop()
        GlideApp.with(this)
            .asBitmap()
            .load(data?.avatar)
            .apply(avatarOptions)
            .into(avatarImg)
        nickNameTv.text = data?.nickname
        descTv.text = data?.desc
        GlideApp.with(this)
            .asBitmap()
            .load(data?.qrImgUrl)
            .centerInside()
            // 指定原始宽高
            .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
            .into(qrImg)
    }

    private fun screenShot() {
        // The image is captured only once and then reused by friend, circle and save, so edits to
        // the card after the first capture do not appear. This is reachable only after
        // setImgShow(true) has assigned shareImgLayout, because the buttons that call it are
        // hidden or bypassed until then.
        if (bitmap == null) {
            shareImgLayout.isDrawingCacheEnabled = true
            shareImgLayout.buildDrawingCache()
            bitmap = shareImgLayout.drawingCache
        }
    }

    /**
     * 未创建分享图片时微信分享
     */
    private fun shareFriendsBeforeCreateImg() {
        // Scene 0 targets a chat with a friend; the circle button passes 1 instead.
        performShare(6, 0)
    }

    /**
     * 创建分享图片后微信分享
     */
    private fun shareFriendsAfterCreateImg() {
        screenShot()
        performShare(2, 0)
    }

    private fun shareCircleAfterCreateImg() {
        screenShot()
        performShare(2, 1)
    }

    private fun saveImg() {
        screenShot()
        if (bitmap == null) return
        val title = data?.title
        saveImageOnUiThread(
            this, (if (TextUtils.isEmpty(title)) "" else "${title}_")
                    + System.currentTimeMillis() + ".jpg", bitmap
        )
            .compose(Live.bindLifecycle(this))
            .subscribeWith(object : DisposableObserver<Uri>() {
                override fun onStart() {
                    super.onStart()
                    showLoading("保存图片中...")
                }

                override fun onNext(uri: Uri) {
                    Logger.e(TAG, "图片保存成功，file: $uri")
                    Toast.makeText(this@ShareEnhancedActivity, "图片保存成功", Toast.LENGTH_SHORT).show()
                    cancelLoading()
                }

                override fun onError(e: Throwable) {
                    Logger.e(TAG, "图片保存失败", e)
                    Toast.makeText(this@ShareEnhancedActivity, "图片保存失败", Toast.LENGTH_SHORT).show()
                    cancelLoading()
                }

                override fun onComplete() {}
            })
    }

    // type: 6 小程序分享，2 图片分享
    private fun performShare(
         type: Int, scenes: Int
    ) {
        val shareBean = ShareBean()
        shareBean.isWxShare = true
        shareBean.type = type
        shareBean.scenes = intArrayOf(scenes)
        when (shareBean.type) {
            6 -> {
                Logger.d(TAG, "小程序分享")
                val wxShareData = ShopDetailBasicBean.WxShareData()
                wxShareData.webPageUrl = data?.webpageUrl
                wxShareData.userName = data?.userName
                wxShareData.path = data?.path
                wxShareData.thumbDataUrl = data?.thumbDataUrl
                wxShareData.title = data?.title
                wxShareData.description = data?.description
                ShareUtil.shareWxMiniAppToFriend(this, wxShareData)
                // Nothing reports back for the mini program share, so the panel closes as soon as
                // the request is handed off.
                finish()
            }
            2 -> {
                Logger.d(TAG, "图片分享")
                // Scaling and compressing run on the io scheduler, and the result is delivered on
                // the main thread, where the loading dialog and share call live.
                Observable.fromCallable {
                    // The thumbnail is forced to a 48dp square whatever the source ratio; at
                    // density 3 that is 144x144px. It is then compressed toward 32 * 1024 = 32768
                    // bytes.
                    val thumbSize48Bmp = Bitmap.createScaledBitmap(
                        bitmap!!, DM.dpToPx(48f).toInt(),
                        DM.dpToPx(48f).toInt(), true
                    )
                    val thumb =
                        BitmapUtils.compressBitmap(
                            Util.bmpToByteArray(thumbSize48Bmp, true),
                            32 * 1024
                        )
                    // 500 * 1024 = 512000 bytes.
                    val image = BitmapUtils.compressBitmap(
                        Util.bmpToByteArray(bitmap, false),
                        500 * 1024
                    ) // 文件实际大小限制在512K左右
                    // The keys "thumb" and "image" must match the lookups in onNext.
                    mapOf("thumb" to thumb, "image" to image)
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(Live.bindLifecycle(this))
                    .subscribeWith(object : DisposableObserver<Map<String, ByteArray>>() {
                        override fun onStart() {
                            super.onStart()
                            showLoading("图片处理中...")
                        }

                        override fun onNext(map: Map<String, ByteArray>) {
                            cancelLoading()
                            Logger.d(
                                TAG,
                                "图片分享：thumb: ${map["thumb"]?.let { FileSizeUtil.FormetFileSize(it.size.toLong()) }}" +
                                        "; image: ${map["image"]?.let {
                                            FileSizeUtil.FormetFileSize(
                                                it.size.toLong()
                                            )
                                        }}"
                            )
                            val api: IWXAPI = WXAPIFactory.createWXAPI(
                                applicationContext, "YOUR_WX_APP_ID"
                            )
                            WxShare(
                                this@ShareEnhancedActivity, "YOUR_WX_APP_ID", api
                            ).shareImage(
                                shareListener, scenes, map["thumb"], map["image"])
                        }

                        override fun onError(e: Throwable) {
                            cancelLoading()
                            Logger.e(TAG, "图片分享失败", e)
                        }

                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * 是否创建过分享图
     */
    private fun hadCreatedImg(): Boolean {
        // The visibility of createImgBtn is the only record that the share image exists.
        // setImgShow(true) hides it, so any other change to its visibility also changes which
        // share path the friends button takes.
        return binding.createImgBtn.visibility != View.VISIBLE
    }

    fun recycleBitmap() {
        bitmap?.run {
            // The isRecycled check keeps a second call from recycling the same bitmap twice.
            if (!isRecycled)
                recycle()
        }
    }

    private val shareListener: OnWeiXinShareListener = object : OnWeiXinShareListener {
        override fun onCheckArgsResult(i: Int, s: String?) {}

        override fun onShareSuccess(platformType: PlatformType?, shareBean: ShareBean?) {
            // Only a successful share closes the panel. After a failure or cancel, it stays open
            // so the user can retry or save.
            finish()
        }

        override fun onShareFailed(
            platformType: PlatformType?,
            shareBean: ShareBean?,
            msg: String?
        ) {
        }

        override fun onShareCancled(platformType: PlatformType?, shareBean: ShareBean?) {}
    }

    override fun transitionIn() {

    }

    override fun transitionOut() {

    }


    override fun onDestroy() {
        super.onDestroy()
        recycleBitmap()
    }


}

/**
 * Inside ShareAdvancedActivity, its private member version is used instead of this one.
 */
internal fun WxShare.shareImage(listener: OnWeiXinShareListener, scenes: Int, thumb: ByteArray?, image: ByteArray?) {
    setPlatform(this, if (scenes == SendMessageToWX.Req.WXSceneSession) {
        PlatformType.WX_FRIEND
    } else {
        PlatformType.WX_CILCLE
    })
    setListener(this, listener)
    shareImage(thumb, image)
}

/**
 * getDeclaredField searches only the runtime class's own declared fields. Fields from a superclass
 * or a subclass instance are not found.
 */
private var reflectSetParams : (WxShare, String, Any)->Unit = {target, paramField, params->
    val field = target::class.java.getDeclaredField(paramField)
    field.isAccessible = true
    field.set(target, params)
}

/**
 * The "listener" name must match WxShare's private field exactly.
 */
private fun setListener(wxShare: WxShare, listener: OnWeiXinShareListener) {
    reflectSetParams(wxShare, "listener", listener)
}

private fun setPlatform(wxShare: WxShare, platformType: PlatformType) {
    reflectSetParams(wxShare, "platform", platformType)
}
