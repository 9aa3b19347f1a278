/*
 * Makes the status bar transparent, lets the content lay out behind it and pushes a collapsing
 * toolbar below it. It then adds a coloured strip inside the CollapsingToolbarLayout that fades in
 * as the app bar collapses. setCollapsingToolbar does the window setup and sizes the strip with
 * statusBarHeight. It then registers a StatusViewFadeListener, which holds the strip and the
 * layout and switches the strip's alpha as the app bar offset changes.
 */
package com.fenterel.client.util.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * @Description: Android 4.4及以上版本的状态栏辅助类
 * statusbar helper sdk 19 or greater
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarCompatKitKat {

    static void setCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
                                     CollapsingToolbarLayout collapsingToolbarLayout,
                                     Toolbar toolbar, int statusColor) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the system-bar-backgrounds flag lets the window
        // paint the status bar itself, here with a transparent colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The existing visibility bits are kept. LAYOUT_FULLSCREEN lets content draw under the
        // status bar, which is why the toolbar is pushed down by hand below.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Comes from the platform dimen resource, and is 0 when the resource is not found. In that
        // case the toolbar does not move and the strip has zero height.
        int statusBarHeight = statusBarHeight(activity);

        // The toolbar moves down by the status bar, so its content is not drawn under it.
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        // Only margin-based params can be shifted; other layout params leave the toolbar where it
        // is. The margin is added to, so a second call shifts the toolbar a second time.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += statusBarHeight;
            toolbar.setLayoutParams(lp);
        }

        View statusView = new View(activity);
        statusView.setBackgroundColor(statusColor);
        // The strip starts fully transparent and only the listener makes it visible.
        statusView.setAlpha(0);
        collapsingToolbarLayout.addView(statusView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        StatusViewFadeListener listener = new StatusViewFadeListener();
        listener.statusView = statusView;
        listener.collapsingToolbarLayout = collapsingToolbarLayout;
        appBarLayout.addOnOffsetChangedListener(listener);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    static class StatusViewFadeListener implements AppBarLayout.OnOffsetChangedListener {

        View statusView ;

        CollapsingToolbarLayout collapsingToolbarLayout ;


        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Fades in once the collapse passes the scrim trigger. For example, with an app bar
            // height of 600 and a trigger of 200, any offset beyond -400 fades the strip in.
            if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
                // The fade starts only from fully transparent (or, below, fully opaque), so
                // frequent offset callbacks during a fade do not restart it.
                if (statusView.getAlpha() == 0) {
                    statusView.animate().cancel();
                    statusView.animate().alpha ( 1 )
                            .setDuration ( collapsingToolbarLayout.getScrimAnimationDuration () ).start ();
                }
            } else {
                if (statusView.getAlpha() == 1) {
                    statusView.animate().cancel();
                    statusView.animate().alpha( 0)
                            .setDuration ( collapsingToolbarLayout.getScrimAnimationDuration () ).start ();
                }
            }
        }




    }
}
