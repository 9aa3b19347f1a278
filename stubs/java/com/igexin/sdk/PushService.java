// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry here).
// The SDK's long-running push service, which the app subclasses only to log. With no push connection here it is a
// plain started service that does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
