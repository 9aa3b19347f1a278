/*
 * Android service that receives report intents queued by BDReportor and passes each one to a
 * BDReportServiceHelper. The helper is created in onCreate and released in onDestroy, so one
 * helper, with its open database and cached classes, serves every intent handled while the service
 * lives. On Android O and later the service enters the foreground with a notification on a
 * low-importance channel whose id and name come from BDReportor. The nested InnerService repeats
 * the same setup on top of a plain IntentService.
 */
package cn.raldelor.report;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyJobIntentService;

public class BDReportService extends MyJobIntentService {

    private BDReportServiceHelper helper;

    /**
     * Uses the fixed job id 10001 for every intent; any exception while enqueueing is printed and
     * that intent is dropped.
     */
    static void enqueueWork(Context context, Intent work) {
        try {
            JobIntentService.enqueueWork(context, BDReportService.class, 10001, work);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BDLog.log("BDReportService-onCreate...");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(0, createNotification(this));
        }
        helper = new BDReportServiceHelper(this);
    }

    @Override
    protected void onHandleWork(@Nullable Intent intent) {
        try {
            // Exceptions from the helper, such as a failed cast of a configured class, are printed
            // rather than rethrown, so later intents still run.
            helper.onHandleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BDLog.log("BDReportService-onDestroy...");
        try {
            if (helper != null) {
                helper.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static Notification createNotification(Context context) {
        // The channel must exist before the builder below names it by id; its id and name are read
        // from BDReportor's fields.
        NotificationChannel notificationChannel =
                new NotificationChannel(
                        BDReportor.getNotificationChannelId(), BDReportor.getNotificationChannelName(), NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        // The builder sets nothing but the channel, so the notification carries no title, text or
        // icon.
        Notification.Builder builder = new Notification.Builder(context, BDReportor.getNotificationChannelId());
        return builder.build();
    }

    public static class InnerService extends IntentService {
        private BDReportServiceHelper helper;

        public InnerService() {
            super("BDReportService.InnerService");
        }

        @Override
        public void onCreate() {
            super.onCreate();
            BDLog.log("BDReportService$InnerService-onCreate...");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(0, createNotification(this));
            }
            helper = new BDReportServiceHelper(this);
        }

        @Override
        protected void onHandleIntent(@Nullable Intent intent) {
            // Unlike onHandleWork in the outer service, exceptions from the helper are not caught
            // here.
            helper.onHandleIntent(intent);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            BDLog.log("BDReportService$InnerService-onDestroy...");
            if (helper != null) {
                helper.onDestroy();
            }
        }
    }
}
