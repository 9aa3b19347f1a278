/*
 * Posts and refreshes one Android notification under a fixed id from a shared builder, and
 * ProgressRunnable uses it to step a progress bar from 0 to 100 before swapping it for final text.
 */
package com.fenterel.client.xmpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.fenterel.client.R;
import com.fenterel.client.widget.NotificationHelper;

public class XNotify {
    private NotificationManager notificationManager;
    private Context context;
    private Notification notification;
    private int notificationId;
    NotificationCompat.Builder builder;

    XNotify(Context context, int notificationId, NotificationCompat.Builder builder) {
        this.context = context;
        this.notificationManager = NotificationHelper.getNotificationManager(context);
        this.notificationId = notificationId;
        this.builder = builder;
    }

    final void updateNotification() {
        // Decodes the launcher icon again on every call, then rebuilds and posts under the same
        // id, so each call replaces the shown notification.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }

    static class ProgressRunnable implements Runnable {
        /**
         * Must be set before run is called.
         */
        XNotify owner;
        @Override
        public void run() {
            // Eleven updates (0, 10, … 100), each followed by a 500 ms sleep, about 5.5 s in
            // total.
            for(int i =0;i <=100;i+=10) {
                owner.builder.setProgress(100, i, false);
                owner.updateNotification();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Maximum 0 with progress 0 removes the bar.
            owner.builder.setContentText("下载完成").setProgress(0, 0, false);
            owner.updateNotification();
        }
    }
}
