/*
 * Animated GIF drawable that reports its intrinsic size multiplied by a fixed factor. Like the
 * bitmap variant, it keeps a content rectangle that falls back to the drawing bounds when null or
 * empty. The factor is either passed in directly or derived from a width-to-height ratio.
 */
package com.fenterel.client.util.tabbar.drawable;

import android.content.res.Resources;
import android.graphics.Rect;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 自定义包含内容区域属性的gif
 *
 */
public class MyGifDrawable extends GifDrawable implements IBottomBarIconDrawable {

    private Rect mContentBounds;

    /**
     * Multiplier applied to both intrinsic width and height; set once in the constructor.
     */
    private final float densityDpiScale;

    public MyGifDrawable(@NonNull Resources res, @DrawableRes int id, float scale)
            throws Resources.NotFoundException, IOException {
        super(res, id);
        densityDpiScale = scale;
    }

    public MyGifDrawable(int dimenWidth, int dimenHeight, @NonNull String filePath)
            throws IOException {
        super(filePath);
        // The factor is width divided by height, e.g. 60 and 40 give 1.5, so a 20x20 GIF reports
        // 30x30; a dimenHeight of 0 makes this float division give infinity or NaN.
        densityDpiScale = (dimenWidth * 1.0f) / dimenHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        // The cast truncates, so 25 * 1.5 = 37.5 reports 37.
        return (int) (super.getIntrinsicWidth() * densityDpiScale);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (super.getIntrinsicHeight() * densityDpiScale);
    }

    @Override
    public void setContentBounds(Rect bounds) {
        mContentBounds = bounds;
    }

    @Override
    public Rect getContentBounds() {
        if (mContentBounds == null || mContentBounds.isEmpty()) {
            return getBounds();
        }
        return mContentBounds;
    }

}
