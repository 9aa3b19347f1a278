/*
 * Picks one of two resolution labels from the height-to-width ratio of the system display.
 */
package com.fenterel.client.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenDpi {
    private static final String[] iosDpi = {"320x480", "320x568", "375x812"};

    public static String screenRate() {
        return calculateRate();
    }

    private static String calculateRate() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Example: 1080x2340 gives about 2.17 and the larger label; 1080x1920 gives about 1.78,
        // and a landscape display gives less than 1, so both get the smaller one.
        float rate = (float) dm.heightPixels / dm.widthPixels;
        Log.d("ScreenDpi", "dm: " + dm.toString());
        Log.d("ScreenDpi", "rate: " + rate);
        if (rate > 1.86F) {
            return "1440x2560";
        }

        return "1080x1920";

    }
}
