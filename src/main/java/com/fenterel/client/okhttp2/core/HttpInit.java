/*
 * Static access to the app context and debug flag for the request code.
 */
package com.fenterel.client.okhttp2.core;

import android.content.Context;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.app.PJConfig;

public class HttpInit {

    public static Context getContext() {
        return PJComApp.getInstance();
    }

    public static boolean isDebug() {
        return PJConfig.isDebug();
    }

}
