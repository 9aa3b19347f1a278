package com.fenterel.client.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Status bar colour and icon shade of a screen. "Light status bar" means a light bar with dark
 * icons (Android's LIGHT_STATUS_BAR), which needs Android 6.
 */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * The colour with the given alpha (0 transparent to 255 opaque) in place of its own.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        setStatusBarColor(activity, Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void changeToLightStatusBar(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void cancelLightStatusBar(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Dark icons, for a light bar.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Light icons, for a dark or see-through bar.
     */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void setDarkIcons(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void setLightIcons(Activity activity) {
        setLightStatusBar(activity, false);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets a collapsing header reach under a see-through status bar; once collapsed, a bar of
     * statusColor fades in behind the status bar and the toolbar sits below it.
     */
    public static void setCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                            CollapsingToolbarLayout collapsingToolbarLayout,
                                            Toolbar toolbar, int statusColor) {
        StatusBarCompatKitKat.setCollapsingToolbar(activity, appBarLayout, collapsingToolbarLayout, toolbar, statusColor);
    }
}
