package com.fenterel.client.widget.roundview;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 只有上方两个角是圆角的轮廓（圆角矩形向下多出一个半径，使下方两角落在视图之外）
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class HalfRoundViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public HalfRoundViewOutlineProvider(float radius) {
        super();
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + (int) Math.ceil(mRadius), mRadius);
    }
}
