package com.fenterel.client.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds all four corners of the picture (radius in px).
 */
public class BitmapRoundCorner extends BitmapTransformation {

    private static final byte[] ID = "com.fenterel.client.util.BitmapRoundCorner".getBytes(Charset.forName("UTF-8"));

    private final int radius;

    private BitmapRoundCorner(int radius) {
        this.radius = radius;
    }

    public static BitmapRoundCorner create(int radius) {
        return new BitmapRoundCorner(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapOverlayTransformation.draw(pool, toTransform, radius, true, true, true, true, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapRoundCorner && ((BitmapRoundCorner) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
