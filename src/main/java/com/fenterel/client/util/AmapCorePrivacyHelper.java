package com.fenterel.client.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;

/**
 * Passes the user's privacy consent to the AMap location SDK, which makes no location client
 * before it knows the policy was shown and agreed to.
 */
public class AmapCorePrivacyHelper {

    /**
     * Agreeing implies the policy (which names the map SDK) was shown; without consent it is
     * recorded as neither shown nor agreed.
     */
    public static void applyConsentState(Context context, boolean agreed) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AMapLocationClient.updatePrivacyShow(app, true, agreed);
        AMapLocationClient.updatePrivacyAgree(app, agreed);
    }
}
