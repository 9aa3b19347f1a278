/*
 * Forwards network-location calls to a core object that is created and started once by init().
 * Until init() runs, getLastAmapLocationNetwork returns null and requests or removals do nothing.
 * Request and removal calls also update a startup timing log.
 */
package com.amap.location.networklocator;

import com.amap.location.support.AmapContext;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.log.StartTimeConsumingLog;
import com.amap.location.support.nl.INetworkLocator;
import com.amap.location.support.nl.NetworkLocationListener;
import com.amap.location.support.nl.NetworkLocatorParam;

import java.util.Map;

/**
 * 网络定位入口类
 */
public class NetworkLocatorClient implements INetworkLocator {

    /**
     * Volatile so threads calling request or remove see the core set inside synchronized init().
     * Each method copies it into a local so the null check and the call use the same instance.
     */
    private volatile NetworkLocatorCore core;
    private NetworkLocatorConfig config;

    public NetworkLocatorClient(NetworkLocatorConfig config) {
        this.config = config;
    }

    public synchronized void init() {
        ALLog.i("nlclient", "nl init");
        // Repeated init() calls reuse the first core, so start() runs only once.
        if (core == null) {
            core = new NetworkLocatorCore(config);
            core.start();
        }
    }

    @Override
    public AmapLocationNetwork getLastAmapLocationNetwork() {
        return core != null ? core.getLastLocation() : null;
    }

    @Override
    public void removeUpdates(NetworkLocationListener listener) {
        // Every removal cancels the startup timing log, even when no core exists yet.
        StartTimeConsumingLog.getInstance().cancel();
        NetworkLocatorCore core = this.core;
        ALLog.i("nlclient", "remove:" + core);
        if (core != null) {
            core.removeUpdates(listener);
        }
    }

    @Override
    public void requestLocationOnce(NetworkLocationListener listener, AmapLooper looper, Map<String, String> params) {
        if (params != null) {
            // Params go into a shared singleton, so they also apply to later requests.
            NetworkLocatorParam.getInstance().putAll(params);
        }
        // A one-shot request is an ordinary request with the listener set to fire once at interval
        // 0 and fullLocation false.
        listener.setOnlyOnce(true);
        listener.setInterval(0);
        requestLocationUpdates(listener, false, looper);
    }

    @Override
    public void requestLocationUpdates(NetworkLocationListener listener, boolean fullLocation, AmapLooper looper) {

        NetworkLocatorCore core = this.core;
        StartTimeConsumingLog.getInstance().put("ncr");

        // If the timing log has finished and fine location permission is missing, the timing log
        // is cancelled.
        if (StartTimeConsumingLog.getInstance().isHasFinish()) {
            if (!AmapContext.getSignalManager().getPhoneStat().hasFineLocationPermission()) {
                StartTimeConsumingLog.getInstance().cancel();
            }
        }

        ALLog.i("nlclient", "request:" + listener.getInterval() + " " + fullLocation);
        // Requests made before init() are dropped without notifying the listener.
        if (core != null) {
            core.requestLocationUpdates(listener, fullLocation, looper);
        }
    }
}
