package com.fenterel.client.util.helper;

import android.net.Uri;

/**
 * Reads the host of app links such as "mweeclient://shopDetail?shopId=1".
 */
public class UrlHostHelper {

    /**
     * True when the link's host is the given one (case ignored); false for null or unparsable links.
     */
    public static boolean isHost(String url, String host) {
        if (url == null || host == null) {
            return false;
        }
        try {
            return host.equalsIgnoreCase(Uri.parse(url.trim()).getHost());
        } catch (Exception e) {
            return false;
        }
    }
}
