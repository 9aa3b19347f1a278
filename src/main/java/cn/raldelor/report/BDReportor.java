/*
 * Singleton entry point for reporting. init stores the application, report configs and debug flag,
 * and registers a GroundSwitchMonitor as activity-lifecycle callback with this object as its
 * listener. onEvent serializes data with Gson, while report requests a timed upload. Both build an
 * intent carrying the tag, JSON, limit, server class and handler class name. That intent goes to
 * MiuiOReportService on MIUI with Android O or later, or is enqueued to BDReportService otherwise.
 * Foreground and background switches report every config whose strategy has bit 1 or bit 2 set.
 */
package cn.raldelor.report;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BDReportor implements GroundSwitchMonitor.OnGroundSwitchListener {


    /**
     * Eager singleton; every static method works on this one instance, so its state is
     * process-wide.
     */
    private static final BDReportor me = new BDReportor();
    private Context context;
    private boolean init;
    private List<ReportConfig> configs;
    private GroundSwitchMonitor groundSwitchMonitor;
    private Gson gson;
    private String notificationChannelId = "channe_1";
    private String notificationChannelName = "消息";
    /**
     * Set only in init and only on MIUI with Android O or later; startBDReportService uses it
     * under the same check, so init must run first there.
     */
    private MiuiOReportService miuiOReportService;

    private BDReportor() {
        configs = new ArrayList<>();
        groundSwitchMonitor = new GroundSwitchMonitor();
        gson = GsonHelper.createGson();
    }

    /**
     * 初始化BDReportor
     *
     * @param application     application
     * @param reportConfigs   reportConfigs
     * @param isDebugVersion  是否调试模式，建议配置为BuildConfig.DEBUG
     */
    public static BDReportor init(Application application, List<ReportConfig> reportConfigs, boolean isDebugVersion) {
        me.context = application;
        me.groundSwitchMonitor.setListener(me);
        // Configs are appended, so calling init twice duplicates them, and the lookup keeps
        // returning the first match for a tag.
        me.configs.addAll(reportConfigs);
        application.registerActivityLifecycleCallbacks(me.groundSwitchMonitor);
        BDLog.setDebug(isDebugVersion);
        me.init = true;
        if (isMiuiO()) {
            me.miuiOReportService = new MiuiOReportService(application);
        }
        return me;
    }

    /**
     * 将data上报至服务器，策略为4时立即上报，否则先缓存
     * @param tag  {@link cn.raldelor.report.ReportConfig}中的tag
     * @param data 埋点数据
     */
    public static void onEvent(String tag, Object data) {
        ReportConfig config = me.findReportConfigByTag(tag);
        // Only a strategy of exactly 4 picks the immediate handler: strategy 5 still goes to the
        // cache handler, though its bit 1 also triggers reporting on foreground. The data is
        // serialized before the tag is checked, and an unknown tag is then dropped in
        // startBDReportService.
        me.startBDReportService(tag, me.gson.toJson(data), ((config != null && config.getStrategy() == 4) ? ImmediateReportHandler.class : CacheReportHandler.class).getName());
    }

    static String getNotificationChannelId() {
        return me.notificationChannelId;
    }

    static String getNotificationChannelName() {
        return me.notificationChannelName;
    }

    /**
     * 根据设置的数据上报策略，将对应的数据上报至服务器
     */
    public static void report(String tag) {
        String handlerClassName = OpportunityReportHandler.class.getName();
        // No JSON is sent; the opportunity handler gets only the tag and the config's limit.
        me.startBDReportService(tag, null, handlerClassName);
    }

    private ReportConfig findReportConfigByTag(String tag) {
        ReportConfig result = null;
        for (ReportConfig config : configs) {
            if (TextUtils.equals(config.getTag(), tag)) {
                result = config;
                break;
            }
        }
        return result;
    }

    private void startBDReportService(String tag, String reportJson, String handlerClassName) {
        // Each send looks the tag up again, so a tag missing from configs is logged and nothing is
        // sent.
        ReportConfig config = findReportConfigByTag(tag);
        if (config == null) {
            BDLog.log(String.format("tag为%s的ReportConfig未配置", tag));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("tag", config.getTag());
        intent.putExtra("report", reportJson);
        intent.putExtra("limit", config.getLimit());
        intent.putExtra("server", config.getServerClassName());
        intent.putExtra("handler", handlerClassName);
        // Rom.isMiui() is checked on every send, routing to MiuiOReportService's task queue
        // instead of the job service.
        if (isMiuiO()) {
            me.miuiOReportService.onReport(intent);
        } else {
            BDReportService.enqueueWork(context, intent);
        }

    }


    @Override
    public void onGroundSwitchToForeground() {
        BDLog.log(" ");
        BDLog.log(" ");
        BDLog.log(" ");
        BDLog.log("应用进入前台...");
        for (ReportConfig config : configs) {
            // Strategy is a bit set: bit 1 reports on foreground and bit 2 on background; for
            // example, 3 gives 3&1=1 and 3&2=2, so that tag reports on both switches.
            if ((config.getStrategy() & 1) == 1) {
                report(config.getTag());
            }
        }
    }


    @Override
    public void onGroundSwitchToBackground() {
        BDLog.log(" ");
        BDLog.log(" ");
        BDLog.log(" ");
        BDLog.log("应用进入后台...");
        for (ReportConfig config : configs) {
            if ((config.getStrategy() & 2) == 2) {
                report(config.getTag());
            }
        }
    }


    private static boolean isMiuiO() {
        return Rom.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
