// Stand-in for the AMap location SDK (com.amap.api.location, not served by any registry here). There is no device
// positioning or AMap server here: the fix is the one the run sets in Java system properties amap.lat and amap.lng
// (with amap.city, amap.citycode, amap.address for the address). As in the SDK, a client can't be made before the
// privacy notice was shown and agreed to (updatePrivacyShow/updatePrivacyAgree): the constructor throws. With no fix
// set, or with consent withdrawn since, each request ends in an error result. Results reach
// the listener on the main thread: once for a single request, every interval ms for a continuous one until
// stopLocation.
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static boolean privacyContains;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private int backgroundNotificationId;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener target = listener;
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, Math.max(option.getInterval(), 1000));
            }
            if (target != null) {
                target.onLocationChanged(locateNow(option));
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyAccepted()) {
            throw new Exception("privacy compliance not confirmed: call updatePrivacyShow and updatePrivacyAgree "
                    + "with true before making an AMapLocationClient");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Whether the app's privacy notice mentions this SDK (isContains) and was shown to the user (isShow). */
    public static synchronized void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static synchronized void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    private static synchronized boolean privacyAccepted() {
        return privacyContains && privacyShown && privacyAgreed;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Starts a request (restarting one under way); results come through the listener. */
    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        disableBackgroundLocation(true);
        listener = null;
    }

    /** Shows the notification a background location service would run under. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        backgroundNotificationId = notificationId;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && backgroundNotificationId != 0) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(backgroundNotificationId);
        }
        backgroundNotificationId = 0;
    }

    private static AMapLocation locateNow(AMapLocationClientOption option) {
        if (!privacyAccepted()) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_INIT,
                    "privacy consent withdrawn");
        }
        Double lat = parse(System.getProperty("amap.lat"));
        Double lng = parse(System.getProperty("amap.lng"));
        if (lat == null || lng == null || lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return AMapLocation.failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location available");
        }
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setAddress(System.getProperty("amap.city", ""), System.getProperty("amap.citycode", ""),
                    System.getProperty("amap.address", ""));
        }
        return location;
    }

    private static Double parse(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
