package com.fenterel.client.shoporders;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Steps these tests share on top of the host's AppRunner. */
final class AppSteps {

    private AppSteps() {
    }

    /** Places the phone (the location stand-in's fix) near the shops of People's Square, with the location permission. */
    static void locateNearPeoplesSquare() {
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
