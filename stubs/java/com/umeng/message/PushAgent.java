// Stand-in for the UMeng push SDK (com.umeng.message, not served by any registry here). There is no push server:
// register() succeeds with a device token made locally (random, kept in the app's preferences) and reports it on
// the main thread; messages come only from the host (a test runner) through deliverMessage, which hands them to the
// app's UmengMessageHandler as the SDK would.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.LinkedList;
import java.util.UUID;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int displayNotificationNumber;
    private final LinkedList<Integer> shownIds = new LinkedList<>();
    private int nextNotificationId = 1;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers this device; the callback gets the local device token on the main thread. */
    public void register(UPushRegisterCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        String deviceToken = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
        }
    }

    /** The device token of an earlier register(), or null before the first one. */
    public String getRegistrationId() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }

    /** Launch statistics go nowhere here. */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler != null ? handler : new UmengMessageHandler();
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler != null ? handler : new UmengNotificationClickHandler();
    }

    /** At most this many of this agent's notifications stay shown (the oldest goes first); 0 means no limit. */
    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    /** Host side: delivers a message from the (absent) push server to the message handler. */
    public void deliverMessage(UMessage message) {
        if (UMessage.DISPLAY_TYPE_CUSTOM.equals(message.display_type)) {
            messageHandler.dealWithCustomMessage(context, message);
        } else {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }

    synchronized void showNotification(Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = nextNotificationId++;
        manager.notify(id, notification);
        shownIds.addLast(id);
        while (displayNotificationNumber > 0 && shownIds.size() > displayNotificationNumber) {
            manager.cancel(shownIds.removeFirst());
        }
    }
}
