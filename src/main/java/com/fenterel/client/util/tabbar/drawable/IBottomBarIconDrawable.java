/*
 * Contract for icon drawables that expose a content rectangle apart from their bounds.
 */
package com.fenterel.client.util.tabbar.drawable;

import android.graphics.Rect;

public interface IBottomBarIconDrawable {

    void setContentBounds(Rect variable);

    Rect getContentBounds();
}
