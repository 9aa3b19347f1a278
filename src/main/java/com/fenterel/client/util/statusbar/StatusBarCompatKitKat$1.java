package com.fenterel.client.util.statusbar;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

class StatusBarCompatKitKat$1 implements AppBarLayout.OnOffsetChangedListener {

    View statusView ;

    CollapsingToolbarLayout collapsingToolbarLayout ;


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) > appBarLayout.getHeight() - collapsingToolbarLayout.getScrimVisibleHeightTrigger()) {
            // Starts a fade only from fully hidden or fully shown, so offsets that arrive mid-fade
            // do not restart it.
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
