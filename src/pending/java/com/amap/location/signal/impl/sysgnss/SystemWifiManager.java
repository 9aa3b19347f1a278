/*
 * Adapts the Android WifiManager, reached through LocationManagerProxy, to IWifiManager, turning
 * platform results into AmapWifi values via WifiConverter. addWifiChangedListener registers a
 * receiver for scan-results broadcasts on the application context; on each broadcast it reads the
 * latest results on SignalExecutor and, when non-empty, passes them to the single stored listener
 * and to IcecreamHostUtils. getScanResults also counts how long the platform call and the
 * conversion took. Missing permissions and platform exceptions are logged and become empty lists,
 * null, false or 0 instead of exceptions.
 */
package com.amap.location.signal.impl.sysgnss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;

import com.amap.location.signal.impl.util.LocationManagerProxy;
import com.amap.location.signal.impl.util.PermissionChecker;
import com.amap.location.signal.impl.util.SignalExecutor;
import com.amap.location.signal.impl.util.WifiConverter;
import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.icecream.IcecreamHostUtils;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.signal.wifi.AmapWifiListener;
import com.amap.location.support.signal.wifi.IWifiManager;
import com.amap.location.support.uptunnel.UpTunnel;

import java.util.ArrayList;
import java.util.List;

public class SystemWifiManager implements IWifiManager {
    /**
     * Only one listener is held; each addWifiChangedListener call replaces the previous one.
     */
    private AmapWifiListener wifiListener;
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
                return;
            }
            // A broadcast without extras, or without the resultsUpdated extra, counts as updated;
            // only an explicit false marks the results as stale.
            final boolean resultsUpdated = intent.getExtras() == null || intent.getExtras().getBoolean("resultsUpdated", true);
            // onReceive runs on the receiver's thread, so reading and converting the results is
            // moved to SignalExecutor.
            SignalExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<AmapWifi> scanResults = SystemWifiManager.this.getScanResults();
                    // Nothing is delivered for null or empty results or when no listener is set.
                    if (scanResults == null || scanResults.size() <= 0 || SystemWifiManager.this.wifiListener == null) {
                        return;
                    }
                    SystemWifiManager.this.wifiListener.onWifiInfoChanged(scanResults, resultsUpdated);
                    IcecreamHostUtils.sendSignal(4L, scanResults, resultsUpdated);
                }
            });
        }
    };

    @Override
    public boolean addWifiChangedListener(AmapWifiListener listener, AmapLooper looper) {
        // The listener is stored before registering, so it is replaced even when registration then
        // fails.
        this.wifiListener = listener;
        boolean registered;
        try {
            // API 34 and later use the registerReceiver overload with a flags argument; older
            // levels use the two-argument form.
            if (Build.VERSION.SDK_INT >= 34) {
                ((Context) AmapContext.getContext()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"), 2);
            } else {
                ((Context) AmapContext.getContext()).registerReceiver(this.scanReceiver, new IntentFilter("android.net.wifi.SCAN_RESULTS"));
            }
            registered = true;
        } catch (Throwable e) {
            ALLog.w("syswifiprd", "", e);
            registered = false;
        }
        return registered;
    }

    @Override
    public AmapWifi getConnectionInfo() {
        try {
            return WifiConverter.toAmapWifi(LocationManagerProxy.getWifiManager().getConnectionInfo());
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
            return null;
        }
    }

    @Override
    public List<AmapWifi> getScanResults() {
        // Without fine location permission an empty list comes back, while an exception gives
        // null, so callers must handle both.
        if (!PermissionChecker.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            ALLog.i("syswifiprd", "getScanResults: no loc permission", true);
            return new ArrayList<>();
        }
        try {
            long currentTimeMillis = System.currentTimeMillis();
            List<ScanResult> scanResults = LocationManagerProxy.getWifiManager().getScanResults();
            long currentTimeMillis2 = System.currentTimeMillis();
            List<AmapWifi> wifiList = WifiConverter.toAmapWifiList(scanResults);
            long currentTimeMillis3 = System.currentTimeMillis();
            // The platform query and the conversion are timed separately: a query over 300 ms adds
            // to 110161, otherwise 110162; a conversion over 100 ms adds to 110163, otherwise
            // 110164. For example, 350 ms then 40 ms counts 110161 and 110164.
            UpTunnel.addCount(currentTimeMillis2 - currentTimeMillis > 300 ? 110161 : 110162);
            UpTunnel.addCount(currentTimeMillis3 - currentTimeMillis2 > 100 ? 110163 : 110164);
            return wifiList;
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
            return null;
        }
    }

    @Override
    public int getWifiStandard() {
        try {
            // WifiInfo.getWifiStandard exists only from API 30; below that, with no connection
            // info, or on an exception, 0 is returned.
            if (Build.VERSION.SDK_INT >= 30) {
                WifiInfo connectionInfo = LocationManagerProxy.getWifiManager().getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getWifiStandard();
                }
            }
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
        }
        return 0;
    }

    @Override
    public boolean isWifiEnabled() {
        try {
            return LocationManagerProxy.getWifiManager().isWifiEnabled();
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
            return false;
        }
    }

    @Override
    public boolean removeWifiChangedListener(AmapWifiListener listener) {
        // The listener argument is not used, and true is returned even when unregisterReceiver
        // throws, for example when the receiver was never registered.
        try {
            ((Context) AmapContext.getContext()).unregisterReceiver(this.scanReceiver);
            return true;
        } catch (Throwable e) {
            ALLog.w("syswifiprd", "", e);
            return true;
        }
    }

    @Override
    public boolean startScan() {
        // Scanning is refused with false when CHANGE_WIFI_STATE is not granted.
        if (!PermissionChecker.hasPermission("android.permission.CHANGE_WIFI_STATE")) {
            ALLog.i("syswifiprd", "startScan: no loc permission", true);
            return false;
        }
        try {
            return LocationManagerProxy.getWifiManager().startScan();
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
            return false;
        }
    }

    @Override
    public boolean isScanAlwaysAvailable() {
        try {
            return LocationManagerProxy.getWifiManager().isScanAlwaysAvailable();
        } catch (Exception e) {
            ALLog.w("syswifiprd", "", e);
            return false;
        }
    }
}
