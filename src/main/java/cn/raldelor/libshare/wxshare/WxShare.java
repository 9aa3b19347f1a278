/*
 * Sends content to WeChat through its open SDK. share() stores the listener, target platform and
 * ShareBean in fields, then either sends text at once or starts a worker thread that turns the
 * thumbnail and main image into byte arrays. The worker never calls the SDK itself; it posts a
 * Message whose what code (0/1 when isWxShare() is false, 2/3 when it is true) is handled on the
 * Handler's thread, which builds the WXMediaMessage and calls sendReq. After any request the SDK
 * accepts, an application-wide lifecycle callback is registered once. When WXEntryCallActivity is
 * then created, that callback gives it the appId and a listener that routes the SDK response to
 * dealResp. Results reach the caller through OnWeiXinShareListener, or a Toast for some outcomes
 * when no listener is set.
 */
package cn.raldelor.libshare.wxshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.raldelor.hybrid.core.client.social.ImageTarget;
import cn.raldelor.hybrid.core.client.social.OnWeiXinShareListener;
import cn.raldelor.hybrid.core.client.social.PlatformType;
import cn.raldelor.hybrid.core.client.social.ShareBean;
import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;
import cn.raldelor.hybrid.core.util.Logger;
import cn.raldelor.libshare.WXEntryCallActivity;
import cn.raldelor.libshare.WxResponseListener;
import cn.raldelor.libshare.util.BitmapUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneFavorite;
import static com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession;
import static com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneTimeline;

/**
 * One instance tracks one share at a time: each share() call overwrites listener, platform and
 * shareBean, and the Handler reads those fields when it handles a Message, not when the worker
 * posts it.
 */
public class WxShare {

    /**
     * Used for Toasts, the package name in transaction ids, app resources, and to recognise its
     * own destruction in callbacksAdapter.
     */
    private Activity activity;
    private IWXAPI api;
    /**
     * Not used to send requests here; it is only handed to WXEntryCallActivity.initWxApi so the
     * entry activity can read the SDK response.
     */
    private String appId;

    private OnWeiXinShareListener listener;
    private ShareBean shareBean;
    private PlatformType platform;
    /**
     * True while callbacksAdapter is registered with the Application, so repeated sends do not
     * register it twice; it is cleared when the entry activity or the host activity is destroyed.
     */
    private boolean isRegisterCallback;

    /**
     * Must run on a thread with a Looper, because the handler field initializer, which runs as
     * part of construction, binds the Handler to the current thread's Looper.
     */
    public WxShare(Activity activity, String appId, IWXAPI api) {
        this.activity = activity;
        this.appId = appId;
        this.api = api;
    }

