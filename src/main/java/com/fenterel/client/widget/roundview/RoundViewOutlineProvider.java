/*
 * Supplies a rounded-rectangle outline with one radius, anchored at the view's top-left corner. By
 * default the rectangle's size comes from the part of the view now visible on screen, while the
 * two-argument constructor can switch it to the view's full width and height.
 */
package com.fenterel.client.widget.roundview;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    private boolean mVisibleRect = true;

    public RoundViewOutlineProvider(float radius) {
        super();
        mRadius = radius;
    }

    public RoundViewOutlineProvider(float radius,boolean visibleRect) {
        super();
        mRadius = radius;
        mVisibleRect = visibleRect;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // getGlobalVisibleRect gives screen coordinates, so only its width and height are kept; a
        // view half clipped by its parent gets an outline half its size.
        if(mVisibleRect){
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);

            outline.setRoundRect(new Rect(0, 0, (visibleRect.right - visibleRect.left),
                    (visibleRect.bottom - visibleRect.top)), mRadius);
        } else {
            outline.setRoundRect(new Rect(0, 0, view.getWidth(),
                    view.getHeight()), mRadius);
        }
    }
}
