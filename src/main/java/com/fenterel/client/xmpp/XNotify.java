package com.fenterel.client.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.fenterel.client.R;

public class XNotify {
    private NotificationManager notificationManager;
    private Context context;
    private Notification notification;
    private int notificationId;
    NotificationCompat.Builder builder;


    final void updateNotification() {
        // The launcher icon is decoded again on every update.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        notification = builder.build();
        // Posting under the same notificationId replaces the previous notification instead of
        // adding a new one.
        notificationManager.notify(notificationId, notification);
    }
}
