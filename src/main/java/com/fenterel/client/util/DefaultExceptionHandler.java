/*
 * Installs a process-wide handler for uncaught exceptions, except in debug builds, that writes a
 * crash record to the log file and then exits the app. The record is written in a fixed order: the
 * full stack trace with its nested causes, the app's version name and code, then the device model
 * and SDK string. The log is then flushed and flagged for zipping before the exit.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.app.PJConfig;
import com.fenterel.client.app.PJPreferences;
import com.fenterel.client.service.log.LogFile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public static void init(Context context) {
        if (!PJConfig.isDebug()) {
            // The application context is stored so the handler does not keep a reference to
            // whichever component called init.
            Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(context.getApplicationContext()));
        }
    }

    public DefaultExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        String dot = ex2String(ex);
        LogFile.w(dot);

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is written as the text "null".
                String verNm = pi.versionName == null ? "null" : pi.versionName;
                int verCode = pi.versionCode;
                dot = "verNm:" + verNm + "," + "verCode:" + verCode;

                LogFile.write(dot);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, only the cause text is appended, or nothing if there
            // is no cause, and the version line is not written.
            dot = "" + (e.getCause() == null ? "" : e.getCause().toString());
            LogFile.write("an error occured when collect package info" + e.getMessage() + dot);
        }
        String mtype = Build.MODEL;
        String sdk = Build.VERSION.SDK;
        dot = "mtype:" + mtype + "," + "sdk:" + sdk;
        LogFile.write(dot);
        LogFile.flushDot();
        PJPreferences.setLogNeedZip(true);
        PJComApp.getInstance().exit();
    }

    private static String ex2String(Throwable e) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        return writer.toString();
    }

}
