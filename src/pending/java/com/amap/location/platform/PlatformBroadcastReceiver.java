/*
 * Forwards each received broadcast to an IBroadcastListener as the intent's action plus at most
 * one string, one long and one boolean extra, each read under the key the listener names.
 */
package com.amap.location.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.location.support.common.IBroadcastListener;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.util.TextUtils;

class PlatformBroadcastReceiver extends BroadcastReceiver {
    IBroadcastListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (listener == null) {
                return;
            }
            // An empty or null key means no such extra is wanted, so the value falls back to null,
            // 0 or false. A key that is set but missing from the intent also yields those
            // defaults.
            String stringExtra = (TextUtils.isEmpty(listener.getStringExtraKey())) ?
                    null : intent.getStringExtra(listener.getStringExtraKey());
            long longExtra = TextUtils.isEmpty(listener.getLongExtraKey()) ?
                    0 : intent.getLongExtra(listener.getLongExtraKey(), 0);
            boolean boolExtra = TextUtils.isEmpty(listener.getBooleanExtraKey()) ?
                    false : intent.getBooleanExtra(listener.getBooleanExtraKey(), false);
            listener.onReceive(intent.getAction(), stringExtra, longExtra, boolExtra);
        } catch (Exception e) {
            // Any failure, including one thrown by the listener, is logged so onReceive never
            // throws back to the system.
            ALLog.e("PhonePlatformStatus", e);
        }
    }
}
