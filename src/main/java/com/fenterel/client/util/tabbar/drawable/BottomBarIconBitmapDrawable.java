/*
 * Bitmap drawable that also carries an optional content rectangle separate from its drawing
 * bounds. getContentBounds falls back to the drawable's own bounds until a non-empty rectangle has
 * been set.
 */
package com.fenterel.client.util.tabbar.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 自定义包含内容区域属性的静态图
 *
 */
public class BottomBarIconBitmapDrawable extends BitmapDrawable implements IBottomBarIconDrawable {

    private Rect mContentBounds;

    public BottomBarIconBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    public void setContentBounds(Rect bounds) {
        mContentBounds = bounds;
    }

    @Override
    public Rect getContentBounds() {
        // An empty rect such as 0,0,0,0 counts as unset, the same as null.
        if (mContentBounds == null || mContentBounds.isEmpty()) {
            return getBounds();
        }
        return mContentBounds;
    }

}
