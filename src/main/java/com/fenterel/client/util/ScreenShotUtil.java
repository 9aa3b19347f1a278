/*
 * Detects new screenshots by watching media-store image changes and, for the current foreground
 * activity, has the main thread offer a feedback or share popup. MediaContentObserver passes image
 * URIs to query, which reads the newest row's path and add time. Three rules filter that row: a
 * path keyword, an add time within the last ten seconds, and a size not larger than the screen. A
 * passing path is sent as message 1 to a main-looper handler. mActivity and screenShotPopupWindow
 * are package-visible state shared with the callback and the popup listeners.
 */
package com.fenterel.client.util;

import android.app.Activity;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.fenterel.client.backstack.ActivityManager;
import com.fenterel.client.widget.ScreenShotPopupWindow;
import com.fenterel.client.xmpp.XUtil;

public class ScreenShotUtil {

    /**
     * The activity screenshots are attributed to. query, matchSize and the foreground check all
     * use it.
     */
    Activity mActivity;
    private Handler handler;
    /**
     * The last popup built by the message callback, checked there to avoid stacking popups.
     */
    ScreenShotPopupWindow screenShotPopupWindow;

    public ScreenShotUtil() {
        // Message 1 is shown on the main thread by ScreenShotMessageCallback, which reaches the
        // activity and the popup through this instance.
        ScreenShotMessageCallback callback = new ScreenShotMessageCallback();
        callback.screenShotUtil = this;
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    class MediaContentObserver extends ContentObserver {

        protected MediaContentObserver() {
            // A null handler makes onChange run directly on a binder thread, so results reach the
            // UI only through the main-looper handler.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            String uriStr = uri.toString();
            // Contains, rather than equals, also accepts URIs of single items inside the external
            // or internal image collections.
            if (uriStr.contains(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ||
                    uriStr.contains(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())) {
                query(uri);
            }
        }

    }

    /**
     * Substrings that matchPath searches for in the lower-cased file path.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
            , "Screenshots"
    };

    /**
     * COLUMNS[1], the add time, is also the sort column of the query.
     */
    private static final String[] COLUMNS = new String[]{
            MediaStore.Images.ImageColumns.DATA,//data=图片的绝对路径
            MediaStore.Images.ImageColumns.DATE_ADDED,//date_added=图片的被添加到数据库的时间
    };

    private void query(Uri uri) {

        Cursor cursor = null;
        try {
            // Sorting by add time, newest first, makes the first row the most recent image.
            cursor = mActivity.getContentResolver().query(uri, COLUMNS, null, null,
                    COLUMNS[1] + " DESC");
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }

            String data =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long dateTaken =
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

            // A row without a path or with no positive add time cannot pass the rules.
            if (TextUtils.isEmpty(data) || dateTaken <= 0) {
                return;
            }

            // The cheap string and time checks run first; matchSize reads the image file and runs
            // only if both pass.
            if (matchPath(data) && matchAddTime(dateTaken) && matchSize(data)) {
                isShowScreenShotTips(data);
            }

        } catch (Exception e) {
            Log.e("e", "e");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }


    /**
     * The message is sent only when the app is in the foreground, a visible activity exists, and
     * mActivity is the current, unfinished activity with a window. Otherwise the screenshot is
     * ignored.
     */
    private void isShowScreenShotTips(String data) {
        if (XUtil.isAppOnForeground() && ActivityManager.getVisiableActivity() != null && mActivity != null
                && XUtil.isCurrentActivity(mActivity.getClass())
                && !mActivity.isFinishing()
                && mActivity.getWindow() != null) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    //规则1：时间  只取最近的
    private boolean matchAddTime(long dateAdd) {
        // DATE_ADDED is in seconds, so it is scaled to milliseconds. Example: dateAdd 1,000,000 s
        // and now 1,000,004,000 ms give 4000 and pass. 12,000 fails, and a negative gap also
        // fails.
        long startTime = System.currentTimeMillis() - dateAdd * 1000;
        return startTime >= 0 && startTime < 10000;

    }

    //规则2：尺寸  不能大于 屏幕
    private boolean matchSize(final String data) {

        // The width comes from system metrics, but the height from the real metrics, which include
        // the system bars. So a full 1080x2400 screenshot passes on a 1080x2400 device.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics screenMetrics = new DisplayMetrics();
        display.getRealMetrics(screenMetrics);
        int screenHeight = screenMetrics.heightPixels;
        //真实的宽和高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//为true的时候不会真正加载图片，而是得到图片的宽高信息。

        // With inJustDecodeBounds, only the image's width and height are filled into options; no
        // bitmap is loaded.
        BitmapFactory.decodeFile(data, options);
        int width = options.outWidth;
        int height = options.outHeight;

        return screenWidth >= width && screenHeight >= height;

    }

    //规则3：匹配图片路径
    private boolean matchPath(String path) {
        // Lower-casing makes the keyword match case-insensitive for the lower-case keywords.
        path = path.toLowerCase();
        for (String keyWord : KEYWORDS) {
            if (path.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }


}
