/*
 * Subclass of the SDK's PushService that writes a debug log on bind, create, destroy and start,
 * then hands each call to the superclass unchanged.
 */
package com.fenterel.client.xmpp.getui;

import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushService;
import com.fenterel.client.util.Logger;

public class GTPushService extends PushService {
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("GT_PUSH","GTPushService-onBind -------");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        Logger.debug("GT_PUSH","GT_PUSH GTPushService-call -> onCreate -------");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.debug("GT_PUSH","GTPushService-onDestroy -------");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("GT_PUSH","GT_PUSH GTPushService-call -> onStartCommand -------");
        // The superclass result is returned as is, so the restart mode is whatever the SDK
        // chooses.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Delegates only; unlike the other callbacks, it does not log.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
