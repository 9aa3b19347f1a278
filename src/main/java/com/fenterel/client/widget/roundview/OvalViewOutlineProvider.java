/*
 * Gives a view a circular outline: getOvalRect finds the largest square that the view's shorter
 * side allows, centred along the longer side, and setOval draws the circle inside that square.
 */
package com.fenterel.client.widget.roundview;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class OvalViewOutlineProvider extends ViewOutlineProvider
{
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(getOvalRect(new Rect(0, 0, view.getWidth(), view.getHeight())));
    }

    private Rect getOvalRect(Rect contentRect) {
        int startX = 0;
        int startY = 0;
        int endX;
        int endY;

        int width = contentRect.right - contentRect.left;
        int height = contentRect.bottom - contentRect.top;
        int defaultValue = width / 2;
        int minValue =  height/ 2;

        // For 200×100 the half-sizes are 100 and 50, giving (50, 0, 150, 100); equal sides take
        // the else branch with startY 0. Integer halving drops a pixel on odd sizes, so a width of
        // 101 yields a 100-wide square.
        if(width > height) {
            startX = defaultValue - minValue;
            endY = minValue * 2;
            endX = startX + endY;
        }else {
            startY = minValue - defaultValue;
            endX = defaultValue * 2;
            endY = startY + endX;
        }

        return new Rect(startX, startY, endX, endY);
    }
}
