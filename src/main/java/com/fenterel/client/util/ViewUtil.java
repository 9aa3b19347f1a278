/*
 * Reads a view's position and edges in window or screen coordinates and swaps a ViewPager's
 * scroller through reflection. The window getters share one int pair cached on each view's tag and
 * refreshed from getLocationInWindow on every call, while the screen getters use a fresh array per
 * call. Right and bottom edges are the left or top plus the view's width or height, in pixels, so
 * they are meaningful only after layout.
 */
package com.fenterel.client.util;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.fenterel.client.R;
import com.fenterel.client.widget.atuorecycleviewpager.CustomDurationScroller;

import java.lang.reflect.Field;

public class ViewUtil {

    public static int getViewLeftInWindow(View view) {
        int[] xy = getViewLocation(view);
        return xy[0];
    }

    public static int getViewTopInWindow(View view) {
        int[] xy = getViewLocation(view);
        return xy[1];
    }

    public static int getViewRightInWindow(View view) {
        int[] xy = getViewLocation(view);
        return xy[0] + view.getWidth();
    }

    public static int getViewBottomInWindow(View view) {
        int[] xy = getViewLocation(view);
        return xy[1] + view.getHeight();
    }

    /** The width the view asks for with no limit (a title's text width, for the mall detail bar). */
    public static int measureWidth(View view) {
        // Passing UNSPECIFIED for both specs asks for the natural size; this overwrites the
        // measured size from the last layout until the next measure pass.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /** Edges of a view on the screen, under the names the article top bar calls. */
    public static int getScreenLeft(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[0];
    }

    public static int getScreenTop(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy[1];
    }

    public static int getScreenRight(View view) {
        return getScreenLeft(view) + view.getWidth();
    }

    public static int getScreenBottom(View view) {
        return getScreenTop(view) + view.getHeight();
    }

    public static int getScreenMaxY(View view) {
        return getScreenBottom(view);
    }

    private static int[] getViewLocation(View view) {
        // The array is cached under R.id.view_location so repeated position reads allocate
        // nothing; callers get that shared array back and must read it before the next call on the
        // same view.
        Object tag = view.getTag(R.id.view_location);
        if (tag == null) {
            tag = new int[2];
            view.setTag(R.id.view_location, tag);
        }
        int[] xy = (int[]) tag;
        view.getLocationInWindow(xy);
        return xy;
    }

    /** Bottom edge, in window coordinates, of the part of the view that is on screen; 0 when none is. */
    public static int getVisibleBottom(View view) {
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) ? rect.bottom : 0;
    }

    public static int getViewMiddleYInWindow(View view) {
        return getViewTopInWindow(view) + view.getHeight() / 2;
    }

    /**
     * 通过反射把ViewPager原有的Scroller替换为CustomDurationScroller
     * @param viewPager viewPager
     */
    public static void setViewPagerScroller(ViewPager viewPager){
        try {
            // mScroller is an instance field set per pager, while sInterpolator is static, hence
            // get(null), so the new scroller keeps the pager's default easing curve.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Field sInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            sInterpolator.setAccessible(true);
            //通过设置自定义的Scroller
            CustomDurationScroller scroller = new CustomDurationScroller(
                    viewPager.getContext(),
                    (Interpolator) sInterpolator.get(null));
            mScroller.set(viewPager, scroller);
        }catch(Exception e){
            // Any reflection failure is printed and the pager keeps its own scroller.
            e.printStackTrace();
        }
    }
}
