package com.fenterel.client.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图的处理：从图片文件生成指定尺寸的缩略图、位图转字节、资源图转字节
 */
public class Util {

    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;

    /**
     * 位图压成PNG字节；needRecycle为true时之后回收位图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 从图片文件读出width×height的缩略图：crop为true时居中裁剪填满，否则按比例缩放至放得下
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        if (path == null || height <= 0 || width <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double beY = options.outHeight * 1.0 / height;
        double beX = options.outWidth * 1.0 / width;
        int sample = (int) (crop ? Math.min(beY, beX) : Math.max(beY, beX));
        if (sample < 1) {
            sample = 1;
        }
        while ((long) options.outHeight * options.outWidth / sample / sample > MAX_DECODE_PICTURE_SIZE) {
            sample++;
        }
        int newHeight;
        int newWidth;
        if (crop) {
            if (beY > beX) {
                newWidth = width;
                newHeight = (int) (options.outHeight * width * 1.0 / options.outWidth);
            } else {
                newHeight = height;
                newWidth = (int) (options.outWidth * height * 1.0 / options.outHeight);
            }
        } else {
            if (beY < beX) {
                newWidth = width;
                newHeight = (int) (options.outHeight * width * 1.0 / options.outWidth);
            } else {
                newHeight = height;
                newWidth = (int) (options.outWidth * height * 1.0 / options.outHeight);
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, newWidth), Math.max(1, newHeight), true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        if (!crop) {
            return scaled;
        }
        int x = Math.max(0, (scaled.getWidth() - width) / 2);
        int y = Math.max(0, (scaled.getHeight() - height) / 2);
        Bitmap cropped = Bitmap.createBitmap(scaled, x, y, Math.min(width, scaled.getWidth()),
                Math.min(height, scaled.getHeight()));
        if (cropped != scaled) {
            scaled.recycle();
        }
        return cropped;
    }

    /**
     * 资源图转PNG字节（非位图资源返回null）
     */
    public static byte[] drawableResToByte(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            return bmpToByteArray(((BitmapDrawable) drawable).getBitmap(), false);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : bmpToByteArray(bitmap, true);
    }
}
