/*
 * Sends content to WeChat through the open SDK, either as a local image file (shareImg) or as a
 * webpage link with a title, description and thumbnail (share). For links, share stores the
 * platform, bean and listener and validates the bean, which may rewrite it. It then builds the
 * thumbnail bytes on a computation thread and sends the request on the main thread. After sending
 * a webpage it registers itself on EventBus, so onEventMainThread receives one BaseResp and routes
 * it to the success or failure listener. A successful sendReq also attaches lifecycle callbacks
 * that initialise WXEntryActivity when it is created and detach when it is destroyed.
 */
package com.fenterel.client.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.raldelor.hybrid.core.util.ActivityLifecycleCallbacksAdapter;
import cn.raldelor.libshare.util.BitmapUtils;

import com.fenterel.client.R;
import com.fenterel.client.base.BaseActivity;
import com.fenterel.client.okhttp2.RequestConfig;
import com.fenterel.client.util.BitmapManager;
import com.fenterel.client.util.DM;
import com.fenterel.client.util.ToastCompat;
import com.fenterel.client.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance is tied to the constructor's Activity, and its mutable fields hold the latest
 * share() call, so a second share before the response arrives replaces what the result callback
 * reports.
 */
public class WeiXin {

    /**
     * Used for createWXAPI, registerApp and WXEntryActivity.initWxApi, so all three use the same
     * app identifier.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private final Activity activity;
    private final IWXAPI api;

    /**
     * Saved by the three-argument share and handed back to the success listener by
     * onEventMainThread; shareImg never sets them.
     */
    private Platform platform;
    private ShareBean shareBean;
    private OnWeiXinShareListener listener;
    private OnWeiXinShareFailedListener failedListener;

    //是否注册到系统生命周期回调
    private boolean isRegisterCallback;

