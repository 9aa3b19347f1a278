package com.fenterel.client.util;

import android.os.Build;

import com.fenterel.client.app.PJComApp;

/**
 * The app's user agent: the WebView suffix that lets H5 pages know the app, and the full header
 * value of its HTTP requests.
 */
public class UserAgentUtil {

    /**
     * "<package>/<version name> (<version code>)", appended to the WebView's own user agent.
     */
    public static String getUserAgent() {
        return PJComApp.getInstance().getPackageName() + "/" + AppUtil.getVersionName()
                + " (" + AppUtil.getVersionCode() + ")";
    }

    /**
     * The app part plus Android release and device model; characters OkHttp refuses in a header
     * (outside printable ASCII) become '?'.
     */
    public static String getUserAgentForHttp() {
        String ua = getUserAgent() + " Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
        StringBuilder sb = new StringBuilder(ua.length());
        for (int i = 0; i < ua.length(); i++) {
            char c = ua.charAt(i);
            sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }
}
