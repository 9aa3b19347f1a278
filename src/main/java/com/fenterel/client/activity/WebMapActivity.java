package com.fenterel.client.activity;

import android.content.Context;

import com.fenterel.client.hybridimp.HybridActivity;

/**
 * The web map of the older screens, for phones with no map app: the map page opens in the app's
 * web page under the shop's name.
 */
public class WebMapActivity {

    public static void start(Context context, String url, String title) {
        HybridActivity.launch(context, title, url, true);
    }
}
