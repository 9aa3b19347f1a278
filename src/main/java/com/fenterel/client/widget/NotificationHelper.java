/*
 * Reads the notification channel id and name from string resources and returns the system
 * NotificationManager, registering that channel first on Android 8.0 and later.
 */
package com.fenterel.client.widget;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.fenterel.client.R;

public class NotificationHelper {

    public static String getChannelId(Context context) {
        return context.getString(R.string.notifiction_channel_id);
    }

    public static String getChannelName(Context context) {
        return context.getString(R.string.notifiction_channel_name);
    }

    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Channels exist only from API 26. The channel is re-registered on every call, which
        // updates an existing id, but the IMPORTANCE_HIGH importance applies only when the channel
        // is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getChannelId(context), getChannelName(context),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        return notificationManager;
    }
}
