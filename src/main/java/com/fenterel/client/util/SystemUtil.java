package com.fenterel.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenterel.client.app.PJComApp;

/**
 * System services used across screens: soft keyboard, dialer and SMS, location switch, app
 * settings, installed apps and the Baidu/Amap map apps.
 */
public class SystemUtil {

    private static final String PKG_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PKG_AMAP = "com.autonavi.minimap";

    /**
     * Hides the soft keyboard from the activity's focused view (or its window), if any.
     */
    public static void closeSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().peekDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context) {
        closeSoftInput(context);
    }

    /**
     * Hides the keyboard even when it was shown with SHOW_FORCED, and drops the view's focus.
     */
    public static void forceCloseSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void showDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
        start(context, intent);
    }

    public static void sendSMS(Context context, String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
        intent.putExtra("sms_body", message);
        start(context, intent);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Opens this app's page in the system settings, where its permissions are switched.
     */
    public static void gotoPermissionSetting() {
        Context context = PJComApp.getInstance();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            PJComApp.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the place (GCJ-02 coordinates) as a marker in Baidu Map; throws when the app is missing.
     */
    public static void openBaiduMap(Context context, double lat, double lng, String title, String address) {
        Uri uri = Uri.parse("baidumap://map/marker?location=" + lat + "," + lng
                + "&title=" + Uri.encode(title == null ? "" : title)
                + "&content=" + Uri.encode(address == null ? "" : address)
                + "&coord_type=gcj02&src=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(PKG_BAIDU_MAP);
        startOrThrow(context, intent);
    }

    /**
     * Shows the place as a point in Amap; throws when the app is missing.
     */
    public static void openAmap(Context context, double lat, double lng, String title, String address) {
        String name = title == null || title.isEmpty() ? (address == null ? "" : address) : title;
        Uri uri = Uri.parse("androidamap://viewMap?sourceApplication=" + Uri.encode(context.getPackageName())
                + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(PKG_AMAP);
        startOrThrow(context, intent);
    }

    public static void openGaodeMap(Context context, double lat, double lng, String title, String address) {
        openAmap(context, lat, lng, title, address);
    }

    private static void startOrThrow(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void start(Context context, Intent intent) {
        try {
            startOrThrow(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
