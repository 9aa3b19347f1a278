package com.fenterel.client.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds one corner of the picture, or all of them (radius in px).
 */
public class GlideRoundCornersTransUtils extends BitmapTransformation {

    public enum CornerType {
        ALL, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    private static final byte[] ID = "com.fenterel.client.util.GlideRoundCornersTransUtils".getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornersTransUtils(Context context, int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        boolean all = cornerType == CornerType.ALL;
        return BitmapOverlayTransformation.draw(pool, toTransform, radius,
                all || cornerType == CornerType.LEFT_TOP, all || cornerType == CornerType.RIGHT_TOP,
                all || cornerType == CornerType.LEFT_BOTTOM, all || cornerType == CornerType.RIGHT_BOTTOM, 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundCornersTransUtils && ((GlideRoundCornersTransUtils) o).radius == radius
                && ((GlideRoundCornersTransUtils) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return (ID.length * 31 + radius) * 31 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(cornerType.ordinal()).array());
    }
}
