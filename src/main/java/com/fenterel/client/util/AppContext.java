package com.fenterel.client.util;

import android.content.Context;

import com.fenterel.client.app.PJComApp;

/**
 * Base of helpers that work with the application context instead of a screen's.
 */
public class AppContext {

    public static Context getContext() {
        return PJComApp.getInstance();
    }
}
