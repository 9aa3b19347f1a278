/*
 * Static helpers for Android context lookups and text handling: network state, raw resource text,
 * manifest metadata, JSON indentation for logs, and process name checks. Most methods catch
 * exceptions and return a fallback value such as false, an empty string or null instead of
 * throwing.
 */
package cn.raldelor.hybrid.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Utils {
    /**
     * 判断网络是否有效
     */
    public static boolean isNetWorkValid(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        boolean ret = false;
        try {
            info = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as valid; no active network or an
            // exception gives false.
            if (info != null && info.isConnectedOrConnecting()) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 从raw下获取字符串（按行读取并拼接，不保留换行）
     */
    public static String readStringFromRaw(Context context, @RawRes int rawId) {
        // Stays empty if the resource cannot be opened; an error partway through returns the lines
        // read so far.
        String result = "";
        try (InputStream rawStream = context.getResources().openRawResource(rawId);
             InputStreamReader inputReader = new InputStreamReader(rawStream, "utf-8");
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufReader.readLine()) != null) {
                result = result + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取manifest的meta data
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key returns null; a manifest with no meta-data leaves metaData null, and
            // that exception is caught so the method also returns null.
            return ai.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 格式化json字符串
     */
    public static String formatJson(String json) {
        StringBuffer result = new StringBuffer();
        // Current nesting depth, used as the count of tabs after each line break; unbalanced
        // closers can drive it below zero, and then no tabs are written.
        int number = 0;
        for (int i = 0; i < json.length(); i++) {
            // 取出一个字符
            char key = json.charAt(i);
            // Example: [1,2] becomes "[", newline, tab, "1,", newline, tab, "2", newline, "]".
            if ((key == '[') || (key == '{')) {
                // 如果当前字符是前方括号、前花括号做如下处理：
                // 打印当前字符
                result.append(key);
                result.append('\n');
                // 前方括号、前花括号，的后面必须换行。打印：换行		
                number += 1;
                // 每出现一次前方括号、前花括号；缩进次数增加1			
                for (int k = 0; k < number; k++) {
                    result.append('\t');
                }
            } else if (key == ']' || key == '}') {
                // 如果当前字符是后方括号、后花括号做如下处理：
                result.append('\n');
                // 后方括号、后花括号，的前面必须换行。打印：换行
                number -= 1;
                // 每出现一次后方括号、后花括号；缩进次数减少1
                for (int k = 0; k < number; k++) {
                    result.append('\t');
                }
                // 打印：缩进
                result.append(key);
                // 然后打印：当前字符
            } else if (key == ',') {
                // 如果当前字符是逗号。逗号后面换行，并缩进，不改变缩进次数。
                result.append(key);
                result.append('\n');
                for (int k = 0; k < number; k++) {
                    result.append('\t');
                }
            } else {
                result.append(key);
            }

        }
        return result.toString();
    }


    /**
     * @param mContext 上下文
     */
    public static String getCurrentProcessName(Context mContext) {
        int pid = android.os.Process.myPid();
        // Stays empty when no running process matches this pid; a null process list returns null
        // instead.
        String currentProcessName = "";
        ActivityManager manager = (ActivityManager) mContext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process != null) {
                // If several entries share the pid, the last one wins.
                if (process.pid == pid) {
                    currentProcessName = process.processName;
                }
            }
        }
        return currentProcessName;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        try {
            // The main process is named after the package, so any other process name, an empty
            // name or null gives false.
            return TextUtils.equals(context.getApplicationContext().getPackageName(),
                    getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception counts as the main process.
        return true;
    }
}
