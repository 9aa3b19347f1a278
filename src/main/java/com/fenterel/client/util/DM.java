package com.fenterel.client.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fenterel.client.app.PJComApp;

/**
 * Display metrics of the app (the system ones before the application exists): dp/px conversion,
 * screen size, status, navigation and tool bar heights.
 */
public class DM {

    /**
     * Width in px of the design drafts that {@link #scaleSize(int, int)} scales from.
     */
    private static final float DESIGN_WIDTH = 750f;

    /**
     * Screen width in px, read once when this class loads (the form Kotlin callers read).
     */
    public static final int widthPixels = getWidthPixels();

    private static Resources resources() {
        Context app = PJComApp.getInstance();
        return app != null ? app.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static float dpToPx(float dp) {
        return dp * getDensity();
    }

    public static float dp2px(float dp) {
        return dpToPx(dp);
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static float pxToDp(float px) {
        return px / getDensity();
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth() {
        return getWidthPixels();
    }

    public static int getScreenHeight() {
        return getHeightPixels();
    }

    public static int screenWidth() {
        return getWidthPixels();
    }

    public static int getScreenWidthPixels() {
        return getWidthPixels();
    }

    /**
     * Scales a size taken from a 750 px wide design to this screen's width, e.g. 80x84 gives
     * 115x121 on a 1080 px wide screen.
     */
    public static int[] scaleSize(int designWidth, int designHeight) {
        float scale = getWidthPixels() / DESIGN_WIDTH;
        return new int[]{Math.round(designWidth * scale), Math.round(designHeight * scale)};
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height", 24f);
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height", 0f);
    }

    /**
     * The theme's action bar size, 56dp when the app's theme does not give one.
     */
    public static int getToolbarHeight() {
        Context app = PJComApp.getInstance();
        TypedValue value = new TypedValue();
        if (app != null && app.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, metrics());
        }
        return (int) dpToPx(56f);
    }

    private static int systemDimen(String name, float fallbackDp) {
        Resources res = resources();
        int id = res.getIdentifier(name, "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        return (int) dpToPx(fallbackDp);
    }
}