    /**
     * Unregisters first, so each EventBus registration handles at most one response. A null
     * response is dropped without calling either listener, and any errCode other than ERR_OK, such
     * as a user cancel, goes to the failure listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResp resp) {
        EventBus.getDefault().unregister(this);
        if (resp == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (listener != null) {
                listener.onShareResult(platform, shareBean);
            }
        } else {
            if (failedListener != null) {
                failedListener.onShareFailed();
            }
        }
    }


    /**
     * Creates the SDK handle with signature checking on (third argument true) and registers the
     * app id at once, so the object can send as soon as it is built.
     */
    public WeiXin(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    /**
     * Attached to the Application only after a successful sendReq. onActivityCreated gives
     * WXEntryActivity the app id with a null second argument. onActivityDestroyed detaches the
     * adapter and clears the flag, so the next successful send attaches it again.
     */
    private final ActivityLifecycleCallbacksAdapter callbacksAdapter = new ActivityLifecycleCallbacksAdapter() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof WXEntryActivity) {
                ((WXEntryActivity) activity).initWxApi(APP_ID, null);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof WXEntryActivity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = false;
            }
        }
    };

    /**
     * Returns silently when the path is empty, the file is missing, rendering yields null or any
     * exception is thrown. Only a missing WeChat app gives the user feedback, as a toast.
     */
    public void shareImg(Platform platform, ShareBean bean, String shareImagePath) {
        if (!api.isWXAppInstalled()) {
            ToastCompat.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(shareImagePath)) {
            return;
        }
        Uri mImageSaveUri = Uri.parse(shareImagePath);
        if (mImageSaveUri == null) {
            return;
        }
        try {
            File file = new File(shareImagePath);
            if (!file.exists()) {
                return;
            }
            // The file goes through the share layout instead of being decoded directly, so the
            // sent image is a screen-sized snapshot with a white background.
            Bitmap bmp = getViewCacheDrawable(file.getPath());
            if (bmp == null) {
                return;
            }
            byte[] shareImg = BitmapManager.bmpToByteArray(bmp, 400, false);

            WXImageObject imgObj = new WXImageObject(shareImg);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            //缩略图压缩到32K以内
            Bitmap thumb = compositeOnWhite(bmp);
            // compositeOnWhite on the line above has already recycled bmp, so the full image bytes
            // must be taken before it, as they are. The white copy is then scaled to 150×150 for
            // the thumbnail.
            thumb = BitmapManager.getScaleBitmap(thumb, 150, 150);
            byte[] thumbData = BitmapManager.bmpToByteArray(thumb, 32, true);
            msg.thumbData = thumbData;

            // bmp is non-null here and compositeOnWhite recycled it, so on this path the check
            // finds it already recycled.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The millisecond clock joined to the package name gives each request from this app
            // its own tag.
            req.transaction = System.currentTimeMillis() + activity.getPackageName();
            req.message = msg;
            // If platform matches neither constant, the scene keeps the request's default value.
            if (platform == Platform.WX_FRIEND) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (platform == Platform.WX_CILCLE) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            boolean sent = api.sendReq(req);
            // Lifecycle callbacks are attached only when the SDK accepted the request and they are
            // not attached yet, which keeps a single registration.
            if (sent && !isRegisterCallback) {
                activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
                isRegisterCallback = true;
            }

        } catch (Exception exception) {
        }

    }

    /**
     * Measuring at exactly the screen size gives the ImageView a measured size to use as the
     * decode target, and the layout pass positions the children so that draw() renders them.
     */
    private Bitmap getViewCacheDrawable(String shareImagePath) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_share_img, null);
        ImageView imageView = mView.findViewById(R.id.img_share);
        mView.setLayoutParams(new ViewGroup.LayoutParams(DM.getWidthPixels(), DM.getHeightPixels()));
        mView.measure(View.MeasureSpec.makeMeasureSpec(DM.getWidthPixels(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DM.getHeightPixels(), View.MeasureSpec.EXACTLY));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());

        // A null from BitmapManager ends here, and shareImg then aborts silently.
        Bitmap bitmap = BitmapManager.getScaleBitmap(shareImagePath, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        if (bitmap == null) {
            return null;
        }
        imageView.setImageBitmap(bitmap);

        // The snapshot takes the decoded bitmap's config and is filled with R.color.wihte first,
        // so areas the image does not cover are not left transparent.
        Bitmap snapshot = Bitmap.createBitmap(mView.getMeasuredWidth(), mView.getMeasuredHeight(), bitmap.getConfig());
        snapshot.eraseColor(ContextCompat.getColor(activity, R.color.wihte));

        mView.draw(new Canvas(snapshot));

        return snapshot;

    }

    /**
     * Passes a null listener, which the three-argument overload stores. Any listener set earlier
     * with setOnWeiXinShareListener is therefore cleared, and success goes unreported.
     */
    public void share(Platform platform, ShareBean shareBean) {
        share(null, platform, shareBean);
    }

    public void share(final OnWeiXinShareListener listener, final Platform platform, final ShareBean shareBean) {
        if (!api.isWXAppInstalled()) {
            ToastCompat.makeText(activity, "您的设备未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The fields are overwritten before validation, so even a rejected call replaces what a
        // pending response would report.
        this.platform = platform;
        this.shareBean = shareBean;
        this.listener = listener;

        // An invalid bean returns without showing loading or calling either listener.
        if (!shareBeanValid(shareBean)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<byte[]>() {

            @Override
            public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                // Thumbnail sources are tried in order: raw bytes, then URL, then resource id, and
                // the first one present wins. Because of subscribeOn below, the URL download runs
                // off the main thread.
                byte[] thumb = null;
                if (shareBean.getThumb() != null) {
                    thumb = shareBean.getThumb();
                } else if (!TextUtils.isEmpty(shareBean.getThumbUrl())) {
                    Bitmap bitmap = getImageFromNet(shareBean.getThumbUrl());
                    bitmap = compositeOnWhite(bitmap);
                    thumb = bitmapToJpegBytes(bitmap, true);
                } else if (shareBean.getThumbResId() > 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), shareBean.getThumbResId());
                    bitmap = compositeOnWhite(bitmap);
                    thumb = bitmapToJpegBytes(bitmap, true);
                }

                //缩略图超过32KB时压缩
                if (thumb != null && thumb.length > 32 * 1024) {
                    // 32 * 1024 is 32768 bytes. A 50000-byte thumbnail is recompressed toward that
                    // limit, a 20000-byte one is sent unchanged, and caller-supplied bytes are
                    // checked too.
                    thumb = BitmapUtils.compressBitmap(thumb, 32 * 1024);
                }

                // A null thumbnail, from a failed download or an undecodable resource, becomes an
                // error. That hides loading and calls the failure listener instead of sending.
                if (thumb != null) {
                    emitter.onNext(thumb);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception("获取图片失败"));
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<byte[]>() {
                    @Override
                    protected void onStart() {
                        // Runs at subscription, before the background work starts, so loading
                        // stays visible through the thumbnail download until onComplete or onError
                        // hides it.
                        showLoading();
                    }

                    @Override
                    public void onNext(byte[] thumbData) {
                        // Adds the common share parameters from RequestConfig to the bean's url.
                        String url = RequestConfig.getShareCommonParams().getUrlWithParams(shareBean.getUrl());
                        // EventBus rejects registering an object that is already registered, so
                        // any registration left by an earlier unanswered share is removed first.
                        EventBus.getDefault().unregister(WeiXin.this);
                        if (platform == Platform.WX_FRIEND) {
                            EventBus.getDefault().register(WeiXin.this);
                            shareToFriend(shareBean.getTitle(), shareBean.getDescription(), thumbData, url);
                        } else if (platform == Platform.WX_CILCLE) {
                            EventBus.getDefault().register(WeiXin.this);
                            shareToCircle(shareBean.getTitle(), shareBean.getDescription(), thumbData, url);
                        } else {
                            // No request is sent and no EventBus registration is made in this
                            // branch.
                            Log.e("", "分享平台选择错误：" + platform.name());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("WeiXin", "分享出错了...", e);
                        cancelLoading();
                        if (failedListener != null) {
                            failedListener.onShareFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                        cancelLoading();
                    }
                });
    }

    /**
     * The bean may be changed in place. With an empty description and a non-empty title, the title
     * moves into the description and the title is cleared: title "Sale" with description ""
     * becomes title "" with description "Sale".
     */
    private boolean shareBeanValid(ShareBean shareBean) {
        /**
         * 这是参数的基本检测
         */
        if (shareBean == null) {
            Log.e("Weixin share", "分享内容不能为空");
            return false;
        }
        // The bean is rejected only when both description and title are empty.
        if (shareBean.getDescription() == null || shareBean.getDescription().equals("")) {
            if (TextUtils.isEmpty(shareBean.getTitle())) {
                Log.e("Weixin share", "分享内容无效Description=" + shareBean.getDescription());
                return false;
            } else {
                shareBean.setDescription(shareBean.getTitle());
                shareBean.setTitle("");
            }
        }
        //必须提供缩略图数据、资源或链接之一
        if (shareBean.getThumb() == null && shareBean.getThumbResId() == 0 && TextUtils.isEmpty(shareBean.getThumbUrl())) {
            Log.e("Weixin share", "分享图片无效Description=" + shareBean.getDescription());
            return false;
        }
        return true;
    }

    //分享到朋友
    private void shareToFriend(String title, String description, byte[] bitmap, String url) {
        share(SendMessageToWX.Req.WXSceneSession, title, description, bitmap, url);
    }

    //分享到朋友圈
    private void shareToCircle(String title, String description, byte[] bitmap, String url) {
        share(SendMessageToWX.Req.WXSceneTimeline, title, description, bitmap, url);
    }

    /**
     * For the timeline scene an empty title is replaced by the description. In the example above,
     * the bean with title "" and description "Sale" goes to the timeline titled "Sale" and to a
     * chat with an empty title.
     */
    private void share(int type, String title, String description, byte[] bitmap, String webpageUrl) {
        if (type == SendMessageToWX.Req.WXSceneTimeline && TextUtils.isEmpty(title)) {
            title = description;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = bitmap;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + activity.getPackageName();
        req.message = msg;
        req.scene = type;
        boolean sent = api.sendReq(req);
        // Same once-only lifecycle registration as in shareImg.
        if (sent && !isRegisterCallback) {
            activity.getApplication().registerActivityLifecycleCallbacks(callbacksAdapter);
            isRegisterCallback = true;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, with white under the original drawn at the
     * origin, and recycles the input, so callers must use only the result. The white fill gives
     * transparent pixels a defined colour once the bitmap is encoded to JPEG, which has no alpha.
     */
    private Bitmap compositeOnWhite(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(0xffffffff);
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Encodes at JPEG quality 85. With needRecycled true, which is what both of share's thumbnail
     * paths pass, the source bitmap is recycled after encoding.
     */
    private byte[] bitmapToJpegBytes(Bitmap bitmap, boolean needRecycled) {
        if (bitmap == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycled && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return output.toByteArray();
    }

    /**
     * 从网络获取图片
     *
     * @param url 图片的链接地址
     * @return Bitmap
     */
    private Bitmap getImageFromNet(String url) {
        // Returns null for any status other than 200, for an undecodable body, or for any
        // exception, which is only printed; share then turns that null into a failure.
        Bitmap bm = null;
        HttpURLConnection conn = null;
        try {
            URL aURL = new URL(url);
            conn = (HttpURLConnection) aURL.openConnection();
            conn.setRequestMethod("GET");
            // Allows 30 seconds to connect and up to 5 minutes for each read.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(5 * 60 * 1000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                // The whole body is buffered in memory in 8192-byte chunks and then decoded in one
                // call.
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }

                byte[] bitmapData = baos.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                bm = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bm;
    }

    /**
     * Does nothing unless the activity is a BaseActivity; cancelLoading follows the same rule.
     */
    private void showLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    private void cancelLoading() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).cancelLoading();
        }
    }

    /**
     * Every three-argument share call overwrites this, including with null from the two-argument
     * form.
     */
    public void setOnWeiXinShareListener(OnWeiXinShareListener listener) {
        this.listener = listener;
    }

    /**
     * share never touches this listener, so it lasts across calls. It is called both for non-OK
     * responses and for thumbnail failures.
     */
    public void setOnWeiXinShareFailedListener(OnWeiXinShareFailedListener listener) {
        this.failedListener = listener;
    }

    public interface OnWeiXinShareListener {
        void onShareResult(Platform platform, ShareBean shareBean);
    }

    public interface OnWeiXinShareFailedListener {
        void onShareFailed();
    }

}
