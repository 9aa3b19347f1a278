/*
 * Lets a FragmentActivity take or pick one image, crop it to a 1:1 square and get back a
 * compressed file path. Callers chain successCallback and failedCallback, which only store
 * lambdas, and then call takePhoto. takePhoto configures the selector and registers a listener
 * that reads those fields only when a result arrives. So a callback set after takePhoto but before
 * the result is still used, and an unset one is simply skipped.
 */
package com.fenterel.client.util

import androidx.fragment.app.FragmentActivity

import cn.raldelor.hybrid.core.util.EmptyUtils
import cn.raldelor.picture.MwPictureSelector

import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureCropParameterStyle

/**
 * 头像选择辅助类
 * @param activity 上下文环境对象
 * @see FragmentActivity
 */
class UserPhotoHelper(private val activity: FragmentActivity) {

    /**
     * Both fields start null and are invoked through safe calls, so setting either handler is
     * optional.
     */
    private var successCallback: ((String) -> Unit)? = null
    private var failedCallback: (() -> Unit)? = null

    /**
     * 图片选择成功之后的回调
     * @param successCallback 图片选择成功的回调
     */
    fun successCallback(successCallback: (String) -> Unit): UserPhotoHelper {
        this.successCallback = successCallback
        return this
    }

    /**
     * 图片选择失败之后的回调
     * @param failedCallback 图片选择失败的回调
     */
    fun failedCallback(failedCallback: () -> Unit): UserPhotoHelper {
        this.failedCallback = failedCallback
        return this
    }

    /**
     * A true camare opens the camera. A false one opens the gallery for images only, with its
     * built-in camera button hidden and preview enabled.
     */
    fun takePhoto(camare: Boolean) {
        val current = MwPictureSelector.create(activity)

        val selector = if (camare) {
            current.openCamera(PictureMimeType.ofImage())
        } else {
            current.openGallery(PictureMimeType.ofImage()).isCamera(false).isPreviewImage(true)
        }

        selector.setPictureCropStyle(createCropStyle())
            /*最大图片选择数量*/
            .maxSelectNum(1)
            /*是否显示Gif图片*/
            .isGif(true)
            /*是否启用剪切*/
            .isEnableCrop(true)
            /*剪切输出图片的宽高*/
            .cropImageWideHigh(500, 500)
            /*剪切框显示的比例*/
            .withAspectRatio(1, 1)
            /*剪切时是否显示剪切框*/
            .showCropFrame(true)
            /*剪切框中是否显示网格*/
            .showCropGrid(true)
            /*剪切区域外的遮罩颜色*/
            .setCropDimmedColor(0x44000000)
            /*是否可以移动剪切框*/
            .freeStyleCropEnabled(false)
            /*是否开启压缩*/
            .isCompress(true)
            /*100%的压缩品质*/
            .compressQuality(100)
            /*单位KB*/
            .minimumCompressSize(100)
            .forResult(1000, object : OnResultCallbackListener<LocalMedia> {
                // A null or empty list goes to failedCallback. Otherwise only the first item's
                // compressPath reaches successCallback, and the selection limit of 1 set above
                // governs how many items can arrive.
                override fun onResult(images: List<LocalMedia>?) {
                    if (EmptyUtils.isEmpty(images)) {
                        val failedCallback = this@UserPhotoHelper.failedCallback
                        failedCallback?.invoke()
                    } else {
                        images?.let {
                            val successCallback = this@UserPhotoHelper.successCallback
                            successCallback?.invoke(it.iterator().next().compressPath)
                        }
                    }
                }

                // Cancelling calls neither callback, so callers get no signal when the user backs
                // out.
                override fun onCancel() {}
            })
    }

    /**
     * 创建剪切样式
     * @return 剪切样式
     */
    private fun createCropStyle(): PictureCropParameterStyle {
        val mCropParameterStyle = PictureCropParameterStyle()
        // In Kotlin, 0xffffffff is a Long literal, so toInt() is needed to get an Int color; it
        // becomes -1, which is opaque white in ARGB.
        mCropParameterStyle.cropStatusBarColorPrimaryDark = 0xffffffff.toInt()
        mCropParameterStyle.cropTitleBarBackgroundColor = 0xffffffff.toInt()
        mCropParameterStyle.isChangeStatusBarFontColor = true
        return mCropParameterStyle
    }
}
