/*
 * A Glide bitmap transformation that chooses between fit-center and center-crop for each image. A
 * bitmap already at the target size is returned untouched. One whose width-to-height ratio exactly
 * matches the target is scaled to fit, and any other is center-cropped to fill the target. All
 * instances count as equal and feed the same bytes to the disk cache key, so Glide treats them as
 * one transformation when caching.
 */
package com.fenterel.client.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class BitmapScaleTypeTransformation extends BitmapTransformation {
    /**
     * Fixed identity bytes for the disk cache key; changing them makes Glide miss results cached
     * under the old key.
     */
    private static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.BitmapScaleTypeTransformation".getBytes(Key.CHARSET);

    public static BitmapScaleTypeTransformation create() {
        return new BitmapScaleTypeTransformation();
    }

    @Override protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The exact target size already matches, so no scaling and no pooled bitmap are needed.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        // Compares exact width/height ratios, e.g. a 300x200 target and a 600x400 source
        // are both 3:2, so the bitmap is fitted; otherwise it is center-cropped.
        boolean fitCenter = (long) outWidth * toTransform.getHeight() == (long) toTransform.getWidth() * outHeight;
        // The ratio test above multiplies in long, so large dimensions cannot overflow int before
        // the comparison.
        return fitCenter? TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight) : TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Any two instances are interchangeable, which matches the constant hashCode and the shared
     * cache key bytes.
     */
    @Override public boolean equals(Object o) {
        return o instanceof BitmapScaleTypeTransformation;
    }

    @Override public int hashCode() {
        return -69266827;
    }
}
