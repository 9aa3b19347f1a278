/*
 * Turns one report intent into a handler call. It reads the tag, limit, JSON, server class and
 * handler class from the extras, opens the report database on first use, and creates the server
 * and handler by reflection. It then wraps the data in the box type that matches the handler's
 * type code. Instances are cached by class name in two maps, and the database stays open across
 * intents until onDestroy, so state carries over between intents handled by the same helper.
 */
package cn.raldelor.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.raldelor.report.db.Report;
import cn.raldelor.report.db.ReportDatabase;

import java.util.HashMap;
import java.util.Map;

public class BDReportServiceHelper {

    /**
     * Maps each class name to its instance, so each class is created at most once per helper; a
     * failed creation is not stored, so the next intent tries again.
     */
    private Map<String, IReportServer> serverMapping = new HashMap<>();
    private Map<String, IReportHandler> handlerMapping = new HashMap<>();
    private ReportDatabase database;
    private Context context;

    BDReportServiceHelper(Context context) {
        this.context = context;
    }

    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String tag = intent.getStringExtra("tag");
        // A missing limit extra reads as 0.
        int limit = intent.getIntExtra("limit", 0);
        String reportJson = intent.getStringExtra("report");
        String serverClassName = intent.getStringExtra("server");
        String handlerClassName = intent.getStringExtra("handler");
        // The database is opened before the class-name checks, so even an intent with no server
        // name opens it.
        if (database == null) {
            database = ReportDatabase.createDb(context.getApplicationContext());
        }

        //通过类名反射加载服务
        if (TextUtils.isEmpty(serverClassName)) {
            return;
        }
        IReportServer server = serverMapping.get(serverClassName);
        if (server == null) {
            try {
                // Needs a public no-argument constructor; on any of the three caught failures
                // server stays null and the intent is dropped below.
                server = (IReportServer) Class.forName(serverClassName).newInstance();
                serverMapping.put(serverClassName, server);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (server == null) {
            BDLog.log("没有配置BDConfig，无法上报埋点数据！！！");
            return;
        }

        if (TextUtils.isEmpty(handlerClassName)) {
            return;
        }
        IReportHandler handler = handlerMapping.get(handlerClassName);
        if (handler == null) {
            try {
                handler = (IReportHandler) Class.forName(handlerClassName).newInstance();
                handlerMapping.put(handlerClassName, handler);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 0：缓存，1：立即上报，2：按时机上报
        switch (handler.getHandleType()) {
            case 1:
                Report immediateReport = new Report();
                immediateReport.id = getRandomString(16);
                immediateReport.tag = tag;
                immediateReport.reportJson = reportJson;
                handler.handleReport(new ImmediateBox(database, immediateReport, server));
                break;
            case 0:
                Report cacheReport = new Report();
                cacheReport.id = getRandomString(16);
                cacheReport.tag = tag;
                cacheReport.reportJson = reportJson;
                handler.handleReport(new CacheBox(database, cacheReport));
                break;
            case 2:
                handler.handleReport(new OpportunityBox(database, server, tag, limit));
                break;
        }
    }

    /**
     * Only the handler cache is cleared; server instances stay in serverMapping.
     */
    public void onDestroy() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        if (handlerMapping != null) {
            handlerMapping.clear();
        }
    }

    public static String getRandomString(int length) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Math.random() lies in [0,1), so rounding its product with 61 gives an index from 0
            // to 61, covering all 62 characters; for example, 0.5 gives 30.5, which rounds to 31,
            // which is 'F'.
            int number = (int) Math.round(Math.random() * 61);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

}
