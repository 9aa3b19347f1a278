/*
 * Decides whether a report may start and, if so, queues a TrackReportTask. Each trigger method
 * checks its own bit in the report strategy, records a label and calls executeReport.
 * executeReport then checks the track mode, a minimum gap since the last attempt, and a
 * per-network bit before queuing. All these methods are synchronized on the instance, so the label
 * set by a trigger is the one captured by the task it queues.
 */
package cn.raldelor.library.track;

import android.content.Context;

import androidx.annotation.MainThread;

import cn.raldelor.library.db.EventDatabase;
import cn.raldelor.library.util.Util;

/**
 * 上报器
 *
 */
class TrackReportor {

    private Context context;
    private EventDatabase database;
    private TrackConfig trackConfig;
    /**
     * Set by the last trigger that passed its strategy check; a direct call to executeReport
     * reuses whatever label is left, or null if none was set.
     */
    private String reportStrategyName;

    public TrackReportor(Context context, EventDatabase database, TrackConfig trackConfig) {
        this.context = context;
        this.database = database;
        this.trackConfig = trackConfig;
    }

    /*
     * App 启动时触发
     */
    synchronized void executeReportWhenAppStarted() {
        boolean reportTypeForLaunch = trackConfig.getReportStrategy().enableReport(2);
        if (reportTypeForLaunch) {
            reportStrategyName = "Launch(App启动)";
            executeReport();
        }
    }

    /*
     * App 从前台切换到后台时触发
     */
    synchronized void executeReportWhenAppBackground() {
        // Background and foreground switches share strategy bit 4, so one setting enables both.
        boolean reportTypeForChangeBackground = trackConfig.getReportStrategy().enableReport(4);
        if (reportTypeForChangeBackground) {
            reportStrategyName = "Background(App退到后台)";
            executeReport();
        }
    }

    /*
     * App 从后台切换到前台时触发
     */
    synchronized void executeReportWhenAppForeground() {
        boolean reportTypeForChangeForeground = trackConfig.getReportStrategy().enableReport(4);
        if (reportTypeForChangeForeground) {
            reportStrategyName = "Foreground(App进入前台)";
            executeReport();
        }
    }

    /*
     * 数据达到大小的阀值时触发
     */
    synchronized void execureReportWhenSizeThreshold() {
        boolean reportTypeForSizeThreshold = trackConfig.getReportStrategy().enableReport(128);
        if (reportTypeForSizeThreshold) {
            reportStrategyName = "SizeThreshold(缓存达到阀值)";
            executeReport();
        }
    }

    /*
     * 按照既定定时时间来触发
     */
    synchronized void executeReportForTiming() {
        boolean reportTypeForTiming = trackConfig.getReportStrategy().enableReport(256);
        if (reportTypeForTiming) {
            reportStrategyName = "ReportForTiming(定时执行上报)";
            executeReport();
        }
    }

    /**
     * Time of the last attempt that passed the interval check; it starts at 0, so the first call
     * passes that check.
     */
    private long lastReportTime;

    /**
     * 数据上报
     */
    @MainThread
    public synchronized void executeReport() {
        // Mode bit 8 must be set for any report to go out.
        boolean enableTrack = trackConfig.getTrackMode().enable(8);
        if (!enableTrack) {
            return;
        }

        // 上报间隔需要大于指定时间才进行上报
        long time = System.currentTimeMillis();
        // With a 10000 ms interval, a call 8000 ms after the last one is dropped and logged, while
        // one 12000 ms after it proceeds.
        if (time - lastReportTime < trackConfig.getReportInterval()) {
            TrackLog.d("TrackReportor",
                    String.format("距离上次上报时间间隔为：%dms, 要求上报的时间间隔大于%dms", time - lastReportTime, trackConfig.getReportInterval()));
            return;
        }

        // Recorded before the network check, so an attempt refused because of its network still
        // starts a new interval window.
        lastReportTime = time;
        boolean enabled = false;
        String netWorkType = Util.getNetWorkType(context);
        // 按当前网络类型判断是否允许上报
        switch (netWorkType) {
            case "WIFI":
                enabled = trackConfig.getReportStrategy().enableReport(8);
                break;

            case "4G":
                enabled = trackConfig.getReportStrategy().enableReport(16);
                break;

            case "3G":
                enabled = trackConfig.getReportStrategy().enableReport(32);
                break;

            case "2G":
                enabled = trackConfig.getReportStrategy().enableReport(64);
                break;

            case "UNKNOW":
                TrackLog.d("TrackReportor", "当前网络不可用");
                break;
        }

        if (!enabled) {
            return;
        }

        addReportTask();
    }

    /**
     * 添加上报任务
     */
    private void addReportTask() {
        // The label is copied into the task now, so a later trigger that changes
        // reportStrategyName does not affect tasks already queued.
        TrackReportTask reportExecutor = new TrackReportTask(database, trackConfig, reportStrategyName);
        TrackTaskManager.getInstance().addTrackEventTask(reportExecutor);
    }
}
