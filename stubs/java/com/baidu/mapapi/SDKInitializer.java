/*
 * Stand-in for the Baidu map SDK, which no registry here serves: keeps the application context
 * (BitmapDescriptorFactory loads resources through it) once the privacy agreement is accepted. The
 * stand-in draws no map and converts no coordinates, so the coordinate type changes nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public final class SDKInitializer {
    private static Context appContext;
    private static boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreePrivacy) {
            throw new BaiduMapSDKException("the privacy agreement must be accepted first");
        }
        appContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
    }

    /** The context given to initialize; used by this stand-in's own classes. */
    public static Context getContext() {
        if (appContext == null) {
            throw new BaiduMapSDKException("SDKInitializer.initialize was not called");
        }
        return appContext;
    }
}
