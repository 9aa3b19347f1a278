/*
 * Stand-in for noober BackgroundLibrary, which no registry here serves. The library turns bl_* layout
 * attributes into background drawables; the app's layouts here declare no such attributes, and its
 * BL* views draw the background they are given like their plain Android parents, so inject has
 * nothing to install.
 */
package com.noober.background;

import android.content.Context;

public final class BackgroundLibrary {

    private BackgroundLibrary() {
    }

    public static void inject(Context context) {
    }
}
