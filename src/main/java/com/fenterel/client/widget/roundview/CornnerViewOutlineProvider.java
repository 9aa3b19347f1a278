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
    /**
     * Corner sizes in pixels. Each one is used as both the width and the height of that corner's
     * arc box, so a value of 0 gives a square corner.
     */
    private float leftTop;
    private float rightTop;
    private float rightBottom;
    private float leftBottom;

    @Override
    public void getOutline(View view, Outline outline)
    {
        // A new path is built on every call, so the outline follows the view's current bounds
        // after each invalidation.
        Path path = new Path();

        //左上角
        path.moveTo(0, 0);
        path.addArc(0, 0, leftTop, leftTop, -180f, -90f);

        //右上角
        path.lineTo(view.getRight(), view.getTop());
        path.addArc(view.getRight() - rightTop, view.getTop(), view.getRight(), view.getTop()+rightTop, -90f,0f);

        //右下角
        path.lineTo(view.getRight(), view.getBottom());
        path.addArc(view.getRight() - rightBottom, view.getBottom() - rightBottom, view.getRight(), view.getBottom(), 0f, 90f);

        //左下角
        path.lineTo(0, view.getBottom());
        path.addArc(0, view.getBottom() - leftBottom, leftBottom, view.getBottom() , 90f, 180f);

        outline.setPath(path);
    }


}
