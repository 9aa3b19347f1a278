package com.fenterel.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap scaling and size-limited JPEG encoding for shares (WeChat wants thumbnails under 32 KB).
 */
public class BitmapManager {

    /**
     * JPEG bytes of at most maxKb kilobytes, lowering the quality step by step (not below 10).
     * The bitmap is recycled afterwards when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxKb, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * The bitmap scaled to fit inside width x height, keeping its aspect ratio; never scaled up.
     */
    public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The picture file decoded at a sample size near width x height, then fitted into it; null when
     * the file cannot be decoded.
     */
    public static Bitmap getScaleBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return getScaleBitmap(BitmapFactory.decodeFile(path, options), width, height);
    }
}
