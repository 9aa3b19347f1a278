/*
 * Static helpers shared by the footer holders: a check that hides the footer while the list's
 * first item is fully in view, and the endless spin animation for the loading image.
 */
package com.fenterel.client.widget.recyclerview.footer;

import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class FooterUtil {

    /**
     * 第一个完整显示
     */
    public static boolean isFirstItemCompleteVisiable(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // Null when item 0 is not laid out, for example scrolled away; a top at or below the
        // list's top edge means none of it is cut off.
        View firstItemView = recyclerView.getLayoutManager().findViewByPosition(0);
        return firstItemView != null && firstItemView.getTop() >= 0;
    }

    public static ObjectAnimator createRotateAnim(View view) {
        // Spins from the current rotation, e.g. from 30 to 389 degrees, once every 500 ms,
        // restarting without end until cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                "rotation", new float[]{
                        ViewHelper.getRotation(view),
                        ViewHelper.getRotation(view) + 359
                });
        objectAnimator.setDuration(500);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }
}
