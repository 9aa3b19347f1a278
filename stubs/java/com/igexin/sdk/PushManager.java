// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry here).
// There is no push server: initialize() makes a client id locally (random, kept in the app's preferences) and hands
// it to the app's GTIntentService subclass (the service of that type the manifest declares), as the SDK does once it
// is registered; messages come only from the host (a test runner) through deliverTransmitMessage and
// deliverNotificationMessage, which start that service with the message. Each of these returns the Intent it
// started (null when the manifest declares no GTIntentService), so a Robolectric runner can run it with
// Robolectric.buildService(cls, intent).
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Intent intent = serviceIntent(context);
        if (intent != null) {
            context.startService(intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
        }
    }

    /** The local client id, made on first use. */
    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).apply();
        }
        return cid;
    }

    /** Binding an alias needs no server here: any non-empty alias is accepted. */
    public boolean bindAlias(Context context, String alias) {
        return alias != null && !alias.isEmpty();
    }

    /** Host side: a pass-through message with this payload (UTF-8) reaches onReceiveMessageData. */
    public Intent deliverTransmitMessage(Context context, String payload) {
        String id = UUID.randomUUID().toString();
        GTTransmitMessage message = new GTTransmitMessage(id, id, id, payload.getBytes(StandardCharsets.UTF_8),
                "", clientId(context), context.getPackageName());
        return startWith(context, message, false);
    }

    /** Host side: a notification message reaches onNotificationMessageArrived, or onNotificationMessageClicked. */
    public Intent deliverNotificationMessage(Context context, String title, String content, boolean clicked) {
        String id = UUID.randomUUID().toString();
        GTNotificationMessage message = new GTNotificationMessage(id, id, title, content,
                "", clientId(context), context.getPackageName());
        return startWith(context, message, clicked);
    }

    private Intent startWith(Context context, Serializable message, boolean clicked) {
        Intent intent = serviceIntent(context);
        if (intent == null) {
            return null;
        }
        intent.putExtra(GTIntentService.EXTRA_MESSAGE, message)
                .putExtra(GTIntentService.EXTRA_NOTIFICATION_CLICKED, clicked);
        context.startService(intent);
        return intent;
    }

    /** An Intent for the first service in the manifest that extends GTIntentService, or null. */
    private static Intent serviceIntent(Context context) {
        try {
            ServiceInfo[] services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            if (services == null) {
                return null;
            }
            for (ServiceInfo info : services) {
                Class<?> cls;
                try {
                    cls = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (GTIntentService.class.isAssignableFrom(cls)) {
                    return new Intent().setComponent(new ComponentName(context.getPackageName(), info.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }
}
