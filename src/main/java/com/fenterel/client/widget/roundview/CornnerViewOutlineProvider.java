/*
 * Builds a view outline with its own rounding for each corner, traced clockwise from the left edge
 * as four quarter arcs joined by straight edges. Each constructor value is used as the width and
 * height of that arc's bounding oval, so it acts as a corner diameter: a leftTop of 20 gives a 10
 * px radius. The path is rebuilt from the view's current width and height each time the framework
 * asks for the outline.
 */
package com.fenterel.client.widget.roundview;

import android.graphics.Outline;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

/**
 * 多圆角.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CornnerViewOutlineProvider extends ViewOutlineProvider
{
    private float leftTop;
    private float rightTop;
    private float rightBottom;
    private float leftBottom;

    public CornnerViewOutlineProvider(float leftTop, float rightTop, float rightBottom, float leftBottom)
    {
        super();
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        this.leftBottom = leftBottom;
    }

    @Override
    public void getOutline(View view, Outline outline)
    {
        Path path = new Path();

        //左上角
        path.moveTo(0, leftTop / 2);
        // With forceMoveTo false, each arcTo first draws a straight line from the current point to
        // the arc's start, so this arc from -180 to -90 degrees runs from (0, leftTop/2) to
        // (leftTop/2, 0).
        path.arcTo(0, 0, leftTop, leftTop, -180f, 90f, false);

        //右上角
        path.lineTo(view.getWidth() - rightTop / 2, 0);
        path.arcTo(view.getWidth() - rightTop, 0, view.getWidth(), rightTop, -90f, 90f, false);

        //右下角
        path.lineTo(view.getWidth(), view.getHeight() - rightBottom / 2);
        path.arcTo(view.getWidth() - rightBottom, view.getHeight() - rightBottom, view.getWidth(), view.getHeight(), 0f, 90f, false);

        //左下角
        path.lineTo(leftBottom / 2, view.getHeight());
        path.arcTo(0, view.getHeight() - leftBottom, leftBottom, view.getHeight(), 90f, 90f, false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        } else {
            outline.setConvexPath(path);
        }
    }


}
