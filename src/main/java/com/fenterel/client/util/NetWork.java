/*
 * Reports the device's current connectivity through the platform ConnectivityManager and keeps the
 * last seen state name in private shared preferences. Instance methods query live state:
 * availability, Wi-Fi or mobile connection, the active state name and a coarse type such as "WIFI"
 * or "4G". Static helpers store and read the saved state name and read the JVM's HTTP proxy system
 * properties. Most queries catch exceptions and return false, an empty string or null instead.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetWork {

    private final ConnectivityManager manager;
    public NetWork(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isAvailable() {
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // Counts a network that is still connecting as available, whereas isWifi and isMobile
            // require CONNECTED.
            return info != null && info.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isWifi() {
        try {
            // Checks the Wi-Fi network whether or not it is the active one. If the platform has no
            // such entry, the resulting exception is caught and false is returned.
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isMobile() {
        try {
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getCurrentStateName() {
        try {
            String result = "";
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getState() != null) {
                // The enum constant's name, e.g. CONNECTED or DISCONNECTED.
                result = networkInfo.getState().name();
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveNetWorkStateName(Context context, String stateName) {
        SharedPreferences sp = context.getSharedPreferences("netWork.sp", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread; getSavedState reads the same file and
        // key.
        sp.edit().putString("netWorkStateName", stateName).commit();
    }

    public static void init(Context context) {
        // The application context is used both for the manager lookup and for the preferences.
        context = context.getApplicationContext();
        NetWork netWork = new NetWork(context);
        saveNetWorkStateName(context, netWork.getCurrentStateName());
    }

    public String getNetType() {

        // Wi-Fi is checked first, so a device with both links up reports WIFI. For mobile, the
        // active network's subtype picks 2G, 3G or 4G, and any subtype not listed here falls to
        // UNKNOW.
        if (this.isWifi()) {
            return "WIFI";
        } else if (this.isMobile()) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
            }
            return "UNKNOW";
        } else {
            return "UNKNOW";
        }
    }


    public static boolean isWifiProxy(Context context) {
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which counts as no proxy. A non-numeric port throws and
            // is caught, which also gives false.
            int port = Integer.parseInt((portStr != null ? portStr : "-1"));

            if (!TextUtils.isEmpty(proxyHost) && port != -1) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getWifiProxyHostPort(Context context) {

        try {
            String proxyHost = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            int port = Integer.parseInt((portStr != null ? portStr : "-1"));

            if (!TextUtils.isEmpty(proxyHost) && port != -1) {
                // E.g. host proxy.local with port 8080 gives "proxy.local:8080"; without a proxy
                // the method returns null.
                return proxyHost + ":" + port;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The active network's state name (CONNECTED, CONNECTING, ...), "" without one.
     */
    public String getNetworkState() {
        return getCurrentStateName();
    }

    /**
     * The network type as getNetType names it ("WIFI", "4G", ..., "UNKNOW").
     */
    public String getNetworkType() {
        return getNetType();
    }

    /**
     * Gives the same result as getNetType and getNetworkType.
     */
    public String getType() {
        return getNetType();
    }

    /**
     * The state name last stored by saveState (or init), "" when none was stored.
     */
    public static String getSavedState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("netWork.sp", Context.MODE_PRIVATE);
        return sp.getString("netWorkStateName", "");
    }

    /**
     * Writes under the same key that init fills, so a later getSavedState sees whichever wrote
     * last.
     */
    public static void saveState(Context context, String stateName) {
        saveNetWorkStateName(context, stateName);
    }
}
