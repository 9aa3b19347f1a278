/*
 * Runs report intents on a task thread instead of a job service. The constructor starts a
 * TaskManagerThread on a new thread, and onReport wraps each intent in a ReportRunnable queued on
 * the TaskManager singleton. Every runnable uses the same helper, so its database and class caches
 * are shared across reports.
 */
package cn.raldelor.report;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import cn.raldelor.report.task.TaskManager;
import cn.raldelor.report.task.TaskManagerThread;

/**
 * 由于 MIUI 在 Android O 及以上对后台服务的限制，MIUI由 MiuiOReportService 对应 BDReportService
 */

public class MiuiOReportService {
    private BDReportServiceHelper helper;

    private TaskManagerThread taskManagerThread;

    MiuiOReportService(Context context) {
        helper = new BDReportServiceHelper(context);
        taskManagerThread = new TaskManagerThread();
        new Thread(taskManagerThread).start();
    }

    void onReport(@Nullable Intent intent) {
        TaskManager.getInstance().addTrackEventTask(new ReportRunnable(intent));
    }

    class ReportRunnable implements Runnable {
        Intent intent;

        public ReportRunnable(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            try {
                helper.onHandleIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
