/*
 * Bridges the platform LocationManager to the IGnssManager interface: it registers platform
 * listeners for GPS fixes, passive fixes, satellite status, NMEA, raw measurements and navigation
 * messages. It converts each platform object into a library bean and forwards it to the single
 * library listener stored for that stream. The constructor builds every platform callback up
 * front, using the GnssStatus and OnNmeaMessageListener forms on API 24 and later and the
 * GpsStatus forms before that, and reads cloud settings for time alignment, scene recording and
 * extras keys. Each register or request method checks permission, stores the caller's listener in
 * a field and then registers the prebuilt callback, so a second registration replaces the earlier
 * listener. The gnssRequested and measurementRequested flags let resetGnssRequest tear down and
 * restore the GPS and measurement requests.
 */
package com.amap.location.signal.impl.sysgnss;

import android.Manifest;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementRequest;
import android.location.GnssMeasurementsEvent;
import android.location.GnssNavigationMessage;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.amap.location.signal.impl.manu.HuaweiGnssHelper;
import com.amap.location.signal.impl.manu.ManufacturerGnssHelper;
import com.amap.location.signal.impl.manu.VivoGnssHelper;
import com.amap.location.signal.impl.manu.XiaomiDimLocator;
import com.amap.location.signal.impl.util.BackgroundExecutors;
import com.amap.location.signal.impl.util.LocationManagerProxy;
import com.amap.location.signal.impl.util.MockLocationHelper;
import com.amap.location.signal.impl.util.PermissionChecker;
import com.amap.location.support.AmapContext;
import com.amap.location.support.app.MessageCenter;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapGnssNavigation;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.cloud.AmapCloudManager;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.gnss.AmapGnssMeasurementListener;
import com.amap.location.support.signal.gnss.AmapGnssNavigationListener;
import com.amap.location.support.signal.gnss.AmapLocationListener;
import com.amap.location.support.signal.gnss.AmapNmeaListener;
import com.amap.location.support.signal.gnss.AmapSatelliteStatusListener;
import com.amap.location.support.signal.gnss.IGnssManager;
import com.amap.location.support.uptunnel.UpTunnel;
import com.amap.location.support.util.ManuUtil;
import com.amap.location.support.util.ReflectUtils;
import com.amap.location.support.util.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class SystemGnssManager
        implements IGnssManager {
    /**
     * Receiver for passive-provider fixes, set by requestPassiveUpdates and read by
     * passiveLocationListener on each callback, so nothing is forwarded until the first request.
     * removePassiveUpdates does not clear it.
     */
    private AmapLocationListener passiveListener;
    /**
     * Platform listener registered for the passive provider. It drops null fixes and any fix whose
     * provider is not GPS, so fixes from other sources that reach the passive provider never get
     * to passiveListener.
     */
    private LocationListener passiveLocationListener =
            new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        return;
                    }
                    if (passiveListener != null) {
                        // convertLocation builds its result before its try block and returns it
                        // even after an error, so it does not return null; the check here only
                        // guards forwarding.
                        AmapLocation loc = convertLocation(location);
                        if (loc != null) {
                            passiveListener.onLocationChanged(loc);
                        }
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    if (passiveListener != null) {
                        passiveListener.onProviderDisabled(provider);
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    if (passiveListener != null) {
                        passiveListener.onProviderEnabled(provider);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    if (passiveListener != null) {
                        passiveListener.onStatusChanged(provider, status);
                    }
                }
            };

    /**
     * Receiver for active GPS fixes, set by requestGnssUpdates. removeGnssUpdates leaves it in
     * place, which lets resetGnssRequest re-request with the same listener.
     */
    private AmapLocationListener gpsListener;
    /**
     * Platform listener for the GPS provider. For each GPS fix it bumps counters, converts and
     * forwards the fix, mirrors it to IcecreamHostUtils, and then, depending on recordScene,
     * either writes a rate-limited log line or sends a '#'-separated report.
     */
    private LocationListener gpsLocationListener =
            new LocationListener() {

                // Elapsed-realtime millis of the last logged fix; it starts at 0, so the first fix
                // after the device has been up at least 10 s is always logged.
                private long lastLocationLogTime = 0;
                // Reused buffer for the scene report; setLength(0) clears it before each fix, so
                // records never pile up across fixes.
                private StringBuilder sysGnssReport = new StringBuilder();

                @Override
                public void onLocationChanged(Location location) {
                    if (location == null) {
                        return;
                    }
                    if (!LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        return;
                    }
                    // The counter id depends on whether this process is the main process; the ids
                    // are opaque constants handed to UpTunnel.
                    UpTunnel.addCount(
                            MessageCenter.isMainProcess()
                                    ? 102211
                                    : 102206);

                    // A second counter is bumped only while MessageCenter reports drive
                    // navigation, on top of the one above.
                    if (MessageCenter.onDriveNavi()) {
                        UpTunnel.addCount(
                                MessageCenter.isMainProcess()
                                        ? 102311
                                        : 102306);
                    }
                    // loc stays null when no gpsListener is set. That also leaves type, subtype
                    // and satellite count out of the scene report below.
                    AmapLocation loc = null;
                    if (gpsListener != null) {
                        loc = convertLocation(location);
                        gpsListener.onLocationChanged(loc);
                        IcecreamHostUtils.sendSignal(1L, loc);
                    }

                    // With recordScene empty, which is the cloud default, at most one log line is
                    // written per 10 s. For example, after a fix logged at 5 s, a fix at 12 s is
                    // skipped and one at 15 s is logged.
                    if (TextUtils.isEmpty(recordScene)) {
                        if (SystemClock.elapsedRealtime() - lastLocationLogTime >= 10 * 1000) {
                            ALLog.i(
                                    "sysgnssprd",
                                    "rec gps:"
                                            + location.getLatitude()
                                            + ","
                                            + location.getLongitude()
                                            + ","
                                            + location.getTime());
                            lastLocationLogTime = SystemClock.elapsedRealtime();
                        }
                    } else if ("#".equals(recordScene)
                            || recordScene.contains("#" + MessageCenter.getScene() + "#")) {
                        // Reached only when recordScene is exactly '#' or contains the current
                        // scene wrapped in '#'. For example, '#3#5#' with scene 5 matches '#5#',
                        // but with scene 35 it does not, since '#35#' is absent.
                        sysGnssReport.setLength(0);
                        sysGnssReport
                                .append(SystemClock.elapsedRealtime())
                                .append("#")
                                .append(System.currentTimeMillis())
                                .append("#");
                        // Coordinates are stored as degrees times 1E6, truncated to int. For
                        // example, longitude 116.5 becomes 116500000 and latitude 39.25 becomes
                        // 39250000.
                        sysGnssReport
                                .append(location.getTime())
                                .append("#")
                                .append((int) (location.getLongitude() * 1E6))
                                .append("#")
                                .append((int) (location.getLatitude() * 1E6))
                                .append("#");
                        sysGnssReport
                                .append(location.getAccuracy())
                                .append("#")
                                .append(location.getSpeed())
                                .append("#")
                                .append(location.getBearing())
                                .append("#");
                        if (loc != null) {
                            sysGnssReport
                                    .append(loc.getType())
                                    .append("#")
                                    .append(loc.getSubType())
                                    .append("#")
                                    .append(loc.getOptAttr("satelliteCount"))
                                    .append("#");
                        }
                        // The record holds elapsed realtime, wall clock, fix time, longitude,
                        // latitude, accuracy, speed and bearing, then type, subtype and satellite
                        // count when loc exists, each followed by '#'. getBytes uses the platform
                        // default charset.
                        UpTunnel.reportEvent(
                                110169, sysGnssReport.toString().getBytes());
                    }

                    // Sent for every accepted GPS fix whatever recordScene holds, with no payload.
                    UpTunnel.reportEvent(
                            110122, (byte[]) null, 20 * 1000);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    if (gpsListener != null) {
                        gpsListener.onProviderDisabled(provider);
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    if (gpsListener != null) {
                        gpsListener.onProviderEnabled(provider);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    if (gpsListener != null) {
                        gpsListener.onStatusChanged(provider, status);
                    }
                }
            };

    /**
     * The constructor builds exactly one of these two, chosen by API level; the other stays null,
     * and the register and unregister methods test for null before using either.
     */
    private GnssStatus.Callback gnssStatusCallback;
    private GpsStatus.Listener gpsStatusListener;

    private AmapSatelliteStatusListener satelliteListener;
    /**
     * Cached status passed back into getGpsStatus so the platform can refill it instead of
     * allocating a new one. It is used only on the pre-24 path, and a failed refresh keeps the
     * previous contents.
     */
    private GpsStatus gpsStatus;
    /**
     * Handler on the work looper, resolved through BackgroundExecutors. It runs vendor helper
     * tasks and receives NMEA, navigation and non-full-tracking measurement callbacks.
     */
    private Handler handler;

    /**
     * As with the status pair, only one NMEA listener form is created, chosen by API level.
     */
    private OnNmeaMessageListener nmeaMessageListener;
    private GpsStatus.NmeaListener nmeaListenerLegacy;

    private AmapNmeaListener nmeaListener;
    private AmapGnssMeasurementListener measurementListener;
    private GnssMeasurementsEvent.Callback measurementsCallback;

    private AmapGnssNavigationListener navigationListener;
    private GnssNavigationMessage.Callback navigationCallback;
    /**
     * Cloud 'timeAlign' value in seconds. 0 leaves fix tick times alone in convertLocation; -1
     * replaces the tick time on every fix.
     */
    private long timeAlignThreshold;

    /**
     * Cloud 'sysrecscene' value that controls the GPS scene report. Empty means log only, '#'
     * means every scene, otherwise a '#'-delimited scene list.
     */
    private String recordScene;

    /**
     * gnssRequested is true from a successful requestGnssUpdates until a successful
     * removeGnssUpdates. measurementRequested is cleared by unregisterGnssMeasurementsCallback and
     * read by resetGnssRequest to decide whether to re-register.
     */
    private boolean gnssRequested, measurementRequested;

    /**
     * Stays true only when the cloud 'locExtras' value is 1; any other value stops convertLocation
     * from collecting extras key names.
     */
    private boolean extrasEnabled = true;

    /**
     * Builds the shared handler, schedules at most one vendor helper, creates the platform
     * callbacks that fit the API level and reads cloud settings. No platform registration happens
     * here; that waits for the register and request methods.
     */
    public SystemGnssManager() {
        handler =
                new Handler(
                        BackgroundExecutors.checkLooper(
                                BackgroundExecutors.getLooper(AmapContext.getWorkLooper())));

        // At most one vendor helper is applied: the chain stops at the first branch whose vendor
        // check and enabled flag both hold. apply runs later on the handler thread, not inside the
        // constructor.
        if (ManuUtil.isXiamo() && XiaomiDimLocator.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            XiaomiDimLocator.apply();
                        }
                    });
        } else if (ManuUtil.isVivo() && VivoGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            VivoGnssHelper.apply();
                        }
                    });
        } else if (ManuUtil.isHuawei() && HuaweiGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            HuaweiGnssHelper.apply();
                        }
                    });
        } else if (ManufacturerGnssHelper.isSupported() && ManufacturerGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            ManufacturerGnssHelper.apply();
                        }
                    });
        }

        // API 24 and later get GnssStatus.Callback. Older releases get a GpsStatus.Listener that
        // reads GpsStatus from LocationManager on each event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gnssStatusCallback =
                    new GnssStatus.Callback() {
                        @Override
                        public void onFirstFix(int ttffMillis) {
                            notifyFirstFix(ttffMillis);
                        }

                        @Override
                        public void onSatelliteStatusChanged(GnssStatus status) {
                            handleGnssStatus(status);
                        }

                        @Override
                        public void onStarted() {
                            notifyStarted();
                        }

                        @Override
                        public void onStopped() {
                            notifyStopped();
                        }
                    };
        } else {
            gpsStatusListener =
                    new GpsStatus.Listener() {
                        @Override
                        public void onGpsStatusChanged(int event) {
                            if (event == GpsStatus.GPS_EVENT_STARTED) {
                                notifyStarted();
                            } else if (event == GpsStatus.GPS_EVENT_STOPPED) {
                                notifyStopped();
                            } else if (event == GpsStatus.GPS_EVENT_FIRST_FIX) {
                                // First-fix and satellite-status events carry no data, so the
                                // status is fetched from LocationManager. A SecurityException
                                // leaves the previously cached status, or null, in place.
                                try {
                                    gpsStatus = LocationManagerProxy.getLocationManager().getGpsStatus(gpsStatus);
                                } catch (SecurityException e) {
                                    ALLog.w("sysgnssprd", "", e);
                                }
                                if (gpsStatus != null) {
                                    notifyFirstFix(gpsStatus.getTimeToFirstFix());
                                }
                            } else if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                                try {
                                    gpsStatus = LocationManagerProxy.getLocationManager().getGpsStatus(gpsStatus);
                                } catch (SecurityException e) {
                                    ALLog.w("sysgnssprd", "", e);
                                }
                                if (gpsStatus != null) {
                                    handleGpsSatellites(gpsStatus.getSatellites());
                                }
                            }
                        }
                    };
        }

        // NMEA messages from either listener form go through dispatchNmea, so nmeaListener is the
        // single place that decides whether they are forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            nmeaMessageListener =
                    new OnNmeaMessageListener() {
                        @Override
                        public void onNmeaMessage(String nmea, long timestamp) {
                            dispatchNmea(timestamp, nmea);
                        }
                    };
        } else {
            nmeaListenerLegacy =
                    new GpsStatus.NmeaListener() {
                        @Override
                        public void onNmeaReceived(long timestamp, String nmea) {
                            dispatchNmea(timestamp, nmea);
                        }
                    };
        }

        // The measurement and navigation callbacks are built from API 24, but their register
        // methods require a level above 24, so on API 24 itself they are created and never
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            measurementsCallback =
                    new GnssMeasurementsEvent.Callback() {
                        @Override
                        public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                            // Measurements and clock are converted once, and the same objects are
                            // passed to the listener and to IcecreamHostUtils.
                            if (event != null && measurementListener != null) {
                                List<AmapGnssMeasurement> measurements =
                                        convertMeasurements(event.getMeasurements());
                                AmapGnssClock clock = convertClock(event.getClock());
                                measurementListener.onGnssMeasurementsReceived(
                                        measurements, clock);
                                IcecreamHostUtils.sendSignal(
                                        8L, clock, measurements);
                            }
                        }

                        @Override
                        public void onStatusChanged(int status) {
                            if (measurementListener != null) {
                                measurementListener.onStatusChanged(status);
                            }
                        }
                    };
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            navigationCallback =
                    new GnssNavigationMessage.Callback() {
                        @Override
                        public void onGnssNavigationMessageReceived(
                                GnssNavigationMessage message) {
                            if (message != null && navigationListener != null) {
                                navigationListener.onGnssNavigationMessageReceived(
                                        convertNavigation(message));
                            }
                        }

                        @Override
                        public void onStatusChanged(int status) {
                            if (navigationListener != null) {
                                navigationListener.onStatusChanged(status);
                            }
                        }
                    };
        }

        // Each cloud lookup passes a default: timeAlignThreshold is still 0 here, so a missing
        // cloud value leaves realignment off.
        timeAlignThreshold = AmapCloudManager.getInstance().getCloud("timeAlign", timeAlignThreshold);
        recordScene = AmapCloudManager.getInstance().getCloud("sysrecscene", "");

        extrasEnabled = AmapCloudManager.getInstance().getCloud("locExtras", 1) == 1;
    }

    @Override
    public boolean addNmeaListener(AmapNmeaListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "addNmeaListener: no loc permission");
            return false;
        }

        boolean success = false;
        nmeaListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (nmeaMessageListener != null) {
                try {
                    success =
                            LocationManagerProxy.getLocationManager()
                                    .addNmeaListener(nmeaMessageListener, handler);
                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }
        } else {
            if (nmeaListenerLegacy != null) {
                try {
                    // Before API 24 the legacy add method is invoked by reflection, and success is
                    // assumed whenever no exception is thrown, because the call's return value is
                    // not read.
                    ReflectUtils.invokeMethod(
                            LocationManagerProxy.getLocationManager(),
                            "addNmeaListener",
                            nmeaListenerLegacy);
                    success = true;
                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }
        }

        return success;
    }

    @Override
    public List<AmapSatellite> getAmapSatellites() {
        return null;
    }

    @Override
    public boolean isGnssEnable() {
        try {
            return LocationManagerProxy.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            ALLog.d(e);
            return false;
        }
    }

    @Override
    public boolean isOnGnssRequest() {
        return gnssRequested;
    }

    @Override
    public void onListenChanged() {

        if (ManuUtil.isXiamo() && XiaomiDimLocator.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            XiaomiDimLocator.apply();
                        }
                    });
        } else if (ManuUtil.isVivo() && VivoGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            VivoGnssHelper.apply();
                        }
                    });
        } else if (ManuUtil.isHuawei() && HuaweiGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            HuaweiGnssHelper.apply();
                        }
                    });
        } else if (ManufacturerGnssHelper.isSupported() && ManufacturerGnssHelper.isEnabled()) {
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            ManufacturerGnssHelper.apply();
                        }
                    });
        }
    }

    @Override
    public boolean registerGnssMeasurementsCallback(
            AmapGnssMeasurementListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerGnssMeasurementsCallback: no loc permission");
            return false;
        }

        boolean success = false;
        measurementListener = listener;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && measurementsCallback != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AmapCloudManager.getInstance().getCloud("gnss_full_tracking", false)) {
                    GnssMeasurementRequest.Builder builder = new GnssMeasurementRequest.Builder();
                    builder.setFullTracking(true);

                    success = LocationManagerProxy.getLocationManager().registerGnssMeasurementsCallback(builder.build(), BackgroundExecutors.getExecutor(), measurementsCallback);
                    measurementRequested = true;
                    ALLog.i("sysgnssprd", "request rgm full");
                } else {
                    // In this branch the flag is set before registering, so a false result or a
                    // throw still leaves it true. In the full-tracking branch it is set only after
                    // the call returns.
                    measurementRequested = true;
                    success = LocationManagerProxy.getLocationManager().registerGnssMeasurementsCallback(measurementsCallback, handler);
                    ALLog.i("sysgnssprd", "request rgm");
                }
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }

        return success;
    }

    @Override
    public boolean registerGnssNavigationMessageCallback(
            AmapGnssNavigationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerGnssNavigationMessageCallback: no loc permission");
            return false;
        }

        boolean success = false;
        navigationListener = listener;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && navigationCallback != null) {
            try {
                success =
                        LocationManagerProxy.getLocationManager()
                                .registerGnssNavigationMessageCallback(navigationCallback, handler);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }
        return success;
    }

    @Override
    public boolean registerSatelliteStatusCallback(
            AmapSatelliteStatusListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ALLog.w("sysgnssprd", "registerSatelliteStatusCallback: no loc permission");
            return false;
        }

        boolean success = false;
        satelliteListener = listener;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    success =
                            LocationManagerProxy.getLocationManager()
                                    .registerGnssStatusCallback(
                                            gnssStatusCallback,
                                            new Handler(
                                                    BackgroundExecutors.checkLooper(
                                                            BackgroundExecutors.getLooper(
                                                                    AmapContext
                                                                            .getWorkLooper()))));
                }
            } else {
                if (gpsStatusListener != null) {
                    success = LocationManagerProxy.getLocationManager().addGpsStatusListener(gpsStatusListener);
                }
            }
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return success;
    }

    @Override
    public boolean removeGnssUpdates(AmapLocationListener listener) {
        boolean isSuccess = true;
        try {
            LocationManagerProxy.getLocationManager().removeUpdates(gpsLocationListener);
            UpTunnel.reportEvent(
                    110143,
                    ("system gps remove:"
                            + listener.getMinTime()
                            + ","
                            + listener.getMinDistance())
                            .getBytes());
            gnssRequested = false;
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "system gps remove error", e);
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public boolean removeNmeaListener(AmapNmeaListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (nmeaMessageListener != null) {
                try {
                    LocationManagerProxy.getLocationManager().removeNmeaListener(nmeaMessageListener);
                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }
        } else {
            if (nmeaListenerLegacy != null) {
                try {
                    ReflectUtils.invokeMethod(
                            LocationManagerProxy.getLocationManager(),
                            "removeNmeaListener",
                            nmeaListenerLegacy);
                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }
        }
        return true;
    }

    @Override
    public boolean removePassiveUpdates(AmapLocationListener listener) {
        try {
            LocationManagerProxy.getLocationManager().removeUpdates(passiveLocationListener);
            UpTunnel.reportEvent(110144, "2".getBytes());
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean requestGnssUpdates(AmapLocationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ALLog.w("sysgnssprd", "requestGnssUpdates: no loc permission");
            return false;
        }

        boolean isSuccess = true;
        gpsListener = listener;

        try {
            String gnssProvider = LocationManager.GPS_PROVIDER;
            LocationManagerProxy.getLocationManager()
                    .requestLocationUpdates(
                            gnssProvider,
                            listener.getMinTime(),
                            (float) listener.getMinDistance(),
                            gpsLocationListener,
                            BackgroundExecutors.checkLooper(BackgroundExecutors.getLooper(looper)));

            UpTunnel.reportEvent(
                    110143,
                    ("system gps request:"
                            + listener.getMinTime()
                            + ","
                            + listener.getMinDistance())
                            .getBytes());

            gnssRequested = true;

        } catch (Exception e) {
            ALLog.w("sysgnssprd", "system gps request error", e);
            isSuccess = false;
        }

        return isSuccess;
    }

    @Override
    public boolean requestPassiveUpdates(AmapLocationListener listener, AmapLooper looper) {
        if (!PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionChecker.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ALLog.w("sysgnssprd", "requestPassiveUpdates: no loc permission");
            return false;
        }

        passiveListener = listener;
        try {
            LocationManagerProxy.getLocationManager()
                    .requestLocationUpdates(
                            LocationManager.PASSIVE_PROVIDER,
                            listener.getMinTime(),
                            (float) listener.getMinDistance(),
                            passiveLocationListener,
                            BackgroundExecutors.checkLooper(BackgroundExecutors.getLooper(looper)));
            UpTunnel.reportEvent(110144, "1".getBytes());
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
            return false;
        }
        return true;
    }

    @Override
    public void resetGnssRequest() {
        removeGnssUpdates(gpsListener);
        boolean needRequestMeasurement = measurementRequested;
        unregisterGnssMeasurementsCallback(measurementListener);

        if (gpsListener != null) {
            requestGnssUpdates(gpsListener, AmapContext.getWorkLooper());
        }
        if (needRequestMeasurement && measurementListener != null) {
            registerGnssMeasurementsCallback(measurementListener, AmapContext.getWorkLooper());
        }
    }

    @Override
    public boolean unregisterGnssMeasurementsCallback(AmapGnssMeasurementListener listener) {
        measurementRequested = false;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && measurementsCallback != null) {
            try {
                LocationManagerProxy.getLocationManager().unregisterGnssMeasurementsCallback(measurementsCallback);
                ALLog.i("sysgnssprd", "remove rgm");
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }

        return true;
    }

    @Override
    public boolean unregisterGnssNavigationMessageCallback(AmapGnssNavigationListener listener) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && navigationCallback != null) {
            try {
                LocationManagerProxy.getLocationManager()
                        .unregisterGnssNavigationMessageCallback(navigationCallback);
            } catch (Exception e) {
                ALLog.w("sysgnssprd", "", e);
            }
        }
        return true;
    }

    @Override
    public boolean unregisterSatelliteStatusCallback(AmapSatelliteStatusListener listener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (gnssStatusCallback != null) {
                    LocationManagerProxy.getLocationManager().unregisterGnssStatusCallback(gnssStatusCallback);
                }
            } else {
                if (gpsStatusListener != null) {
                    LocationManagerProxy.getLocationManager().removeGpsStatusListener(gpsStatusListener);
                }
            }
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }

        return true;
    }

    private void notifyStopped() {
        if (satelliteListener != null) {
            satelliteListener.onStopped();
        }
    }

    /**
     * Builds an AmapLocation tagged with the GPS provider and copies position, times, accuracy,
     * bearing, speed and extras-derived fields. Any Throwable is logged and the partly filled
     * object is still returned, so callers always get a non-null result.
     */
    private AmapLocation convertLocation(Location systemLocation) {
        AmapLocation amapLocation = new AmapLocation(LocationManager.GPS_PROVIDER, 0, -999);
        try {
            amapLocation.setLatitude(systemLocation.getLatitude());
            amapLocation.setLongitude(systemLocation.getLongitude());
            amapLocation.setLocationUtcTime(systemLocation.getTime());
            if (Build.VERSION.SDK_INT >= 17) {
                amapLocation.setLocationTickTime(systemLocation.getElapsedRealtimeNanos());
            }

            // Current elapsed realtime from the platform status, in millis. It is used both for
            // realignment and as the gnss_first_rec_time attribute.
            long elapsed = AmapContext.getPlatformStatus().getElapsedRealtime();
            // use the current tick time when the fix's tick time is off by at least the threshold (seconds)
            if (timeAlignThreshold > 0 || timeAlignThreshold == -1) {
                // Example with threshold 5: now is 100000 ms and the fix is at 94000 ms, so 6000 /
                // 1000 = 6 ≥ 5 and the tick time becomes 100000 × 1e6 ns. A 4999 ms gap gives 4
                // and keeps the fix time. Integer division truncates, so a 5999 ms gap still
                // counts as 5. With -1, every non-negative quotient passes.
                long elapsedRealtime = systemLocation.getElapsedRealtimeNanos() / 1000000;
                if (Math.abs(elapsed - elapsedRealtime) / 1000 >= timeAlignThreshold) {
                    amapLocation.setLocationTickTime(elapsed * 1000000);
                }
            }

            amapLocation.putOptAttr("gnss_first_rec_time", elapsed);

            amapLocation.setAltitude(systemLocation.getAltitude());

            amapLocation.setAccuracy(systemLocation.getAccuracy());

            // Each vendor override replaces the platform accuracy when its vendor check and helper
            // flag hold. The second override reads the value from the fix's extras through the
            // helper.
            if (ManuUtil.isXiamo() && XiaomiDimLocator.hasDimAccuracy()) {
                amapLocation.setAccuracy(XiaomiDimLocator.getDimAccuracy());
            }

            if (ManuUtil.isVivo() && VivoGnssHelper.useExtrasAccuracy()) {
                amapLocation.setAccuracy(VivoGnssHelper.getAccuracy(systemLocation.getExtras()));
            }

            amapLocation.setBearing(systemLocation.getBearing());

            amapLocation.setSpeed(systemLocation.getSpeed());

            // The bearing, speed and vertical accuracy getters exist only from API 26, so older
            // fixes leave these fields at the bean defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                amapLocation.setBearingAccuracyDegrees(systemLocation.getBearingAccuracyDegrees());
                amapLocation.setSpeedAccuracyMetersPerSecond(
                        systemLocation.getSpeedAccuracyMetersPerSecond());
                amapLocation.setVerticalAccuracyMeters(
                        systemLocation.getVerticalAccuracyMeters());
            }
            Bundle bundle = systemLocation.getExtras();
            if (bundle != null) {
                try {
                    // The 'satellites' extra is narrowed to a byte, so counts above 127 wrap (130
                    // becomes -126); a missing key gives 0.
                    amapLocation.putOptAttr("satelliteCount", (byte) bundle.getInt("satellites", 0));
                    // For the matching vendors, SourceType 0x80 sets subtype 768. Otherwise a
                    // value with bit 1 set and bit 0 clear, such as 2 or 6, sets 770. A value of
                    // 3, or a missing key read as -1 with all bits set, leaves the subtype
                    // unchanged.
                    if (ManuUtil.isHuawei() || ManuUtil.isHonor()) {
                        int sourceType = bundle.getInt("SourceType", -1);
                        if (sourceType == 0x80) {
                            amapLocation.setSubType(768);
                        } else if ((sourceType & 0x2) == 0x2 && (sourceType & 0x1) != 0x1) {
                            amapLocation.setSubType(770);
                        }
                    }

                    // Collects extras key names as 'oe_<key>#' entries; keys satellites and foo
                    // give 'oe_satellites#oe_foo#' in keySet order. The string is cut to its first
                    // 1000 chars, and an empty bundle adds no attribute.
                    if (extrasEnabled) {
                        StringBuilder sb = new StringBuilder();
                        Set<String> keySet = bundle.keySet();
                        for (String key : keySet) {
                            sb.append("oe_" + key + "#");
                        }
                        String ks = sb.toString();
                        if (!TextUtils.isEmpty(ks)) {
                            if (ks.length() > 1000) {
                                ks = ks.substring(0, 1000); // 截取长度，避免过长
                            }
                            amapLocation.putOptAttr("extrasKeys", ks);
                        }
                    }
                } catch (Exception e) {
                    ALLog.w("sysgnssprd", "", e);
                }
            }

            // Diagnosis type is 1 when MockLocationHelper reports the fix as mock and 0 otherwise.
            if (MockLocationHelper.isMockLocation(systemLocation)) {
                amapLocation.setDiagnosisType(1);
            } else {
                amapLocation.setDiagnosisType(0);
            }
        } catch (Throwable e) {
            ALLog.w("sysgnssprd", "", e);
        }

        return amapLocation;
    }

    private void notifyStarted() {
        if (satelliteListener != null) {
            satelliteListener.onStarted();
        }
    }

    private void notifyFirstFix(int ttff) {
        if (satelliteListener != null) {
            satelliteListener.onFirstFix(ttff);
        }
    }

    /**
     * Forwards only when a satellite listener is set; the IcecreamHostUtils signal is sent only in
     * that case too.
     */
    private void notifySatellites(
            int usedSatelliteCount, float averageCn0, List<AmapSatellite> satellites) {
        if (satelliteListener != null) {
            satelliteListener.onSatelliteChanged(usedSatelliteCount, averageCn0, satellites);
            IcecreamHostUtils.sendSignal(
                    16L,
                    usedSatelliteCount,
                    averageCn0,
                    satellites);
        }
    }

    /**
     * Converts each satellite index into an AmapSatellite, counts those used in the fix and
     * averages C/N0 over satellites with positive C/N0 only. For example, satellites at 30, 40 and
     * 0 dB-Hz give an average of 35; when none is positive, the zero total is sent. A report with
     * zero satellites is dropped without notifying.
     */
    private void handleGnssStatus(GnssStatus status) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && status != null) {
                int total = status.getSatelliteCount();
                if (total == 0) {
                    return;
                }
                List<AmapSatellite> satellites = new ArrayList<>();
                int usedCount = 0;
                int effectiveCount = 0;
                float totalCn0 = 0;
                for (int i = 0; i < total; i++) {
                    boolean hasCarrier = false;
                    float carrierHz = 0;
                    // Carrier frequency queries exist only from API 26; before that, each
                    // satellite is marked as having no carrier, at 0 Hz.
                    if (Build.VERSION.SDK_INT >= 26) {
                        hasCarrier = status.hasCarrierFrequencyHz(i);
                        carrierHz = status.getCarrierFrequencyHz(i);
                    }
                    satellites.add(
                            new AmapSatellite(
                                    status.getConstellationType(i),
                                    status.getSvid(i),
                                    status.getCn0DbHz(i),
                                    status.usedInFix(i),
                                    status.getElevationDegrees(i),
                                    status.getAzimuthDegrees(i),
                                    status.hasEphemerisData(i),
                                    status.hasAlmanacData(i),
                                    hasCarrier,
                                    carrierHz));
                    if (status.usedInFix(i)) {
                        usedCount++;
                    }

                    if (status.getCn0DbHz(i) > 0) {
                        effectiveCount++;
                        totalCn0 += status.getCn0DbHz(i);
                    }
                }
                notifySatellites(usedCount, effectiveCount == 0 ? totalCn0 : (totalCn0 / effectiveCount), satellites);
            }
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
    }

    /**
     * Pre-24 path: constellation type is fixed at 0, carrier fields are absent, and SNR stands in
     * for C/N0 in the same averaging as handleGnssStatus. Null entries are skipped. Unlike the
     * GnssStatus path, an empty iterable still notifies, with zero counts and an empty list.
     */
    private void handleGpsSatellites(Iterable<GpsSatellite> satellites) {
        if (satellites == null) {
            return;
        }

        try {
            int usedCount = 0;
            int effectiveCount = 0;
            float totalCn0 = 0;
            List<AmapSatellite> satelliteList = new ArrayList<>();
            for (GpsSatellite satellite : satellites) {
                if (satellite == null) {
                    continue;
                }

                satelliteList.add(
                        new AmapSatellite(
                                0,
                                satellite.getPrn(),
                                satellite.getSnr(),
                                satellite.usedInFix(),
                                satellite.getElevation(),
                                satellite.getAzimuth(),
                                satellite.hasEphemeris(),
                                satellite.hasAlmanac(),
                                false,
                                0));

                if (satellite.usedInFix()) {
                    usedCount++;
                }

                if (satellite.getSnr() > 0) {
                    effectiveCount++;
                    totalCn0 += satellite.getSnr();
                }
            }
            notifySatellites(usedCount, effectiveCount == 0 ? totalCn0 : totalCn0 / effectiveCount, satelliteList);
        } catch (Exception e) {
            ALLog.w("sysgnssprd", "", e);
        }
    }

    /**
     * Both NMEA listener forms end here; the legacy callback's arguments are passed in the same
     * timestamp-first order.
     */
    private void dispatchNmea(long timestamp, String nmea) {
        if (nmeaListener != null) {
            nmeaListener.onNmeaReceived(timestamp, nmea);
        }
    }

    /**
     * Copies each platform measurement into a new AmapGnssMeasurement. Optional fields behind has*
     * checks are copied only when present and not NaN or the type's MIN_VALUE, and each sets its
     * own flag bit so readers can tell a copied value from a default. Any Throwable stops
     * conversion and returns the items built so far; null input gives an empty list.
     */
    private List<AmapGnssMeasurement> convertMeasurements(Collection<GnssMeasurement> measurements) {
        List<AmapGnssMeasurement> result = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && measurements != null) {
                for (GnssMeasurement measurement : measurements) {
                    AmapGnssMeasurement item = new AmapGnssMeasurement();
                    item.describeContents = measurement.describeContents();
                    // Fields without has* accessors are copied unless they equal Double.MIN_VALUE,
                    // in which case the item keeps its default.
                    if (measurement.getAccumulatedDeltaRangeMeters() != Double.MIN_VALUE) {
                        item.accumulatedDeltaRangeMeters =
                                measurement.getAccumulatedDeltaRangeMeters();
                    }
                    item.accumulatedDeltaRangeState = measurement.getAccumulatedDeltaRangeState();
                    if (measurement.getAccumulatedDeltaRangeUncertaintyMeters()
                            != Double.MIN_VALUE) {
                        item.accumulatedDeltaRangeUncertaintyMeters =
                                measurement.getAccumulatedDeltaRangeUncertaintyMeters();
                    }
                    // Gain control level is read only from API 26, and only when flagged present
                    // and not NaN.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (measurement.hasAutomaticGainControlLevelDb()
                                && !Double.isNaN(measurement.getAutomaticGainControlLevelDb())) {
                            item.setFlag(8192);
                            item.automaticGainControlLevelDb =
                                    measurement.getAutomaticGainControlLevelDb();
                        }
                    }
                    if (measurement.hasCarrierFrequencyHz()) {
                        if (!Float.isNaN(measurement.getCarrierFrequencyHz())) {
                            item.setFlag(512);
                            item.carrierFrequencyHz = measurement.getCarrierFrequencyHz();
                        }
                    }
                    if (measurement.hasCarrierCycles()) {
                        if (measurement.getCarrierCycles() != Long.MIN_VALUE) {
                            item.setFlag(1024);
                            item.carrierCycles = measurement.getCarrierCycles();
                        }
                    }
                    if (measurement.hasCarrierPhase()) {
                        if (!Double.isNaN(measurement.getCarrierPhase())) {
                            item.setFlag(2048);
                            item.carrierPhase = measurement.getCarrierPhase();
                        }
                    }
                    if (measurement.hasCarrierPhaseUncertainty()) {
                        if (!Double.isNaN(measurement.getCarrierPhaseUncertainty())) {
                            item.setFlag(4096);
                            item.carrierPhaseUncertainty = measurement.getCarrierPhaseUncertainty();
                        }
                    }
                    if (measurement.getCn0DbHz() != Double.MIN_VALUE) {
                        item.cn0DbHz = measurement.getCn0DbHz();
                    }
                    // Code type exists only from API 29, and an 'UNKNOWN' value is stored as '0'.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (measurement.hasCodeType()) {
                            item.setFlag(16384);
                            item.codeType =
                                    "UNKNOWN".equals(measurement.getCodeType())
                                            ? "0"
                                            : measurement.getCodeType();
                        }
                    }
                    item.constellationType = measurement.getConstellationType();
                    item.multipathIndicator = measurement.getMultipathIndicator();
                    if (measurement.getPseudorangeRateMetersPerSecond() != Double.MIN_VALUE) {
                        item.pseudorangeRateMetersPerSecond =
                                measurement.getPseudorangeRateMetersPerSecond();
                    }
                    if (measurement.getPseudorangeRateUncertaintyMetersPerSecond()
                            != Double.MIN_VALUE) {
                        item.pseudorangeRateUncertaintyMetersPerSecond =
                                measurement.getPseudorangeRateUncertaintyMetersPerSecond();
                    }
                    item.receivedSvTimeNanos = measurement.getReceivedSvTimeNanos();
                    item.receivedSvTimeUncertaintyNanos =
                            measurement.getReceivedSvTimeUncertaintyNanos();
                    if (measurement.hasSnrInDb() && !Double.isNaN(measurement.getSnrInDb())) {
                        item.setFlag(1);
                        item.snrInDb = measurement.getSnrInDb();
                    }
                    item.state = measurement.getState();
                    item.svid = measurement.getSvid();
                    item.timeOffsetNanos = measurement.getTimeOffsetNanos();
                    result.add(item);
                }
            }
        } catch (Throwable e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return result;
    }

    /**
     * Follows the same pattern for the clock: each optional value sets its flag bit only when
     * present and valid, while timeNanos and the discontinuity count are always copied. A null
     * clock returns an empty bean with no flags set.
     */
    private AmapGnssClock convertClock(GnssClock clock) {
        AmapGnssClock result = new AmapGnssClock();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && clock != null) {
                result.describeContents = clock.describeContents();
                if (clock.hasBiasNanos()) {
                    if (!Double.isNaN(clock.getBiasNanos())) {
                        result.setFlag(8);
                        result.biasNanos = clock.getBiasNanos();
                    }
                }
                if (clock.hasBiasUncertaintyNanos()) {
                    if (!Double.isNaN(clock.getBiasUncertaintyNanos())) {
                        result.setFlag(16);
                        result.biasUncertaintyNanos = clock.getBiasUncertaintyNanos();
                    }
                }
                if (clock.hasDriftNanosPerSecond()) {
                    if (!Double.isNaN(clock.getDriftNanosPerSecond())) {
                        result.setFlag(32);
                        result.driftNanosPerSecond = clock.getDriftNanosPerSecond();
                    }
                }
                if (clock.hasDriftUncertaintyNanosPerSecond()) {
                    if (!Double.isNaN(clock.getDriftUncertaintyNanosPerSecond())) {
                        result.setFlag(64);
                        result.driftUncertaintyNanosPerSecond =
                                clock.getDriftUncertaintyNanosPerSecond();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (clock.hasElapsedRealtimeUncertaintyNanos()) {
                        if (!Double.isNaN(clock.getElapsedRealtimeUncertaintyNanos())) {
                            result.setFlag(256);
                            result.elapsedRealtimeUncertaintyNanos =
                                    clock.getElapsedRealtimeUncertaintyNanos();
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // elapsedRealtimeNanos is copied whenever it is present, with no sentinel
                    // check, unlike the other optional clock values.
                    if (clock.hasElapsedRealtimeNanos()) {
                        result.setFlag(128);
                        result.elapsedRealtimeNanos = clock.getElapsedRealtimeNanos();
                    }
                }
                // fullBiasNanos uses Long.MIN_VALUE as its sentinel, and leapSecond below uses
                // Integer.MIN_VALUE.
                if (clock.hasFullBiasNanos()) {
                    if (clock.getFullBiasNanos() != Long.MIN_VALUE) {
                        result.setFlag(4);
                        result.fullBiasNanos = clock.getFullBiasNanos();
                    }
                }
                result.hardwareClockDiscontinuityCount =
                        clock.getHardwareClockDiscontinuityCount();
                if (clock.hasLeapSecond()) {
                    if (clock.getLeapSecond() != Integer.MIN_VALUE) {
                        result.setFlag(1);
                        result.leapSecond = clock.getLeapSecond();
                    }
                }
                result.timeNanos = clock.getTimeNanos();
                if (clock.hasTimeUncertaintyNanos()) {
                    if (!Double.isNaN(clock.getTimeUncertaintyNanos())) {
                        result.setFlag(2);
                        result.timeUncertaintyNanos = clock.getTimeUncertaintyNanos();
                    }
                }
            }
        } catch (Throwable e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return result;
    }

    /**
     * Copies the raw data bytes and the identifiers as they are. A null message, or a Throwable
     * part-way through, returns a bean holding only what was copied.
     */
    private AmapGnssNavigation convertNavigation(GnssNavigationMessage event) {
        AmapGnssNavigation result = new AmapGnssNavigation();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && event != null) {
                result.data = event.getData();
                result.messageId = event.getMessageId();
                result.status = event.getStatus();
                result.submessageId = event.getSubmessageId();
                result.svid = event.getSvid();
                result.type = event.getType();
            }
        } catch (Throwable e) {
            ALLog.w("sysgnssprd", "", e);
        }
        return result;
    }

    @Override
    public int getCn0Count(int idx, int count) {
        return 0;
    }

    @Override
    public Object[] getAmapMeasurements() {
        return null;
    }
}
