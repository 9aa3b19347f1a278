/*
 * Wraps one view and switches its clipping shape: each setter turns on clipping to the outline and
 * installs a fresh outline provider, replacing any earlier one.
 */
package com.fenterel.client.widget.roundview;

import android.view.View;

public class ViewStyleSetter {

    private final View mView;

    public ViewStyleSetter(View view){
        mView = view;
    }

    /**
     * 设置正（长）方形圆角.
     */
    public void setRound(float radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    /**
     * 设置正（长）方形圆角.
     */
    public void setRound(float radius,boolean visibleRect) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius,visibleRect));
    }

    /**
     * 半圆角.
     */
    public void setHalfRound(float radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new HalfRoundViewOutlineProvider(radius));
    }

    /**
     * 设置椭圓.
     */
    public void setOval() {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new OvalViewOutlineProvider());
    }

    /**
     * 清除形状样式.
     */
    public void clearShapeStyle() {
        // Only clipping is turned off; the last provider stays installed, so turning clipping back
        // on restores the old shape.
        mView.setClipToOutline(false);
    }
}
