/*
 * Sends content to WeChat through its open SDK: as a mini-program card to a chat, as an image, or
 * through a SocialClient carrying a ShareBean. shareWxMiniAppToFriend first reads the share data.
 * On a background thread, loadMiniProgramThumb then chains downloadBitmap, compositeOnWhite and a
 * JPEG shrink loop to produce thumbnail bytes, and the result is posted back to the main thread,
 * where the request is built and sent. toFlutterShare sends type 6 down that path and every other
 * type to SocialClient. All three senders use the same app id constant, and wherever a scene
 * number is taken, 2 selects the timeline and any other value a chat session.
 */
package com.fenterel.client.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import cn.raldelor.hybrid.core.client.social.ShareBean
import cn.raldelor.libshare.util.BitmapUtils

import com.fenterel.client.bean2.ShopDetailBasicBean
import com.fenterel.client.hybridimp.client.SocialClient
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class ShareUtil {
    companion object {
        private const val WX_SHARE_APP_ID = "WX_APP_ID_PLACEHOLDER"

        /**
         * Walks every installed package and compares names ignoring case, so "Com.A" matches
         * "com.a"; returns false when nothing matches, including for an empty list.
         */
        fun isApkInstall(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            val packages = pm.getInstalledPackages(0)
            for (packageInfo in packages) {
                if (packageInfo.packageName.equals(packageName, ignoreCase = true)) {
                    return true
                }
            }
            return false
        }

        /**
         * 分享微信小程序给好友
         */
        fun shareWxMiniAppToFriend(activity: Activity, wxShareData: ShopDetailBasicBean.WxShareData?) {
            if (wxShareData == null) {
                return
            }
            // A fresh API object is created on each call, and the install check returns early with
            // a toast before any network work begins.
            val mApi = WXAPIFactory.createWXAPI(activity, WX_SHARE_APP_ID)
            if (!mApi.isWXAppInstalled) {
                Toast.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show()
                return
            }

            // Null text fields fall back to empty strings so the SDK objects never receive null;
            // webPageUrl alone gets a non-empty default, used when it is null or empty, while a
            // null thumbnail URL is left for loadMiniProgramThumb to reject.
            val path = wxShareData.path ?: ""
            val thumbImage = wxShareData.thumbDataUrl
            val title = wxShareData.title ?: ""
            val description = wxShareData.description ?: ""
            val webPageUrl = if (TextUtils.isEmpty(wxShareData.webPageUrl)) {
                "https://m.shop.example"
            } else {
                wxShareData.webPageUrl
            }
            val userName = wxShareData.userName ?: ""

            // The download runs on a new thread because Android forbids network I/O on the main
            // thread; the result is posted to the main looper so the toast and sendReq run there.
            Thread {
                val thumbBmp: ByteArray? = loadMiniProgramThumb(thumbImage)

                Handler(Looper.getMainLooper()).post(Runnable {
                    // Without cover bytes the share is abandoned; no card is sent.
                    if (thumbBmp == null) {
                        Toast.makeText(activity, "分享封面获取失败", Toast.LENGTH_SHORT).show()
                        return@Runnable
                    }

                    val miniProgramObj = WXMiniProgramObject()
                    miniProgramObj.webpageUrl = webPageUrl
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    miniProgramObj.userName = userName
                    miniProgramObj.path = path

                    val msg = WXMediaMessage(miniProgramObj)
                    msg.title = title
                    msg.description = description
                    msg.thumbData = thumbBmp

                    val req = SendMessageToWX.Req()
                    // The transaction is the time in milliseconds followed by the package name,
                    // e.g. 1000 and "com.a" give "1000com.a".
                    req.transaction = System.currentTimeMillis().toString() + activity.packageName
                    req.message = msg
                    // This path always targets a chat session; toFlutterShare drops its shareScene
                    // when it routes type 6 here.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    mApi.sendReq(req)
                })
            }.start()
        }

        /**
         * Returns null for a null or empty URL, a failed download or bytes that cannot be decoded;
         * otherwise returns JPEG bytes aimed at a limit of 131072 bytes (128 KiB).
         */
        private fun loadMiniProgramThumb(thumbUrl: String?): ByteArray? {
            if (thumbUrl.isNullOrEmpty()) {
                return null
            }
            val src: Bitmap? = downloadBitmap(thumbUrl)
            if (src == null) {
                return null
            }

            // JPEG has no alpha, so the image is flattened onto white first; the source bitmap is
            // recycled inside.
            val composited: Bitmap = compositeOnWhite(src)

            val maxImageSize = 128 * 1024
            var quality = 85
            var result: ByteArray
            // Quality drops by 10 after each encode, and the loop stops once the bytes fit or
            // quality falls below 40. That allows at most five tries, at 85, 75, 65, 55 and 45.
            do {
                val bos = ByteArrayOutputStream()
                composited.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                result = bos.toByteArray()
                quality -= 10
            } while (result.size > maxImageSize && quality >= 40)

            // If quality 45 is still over the limit, the bytes go to BitmapUtils.compressBitmap
            // with the same limit as a last step.
            if (result.size > maxImageSize) {
                result = BitmapUtils.compressBitmap(result, maxImageSize)
            }

            return result
        }

        /**
         * Draws src onto a new ARGB_8888 bitmap of the same size over a white fill, then recycles
         * src, so callers must not touch src afterwards.
         */
        private fun compositeOnWhite(src: Bitmap): Bitmap {
            val w = src.getWidth()
            val h = src.getHeight()
            val target: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(target)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(src, 0f, 0f, null)
            if (!src.isRecycled()) {
                src.recycle()
            }
            return target
        }

        /**
         * A thrown exception (including a malformed URL) or any status other than 200 yields null;
         * finally disconnects whenever a connection object was created.
         */
        private fun downloadBitmap(url: String?): Bitmap? {
            var conn: HttpURLConnection? = null
            try {
                conn = URL(url).openConnection() as HttpURLConnection
                conn.setRequestMethod("GET")
                // Connecting may wait up to 30 s and reading up to 60 s, which blocks only the
                // background thread that calls this.
                conn.setConnectTimeout(30000)
                conn.setReadTimeout(60000)
                conn.connect()

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    val bytes: ByteArray = conn.getInputStream().readBytes()
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    // decodeByteArray returns null for bytes it cannot decode, and the caller
                    // treats that like a failed download.
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                } else {
                    return null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            } finally {
                if (conn != null) {
                    conn.disconnect()
                }
            }
        }

        /**
         * 调起分享
         */
        fun toFlutterShare(activity: Activity, shareType: Int, shareScene: Int, wxShareData: ShopDetailBasicBean.WxShareData?) {
            // Type 6 skips ShareBean and shareScene and takes the mini-program path, which also
            // handles null share data.
            if (shareType == 6) {
                shareWxMiniAppToFriend(activity, wxShareData)
                return
            }
            val shareBean = ShareBean()
            shareBean.setWxShare(true)
            shareBean.setType(shareType)
            // Exactly one scene is passed, mapped by formatSceneFromFlutter.
            shareBean.setScenes(intArrayOf(formatSceneFromFlutter(shareScene)))
            // With null share data these setters all receive null, leaving only the share flag,
            // type and scene set.
            shareBean.setThumbImageUrl(wxShareData?.thumbDataUrl)
            shareBean.setTitle(wxShareData?.title)
            shareBean.setDescription(wxShareData?.description)
            shareBean.setWebpageUrl(wxShareData?.webPageUrl)
            val socialClient = SocialClient(activity)
            // A new SocialClient is built for each call and given the app id before share runs.
            socialClient.init(WX_SHARE_APP_ID)
            socialClient.share(shareBean)
        }

        fun toShareImageFromByteArray(activity: Activity, byteArray: ByteArray, shareScene: Int) {
            // The bytes are decoded on the calling thread, and the bitmap becomes the message's
            // only media object.
            val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            // 创建 WXImageObject 对象并关联 Bitmap 对象
            val imageObject = WXImageObject(bitmap)
            // 创建 WXMediaMessage 类的对象并关联 WXImageObject 对象
            val msg = WXMediaMessage()
            msg.mediaObject = imageObject
            val req = SendMessageToWX.Req()
            req.transaction = System.currentTimeMillis().toString() + activity.packageName
            req.message = msg
            // 发送到朋友圈或聊天界面
            req.scene = if (shareScene == 2) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            val api = WXAPIFactory.createWXAPI(activity, WX_SHARE_APP_ID)
            api.sendReq(req)
        }

        /**
         * 2 maps to WXSceneTimeline and every other value, such as 0 or 1, maps to WXSceneSession.
         */
        private fun formatSceneFromFlutter(shareScene: Int): Int {
            return if (shareScene == 2) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        }
    }
}
