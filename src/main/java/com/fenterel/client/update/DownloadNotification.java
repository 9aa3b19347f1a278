/*
 * Shows and updates one app-update notification under a single fixed id, through its start,
 * progress, failure and completion states. The constructor posts the initial ongoing notification.
 * updateNotification, errorNotification and completeNotification each change the shared builder
 * and post it again under the same id, and cancel removes it after a delay. On completion, tapping
 * the notification sends a broadcast that carries the downloaded file path, which
 * NotifyInstallApkReciever handles.
 */
package com.fenterel.client.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.fenterel.client.R;
import com.fenterel.client.widget.NotificationHelper;

import java.text.DecimalFormat;

public class DownloadNotification {

    private final Context context;
    private final String versionName;

    private NotificationCompat.Builder notificationCompatBuilder;
    /**
     * Last progress value shown; it is reset to 0 on error and on completion, so a later update is
     * shown again.
     */
    private int progress;
    private String filePath;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadNotification(Context context, String versionName) {
        this.context = context;
        this.versionName = versionName;
        createNotification();
    }

    private void createNotification() {
        progress = 0;

        notificationCompatBuilder = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context));
        // The notification is ongoing with auto-cancel off, so it stays up while the download
        // runs.
        notificationCompatBuilder.setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setDefaults(0)
                .setTicker("美味不用等")
                .setContentTitle("美味不用等更新(" + versionName + ")")
                .setContentText("即将开始下载")
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(4)
                .setWhen(System.currentTimeMillis())
                .setCategory(NotificationCompat.CATEGORY_PROGRESS)
        ;

        NotificationHelper.getNotificationManager(context).notify(325535, notificationCompatBuilder.build());

    }

    public void updateNotification(float percent, int progress) {
        // The notification is posted again only if progress rose by at least 1. For example, from
        // 10, a call with 10 returns early and a call with 11 updates.
        if (progress - this.progress < 1) {
            return;
        }
        this.progress = progress;
        notificationCompatBuilder.setProgress(100, progress, false);
        // The pattern puts fixed text before the percent, rounded half-even to a whole number, so
        // 42.6 shows as 43.
        notificationCompatBuilder.setContentText(new DecimalFormat("已完成0").format(percent) + "%");
        NotificationHelper.getNotificationManager(context).notify(325535, notificationCompatBuilder.build());
    }

    public void errorNotification() {
        progress = 0;
        notificationCompatBuilder.setContentText("下载失败");
        NotificationHelper.getNotificationManager(context).notify(325535, notificationCompatBuilder.build());
    }

    public void completeNotification(String filePath) {
        // Posted to the main thread; filePath is set before setRecieverIntent reads it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotification.this.filePath = filePath;
                progress = 0;
                notificationCompatBuilder.setContentText("下载完成");
                setRecieverIntent();
                NotificationHelper.getNotificationManager(context).notify(325535, notificationCompatBuilder.build());
            }
        });

    }

    public void cancel() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after cancel() is called.
                NotificationHelper.getNotificationManager(context).cancel(325535);
            }
        }, 1000);
    }

    private void setRecieverIntent() {
        Intent intent = new Intent();
        intent.putExtra("filePath", filePath);
        // The package limits the broadcast to this app, and NotifyInstallApkReciever checks this
        // same action string.
        intent.setAction("com.fenterel.client.update.NotifyInstallApkReciever");
        intent.setPackage(context.getPackageName());
        int flag;
        // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT makes an
        // existing PendingIntent with request code 0 take the new filePath extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
        notificationCompatBuilder.setContentIntent(pendingIntent);
    }
}
