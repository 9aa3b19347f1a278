package com.fenterel.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that lays a colour (usually a light translucent black, so white pictures
 * keep an edge) over the picture, optionally with rounded corners (radius in px).
 */
public class BitmapOverlayTransformation extends BitmapTransformation {

    private static final byte[] ID = "com.fenterel.client.util.BitmapOverlayTransformation".getBytes(Charset.forName("UTF-8"));

    private final int overlayColor;
    private final int radius;

    private BitmapOverlayTransformation(int overlayColor, int radius) {
        this.overlayColor = overlayColor;
        this.radius = radius;
    }

    public static BitmapOverlayTransformation create(int overlayColor) {
        return new BitmapOverlayTransformation(overlayColor, 0);
    }

    public static BitmapOverlayTransformation create(int overlayColor, int radius) {
        return new BitmapOverlayTransformation(overlayColor, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return draw(pool, toTransform, radius, true, true, true, true, overlayColor);
    }

    /**
     * A copy of the source (from the pool) whose chosen corners are rounded, with the overlay
     * colour (0 for none) painted over the same shape.
     */
    static Bitmap draw(BitmapPool pool, Bitmap source, float radius, boolean leftTop, boolean rightTop,
                       boolean leftBottom, boolean rightBottom, int overlayColor) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float r = Math.max(0, radius);
        float[] radii = {
                leftTop ? r : 0, leftTop ? r : 0, rightTop ? r : 0, rightTop ? r : 0,
                rightBottom ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0, leftBottom ? r : 0};
        Path shape = new Path();
        shape.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(shape, paint);
        if (overlayColor != 0) {
            Paint overlay = new Paint(Paint.ANTI_ALIAS_FLAG);
            overlay.setColor(overlayColor);
            canvas.drawPath(shape, overlay);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapOverlayTransformation
                && ((BitmapOverlayTransformation) o).overlayColor == overlayColor
                && ((BitmapOverlayTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return (ID.length * 31 + overlayColor) * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(8).putInt(overlayColor).putInt(radius).array());
    }
}
