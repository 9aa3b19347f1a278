/*
 * Sets up Bugly crash reporting and gathers context for each crash. init builds a strategy with a
 * 2000 ms report delay and a callback that attaches user id, mobile, chosen city, located city and
 * device id to every crash. It then installs the app's own default uncaught-exception handler and
 * starts the reporter. Separately, reportNativeCrashToLog turns a Throwable into tagged stack text
 * and sends it through the app's Reportor pipeline. TinkerDevConfig keeps a boolean flag in the
 * preferences file that CommonUtils manages.
 */
package com.fenterel.client.util;

import android.content.Context;

import com.fenterel.client.data.City;
import com.fenterel.client.manager.BuglyCustomExceptionHandler;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.bean.nat.NativeCrashLogData;
import com.fenterel.client.util.loc.CityManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyConfig {

    public static void init(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Holds back reporting for 2000 ms after the reporter starts.
        strategy.setAppReportDelay(2000);

        /** 设置crash上报的回调函数,每次crash都会回调 */
        strategy.setCrashHandleCallback(new SimpleCrashHandleCallback(context));
        Thread.setDefaultUncaughtExceptionHandler(new BuglyCustomExceptionHandler());
        /** 初始化crash上报 */
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Whether this device is marked as a development device for patches; kept in preferences.
     */
    public static class TinkerDevConfig {
        private static final String KEY = "tinker_dev_open";

        public static boolean isTinkerDevOpen(Context context) {
            // Reads false until setTinkerDevOpen has stored a value.
            return CommonUtils.getBoolean(context, KEY, false);
        }

        public static void setTinkerDevOpen(Context context, boolean open) {
            CommonUtils.putBoolean(context, KEY, open);
        }
    }

    static class SimpleCrashHandleCallback extends CrashReport.CrashHandleCallback {
        private final Context context;

        public SimpleCrashHandleCallback(Context context) {
            this.context = context;
        }

        /**
         * The method is synchronized, so crashes arriving from several threads build their maps
         * one at a time. LinkedHashMap keeps the keys in the order they are put.
         */
        @Override
        public synchronized Map<String, String> onCrashHandleStart(
                int crashType,
                String errorType,
                String errorMessage,
                String errorStack
        ) {
            Map<String, String> customInfo = new LinkedHashMap<>();
            customInfo.put("userId", UserUtil2.getUserId()); //用户id
            customInfo.put("mobile", UserUtil2.getMobile()); //用户手机
            customInfo.put("city", CityManager.Companion.get().getCityName()); //用户选择城市

            City locationCity = CityManager.Companion.get().getLocalCity();
            // The located city can be unknown; in that case the locaCity key is left out instead
            // of being stored as null.
            if (locationCity != null) {
                customInfo.put("locaCity", locationCity.Name);
            }
            customInfo.put("deviceID", DeviceID.getDeviceId(context)); //设备唯一id
            return customInfo;
        }
    }

    /**
     * 会每次都上报
     */
    private static void reportNativeCrashToLog(int crashType, String errorType, String errorMessage, String stackInfo) {
        // The report is tagged "native_crash" and carries the crash fields in a separate map; the
        // stack text goes in as the call stack.
        NativeCrashLogData nativeCrashLogData = new NativeCrashLogData<>();
        nativeCrashLogData.setErrorMsg("native_crash");
        nativeCrashLogData.setCallStack(stackInfo);
        Map<String, Object> errorMap = new HashMap<>();
        errorMap.put("crashType", crashType);
        errorMap.put("errorType", errorType);
        errorMap.put("errorMessage", errorMessage);
        errorMap.put("crashType", crashType);
        nativeCrashLogData.setError(errorMap);
        Reportor.report(nativeCrashLogData);
    }

    /**
     * Builds "tag\n" followed by one line per frame of this throwable only, so causes are not
     * included, and reports it with crashType 0. getCanonicalName returns null for anonymous and
     * local classes, so errorType can be null.
     */
    public static void reportNativeCrashToLog(String tag, Throwable throwable) {
        String errorType = throwable.getClass().getCanonicalName();
        String errorMessage = throwable.getMessage();
        StringBuffer info = new StringBuffer();
        info.append(tag);
        info.append("\n");
        StackTraceElement[] stackTraceElementArray = throwable.getStackTrace();
        for (StackTraceElement element : stackTraceElementArray) {
            info.append(element.toString()).append("\n");
        }
        BuglyConfig.reportNativeCrashToLog(0, errorType, errorMessage, info.toString());
    }

}