    public void share(OnWeiXinShareListener listener, PlatformType platform, final ShareBean shareBean) {
        // Returns before any field is stored, so the listener is never told that WeChat is
        // missing; the user only sees a Toast.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        this.listener = listener;
        this.platform = platform;
        this.shareBean = shareBean;
        if (shareBean.isWxShare()) {
            //微信分享
            if (shareBean.getType() == 1) {
                // Type 1 text needs no download, so it is sent synchronously on the caller's
                // thread with no worker and no Handler message.
                shareText();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // thumByte starts as null and stays null unless a branch below fills it;
                        // imageByte is assigned on every path before it is read.
                        byte[] imageByte, thumByte = null;
                        if (shareBean.getType() == 2) {
                            Bitmap image = getImageFromNet(shareBean.getImageUrl());
                            if (image != null) {
                                imageByte = BitmapUtils.bitmap2Bytes(image);
                            } else {
                                imageByte = null;
                            }
                            // With no thumbnail URL, the main image bytes are reused as the
                            // thumbnail; shareImage later compresses them if they exceed 32 KB.
                            if (!TextUtils.isEmpty(shareBean.getThumbImageUrl())) {
                                Bitmap thum = getImageFromNet(shareBean.getThumbImageUrl());
                                if (thum != null) {
                                    thumByte = BitmapUtils.bitmap2Bytes(thum);
                                }
                            } else {
                                thumByte = imageByte;
                            }
                            // Both arrays are required, so a given thumbnail URL that fails to
                            // download fails the whole share with code 3, even when the main image
                            // loaded.
                            if (imageByte != null && thumByte != null) {
                                Map<String, byte[]> map = new HashMap<>();
                                map.put("map_icon", thumByte);
                                map.put("map_image", imageByte);
                                Message message = new Message();
                                message.what = 2;
                                message.obj = map;
                                handler.sendMessage(message);
                            } else {
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                            }
                        } else {
                            //音乐，视频，网页，小程序 分享
                            String url = null;
                            // Type 6 takes its cover from getThumbDataUrl and types 3 to 5 from
                            // getThumbImageUrl; any other type leaves url null and falls into the
                            // default-icon branch.
                            switch (shareBean.getType()) {
                                case 3:
                                    url = shareBean.getThumbImageUrl();
                                    break;
                                case 4:
                                    url = shareBean.getThumbImageUrl();
                                    break;
                                case 5:
                                    url = shareBean.getThumbImageUrl();
                                    break;
                                case 6:
                                    url = shareBean.getThumbDataUrl();
                                    break;
                            }
                            if (TextUtils.isEmpty(url)) {
                                //使用默认的icon封面
                                if (shareBean.getType() != 3 && shareBean.getType() != 4) {
                                    thumByte = getAppIcon(activity);
                                }
                            } else {
                                //使用网络图片做封面
                                Bitmap thum = getImageFromNet(url);
                                if (thum != null) {
                                    thumByte = BitmapUtils.bitmap2Bytes(thum);
                                    if (shareBean.getType() == 6) {
                                        // Mini-program covers are compressed here to a 131072-byte
                                        // (128 * 1024) limit; shareMiniApp compresses again only
                                        // if the bytes still exceed that limit.
                                        thumByte = BitmapUtils.compressBitmap(thumByte, 128 * 1024);
                                    }
                                }
                            }
                            // Music and video always post code 2, even with a null thumbnail;
                            // HashMap accepts the null value, so map.get returns null and
                            // shareMusic or shareVideo skips the cover.
                            if (shareBean.getType() == 3 || shareBean.getType() == 4) {

                                Map<String, byte[]> map = new HashMap<>();
                                map.put("map_icon", thumByte);
                                Message message = new Message();
                                message.what = 2;
                                message.obj = map;
                                handler.sendMessage(message);
                            } else {
                                // For types 5 and 6, null here means a given cover URL failed to
                                // download or the app icon could not be loaded.
                                if (thumByte != null) {
                                    Map<String, byte[]> map = new HashMap<>();
                                    map.put("map_icon", thumByte);
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = map;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 3;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    }
                }).start();

            }
        } else {
            //webpage分享
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Icon source order: the bean's icon ImageTarget, then the getImg URL, then
                    // the application icon; each later step runs only while bytes is still null.
                    byte[] bytes = null;
                    ImageTarget imageTarget = shareBean.getIconTarget();
                    if (imageTarget != null) {
                        bytes = imageTarget.convertToByteArray();
                    }
                    if (bytes == null) {
                        String url = shareBean.getImg();
                        if (!TextUtils.isEmpty(url)) {
                            Bitmap bitmap = getImageFromNet(url);
                            if (bitmap != null) {
                                bytes = BitmapUtils.bitmap2Bytes(bitmap);
                            }
                        }
                    }
                    if (bytes == null) {
                        bytes = getAppIcon(activity);
                    }
                    // On this path type 1 means an image share, so the main picture must also come
                    // from getImageTarget; otherwise only the icon is sent as a webpage thumbnail.
                    if (shareBean.getType() == 1) {
                        ImageTarget bean = shareBean.getImageTarget();
                        byte[] imgByte = bean.convertToByteArray();
                        if (bytes != null && imgByte != null) {
                            Map<String, byte[]> map = new HashMap<>();
                            map.put("map_icon", bytes);
                            map.put("map_image", imgByte);
                            Message message = new Message();
                            message.what = 0;
                            message.obj = map;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    } else {
                        if (bytes != null) {
                            Map<String, byte[]> map = new HashMap<>();
                            map.put("map_icon", bytes);
                            Message message = new Message();
                            message.what = 0;
                            message.obj = map;
                            handler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * What codes for the path taken when isWxShare() is false; the path taken when it is true uses
     * the literals 2 (ready) and 3 (failed).
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that built
     * this WxShare, and every SDK call made from handleMessage runs there too.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, byte[]> map;
            switch (msg.what) {
                case SUCCESS:
                    map = (Map<String, byte[]>) msg.obj;
                    // Goes to the three-argument share overload, which picks the scene from
                    // platform and chooses image or webpage by type.
                    share(shareBean, map.get("map_icon"), map.get("map_image"));
                    break;
                case FAIL:
                    if (listener != null)
                        listener.onShareFailed(platform, shareBean, "分享图片获取失败");
                    // Logged whether or not a listener is set, so the failure is still recorded
                    // when no callback exists.
                    Logger.e("", "分享失败：分享图片获取失败");
                    break;
                case 2:
                    map = (Map<String, byte[]>) msg.obj;
                    shareSuccess(map.get("map_icon"), map.get("map_image"));
                    break;
                // Without a listener this failure is silent. The message depends on type: 2
                // reports the picture, 3 to 6 report the icon, and any other type gets an empty
                // string.
                case 3:
                    if (listener != null) {
                        String msgStr = "";
                        switch (shareBean.getType()) {
                            case 2:
                                msgStr = "分享图片获取失败";
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                msgStr = "分享icon获取失败!";
                                break;
                        }
                        listener.onShareFailed(platform, shareBean, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * WX_CILCLE maps to the timeline and WX_FAVORITE to favorites; every other platform, including
     * WX_FRIEND, falls back to the chat session scene.
     */
    private int getShareType() {
        int type = WXSceneSession;
        switch (platform) {
            case WX_CILCLE:
                type = WXSceneTimeline;
                break;
            case WX_FAVORITE:
                type = WXSceneFavorite;
                break;
        }
        return type;
    }

    /**
     * Every argument check in this class reports code 102 through this method, with a message
     * naming the kind of share that was rejected.
     */
    private void checkArgsResult(int errCode, String message) {
        if (listener != null) {
            listener.onCheckArgsResult(errCode, message);
        }
    }

    /**
     * 分享文本
     */
    public void shareText() {
        // The WXTextObject's own checkArgs validates the text; a rejection is reported through
        // onCheckArgsResult and nothing is sent.
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareBean.getText();
        //校验参数是否合法
        if (!textObj.checkArgs()) {
            checkArgsResult(102, "分享文本参数不合法");
            return;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareBean.getText();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current millisecond count followed directly by the package
        // name, with no separator.
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = getShareType();
        // Only a request the SDK accepts registers the lifecycle callback, because only then will
        // WXEntryCallActivity be opened to deliver a response.
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {

                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * Dispatches the typed path by bean type after the worker has loaded the bytes. Type 1 never
     * arrives here because shareText handles it directly, and an unknown type matches no case, so
     * nothing is sent.
     */
    public void shareSuccess(byte[] thumbData, byte[] imageData) {

        switch (shareBean.getType()) {
            case 2:
                shareImage(thumbData, imageData);
                break;
            case 3:
                shareMusic(thumbData);
                break;
            case 4:
                shareVideo(thumbData);
                break;
            case 5:
                shareToWeb(getShareType(), shareBean, thumbData);
                break;
            case 6:
                shareMiniApp(thumbData);
                break;
        }
    }

    /**
     * 分享图片
     *
     * @param thumbData
     * @param imageData(必填)
     */
    public void shareImage(byte[] thumbData, byte[] imageData) {
        // Only the main image data is validated; the thumbnail may be null.
        WXImageObject imageObject = new WXImageObject();
        imageObject.imageData = imageData;
        if (!imageObject.checkArgs()) {
            checkArgsResult(102, "分享图片参数不合法");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.mediaObject = imageObject;
        msg.thumbData = thumbData;
        // For example, a 51200-byte thumbnail exceeds 32768 (32 * 1024), so it is passed to
        // compressBitmap with that limit; a 20000-byte one is used as is.
        if (thumbData != null && thumbData.length > 32 * 1024) {
            msg.thumbData = BitmapUtils.compressBitmap(thumbData, 32 * 1024);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = getShareType();
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }


    /**
     * 分享音乐
     *
     * @param thumbByte 音频图片封面
     */
    public void shareMusic(byte[] thumbByte) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = shareBean.getMusicUrl();
        music.musicDataUrl = shareBean.getMusicDataUrl();
        WXMediaMessage msg = new WXMediaMessage(music);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();

        // Title is limited to 512 characters and description to 1024. The check runs before the
        // thumbnail is attached, so the cover plays no part in it.
        if (!music.checkArgs() || msg.title.length() > 512 || msg.description.length() > 1024 * 1) {
            checkArgsResult(102, "音乐分享参数不合法");
            return;
        }

        if (thumbByte != null) {
            msg.thumbData = thumbByte;
            if (thumbByte.length > 32 * 1024) {
                msg.thumbData = BitmapUtils.compressBitmap(thumbByte, 32 * 1024);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = getShareType();
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * 分享视频
     *
     * @param thumbByte 视频封面图片
     */
    public void shareVideo(byte[] thumbByte) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareBean.getVideoUrl();

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();

        // Same limits as music: a title over 512 or a description over 1024 characters rejects the
        // share before any cover is attached.
        if (!video.checkArgs() || msg.title.length() > 512 || msg.description.length() > 1024) {
            checkArgsResult(102, "视频分享参数不合法");
            return;
        }
        if (thumbByte != null) {
            msg.thumbData = thumbByte;
            if (thumbByte.length > 32 * 1024) {
                msg.thumbData = BitmapUtils.compressBitmap(thumbByte, 32 * 1024);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = getShareType();
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * 小程序分享
     *
     * @param thumbByte 小程序压缩图片（小于128k，必填）
     */
    public void shareMiniApp(byte[] thumbByte) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The same getWebpageUrl value is used by type 5 webpage shares.
        miniProgramObj.webpageUrl = shareBean.getWebpageUrl();
        //正式版小程序
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序原始id
        miniProgramObj.userName = shareBean.getUserName();

        //小程序页面路径
        miniProgramObj.path = shareBean.getPath();

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();

        // The thumbnail is attached before checkArgs here, unlike music and video, so the SDK
        // check sees the cover bytes.
        msg.thumbData = thumbByte;

        if (!miniProgramObj.checkArgs() || msg.title.length() > 512 || msg.description.length() > 1024) {
            checkArgsResult(102, "小程序分享参数不合法");
            return;
        }

        // Mini programs allow a cover of up to 131072 bytes (128 * 1024), four times the 32 KB
        // limit used by the other message types.
        if (msg.thumbData != null && msg.thumbData.length > 128 * 1024) {
            msg.thumbData = BitmapUtils.compressBitmap(msg.thumbData, 128 * 1024);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = getShareType();
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * Used only when isWxShare() is false. Unlike getShareType, any platform other than WX_FRIEND,
     * including WX_FAVORITE, is sent to the timeline.
     */
    private void share(ShareBean shareBean, byte[] thumbData, byte[] imageData) {
        // 类型 1 为图片，其余按网页分享；好友分享到聊天界面，其余分享到朋友圈
        int shareType = WXSceneSession;
        if (platform == PlatformType.WX_FRIEND) {
            shareType = WXSceneSession;
        } else {
            shareType = WXSceneTimeline;
        }
        if (shareBean.getType() == 1) {
            shareImg(shareType, shareBean, thumbData, imageData);
        } else {
            shareWeb(shareType, shareBean, thumbData);
        }
    }

    /**
     * Typed-path webpage share, reading the link from getWebpageUrl; shareWeb reads getUrl
     * instead.
     */
    private void shareToWeb(int shareType, ShareBean shareBean, byte[] thumbData) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareBean.getWebpageUrl();

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();
        msg.thumbData = thumbData;

        if (thumbData != null && thumbData.length > 32 * 1024) {
            msg.thumbData = BitmapUtils.compressBitmap(thumbData, 32 * 1024);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = shareType;
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * Webpage share used when isWxShare() is false, reading the link from getUrl, with the scene
     * chosen by the three-argument share.
     */
    private void shareWeb(int shareType, ShareBean shareBean, byte[] thumbData) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareBean.getUrl();

        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();
        msg.thumbData = thumbData;
        if (thumbData != null && thumbData.length > 32 * 1024) {
            msg.thumbData = BitmapUtils.compressBitmap(thumbData, 32 * 1024);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = shareType;
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    private void shareImg(int shareType, ShareBean shareBean, byte[] thumbData, byte[] imageData) {
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject();
        // No checkArgs call is made on this path, unlike shareImage, so the image data goes to
        // sendReq unvalidated.
        imgObj.imageData = imageData;

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();

        msg.mediaObject = imgObj;

        //设置缩略图
        msg.thumbData = thumbData;
        if (thumbData != null && thumbData.length > 32 * 1024) {
            msg.thumbData = BitmapUtils.compressBitmap(thumbData, 32 * 1024);
        }
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()) + activity.getPackageName();
        req.message = msg;
        req.scene = shareType;
        if (api.sendReq(req)) {
            if (!isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }
        }
    }

    /**
     * Passed to WXEntryCallActivity through initWxApi, so the SDK response received there comes
     * back to dealResp on this instance.
     */
    private WxResponseListener wxResponseListener = new WxResponseListener() {
        @Override
        public void onResp(BaseResp resp) {
            dealResp(resp);
        }
    };

    /**
     * Registered on the Application rather than the Activity, so it sees WXEntryCallActivity,
     * which is a separate activity opened when WeChat returns.
     */
    private ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The entry activity receives appId and the response listener as soon as it is
            // created, before it can handle the result.
            if (activity instanceof WXEntryCallActivity) {
                ((WXEntryCallActivity) activity).initWxApi(appId, wxResponseListener);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Unregisters once the entry activity finishes, so the next accepted send registers
            // again. The parameter shadows the field, hence WxShare.this.activity for the host
            // comparison.
            if (activity instanceof WXEntryCallActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                isRegisterCallback = false;
            } else {
                if (activity == WxShare.this.activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    isRegisterCallback = false;
                }
            }
        }
    };

    /**
     * Maps the SDK result code to listener callbacks. With no listener, success, cancel and
     * auth-denied show a Toast.
     */
    private void dealResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (listener != null) {
                    listener.onShareSuccess(platform, shareBean);
                } else {
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (listener != null) {
                    listener.onShareCancled(platform, shareBean);
                } else {
                    Toast.makeText(activity, "取消了分享", Toast.LENGTH_SHORT).show();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (listener != null) {
                    listener.onShareFailed(platform, shareBean, "认证失败");
                } else {
                    Toast.makeText(activity, "认证失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other code goes to onShareFailed with the raw code and text; with no listener
            // only the log line remains.
            default:
                if (listener != null) {
                    listener.onShareFailed(platform, shareBean, "分享失败: errCode=" + resp.errCode + "|errStr=" + resp.errStr);
                }
                Log.d("分享结果", "微信分享结果：errCode=" + resp.errCode + "|errStr=" + resp.errStr);
                break;
        }
    }


    /**
     * 根据图片url地址获取图片的bitmap对象
     */
    private Bitmap getImageFromNet(String imageUrl) {
        // Blocking network download, so it is only called from the worker threads and never on the
        // Handler's thread.
        Bitmap bitmap = null;
        URL url;
        HttpURLConnection conn = null;
        try {
            url = new URL(imageUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Connect timeout is 30000 ms (30 seconds) and read timeout is 300000 ms (5 minutes),
            // so a slow server can hold a worker thread for several minutes.
            conn.setConnectTimeout(30000);//设置超时时间
            conn.setReadTimeout(300000);
            conn.connect();
            // Any status other than 200, such as a 404 or a redirect, leaves bitmap null.
            // decodeStream also returns null when the bytes are not a decodable image.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            // Every exception, including a malformed or null URL or a network failure, is
            // swallowed, and the caller receives null.
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, after the stream has been decoded, so the
                // connection is released before returning.
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * The drawable must report a positive intrinsic size, because createBitmap rejects zero or
     * negative dimensions. The drawable is scaled to fill the whole ARGB_8888 bitmap.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap
        // 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * 获取应用是的icon图标
     *
     * @param activity
     * @return
     */
    private static byte[] getAppIcon(Activity activity) {
        // decodeResource returns null for icons that are not bitmaps, such as vector or adaptive
        // icons; the drawable fallback below renders those through a Canvas instead.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.getApplication().getApplicationInfo().icon);
        if (bitmap == null) {
            Drawable drawable = activity.getResources().getDrawable(activity.getApplication().getApplicationInfo().icon);
            if (drawable != null) {
                bitmap = drawableToBitmap(drawable);
            }
        }
        byte[] bytes = null;
        if (bitmap != null) {
            bytes = BitmapUtils.bitmap2Bytes(bitmap);
            // The bitmap is recycled once it is encoded, so only the returned byte array leaves
            // this method; null means the icon could not be loaded at all.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bytes;
    }

}
