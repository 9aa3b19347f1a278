/*
 * Writes debug and error messages under the fixed tag Hybrid, and only while Hybrid reports debug
 * mode. Each public method joins the optional key to the message. Then log pretty-prints a
 * trailing JSON part, cuts long text into pieces, and hands each piece to a delegator that picks
 * the Log call for the priority.
 */
package cn.raldelor.hybrid.core.util;

import android.text.TextUtils;
import android.util.Log;

import cn.raldelor.hybrid.core.protocol.Hybrid;

/**
 * 实用的log类
 * 解决android log打印字符串最大输出N字节的问题
 * 只在debug下生效
 */
public class Logger {
    private static boolean isDebug() {
        return Hybrid.isDebug();
    }


    /**
     * Example: "resp: {\"a\":1}" has '{' at index 6 and ends with '}', so it becomes "resp: ", a
     * newline, and the formatted "{\n\t\"a\":1\n}"; a message starting with '{' has index 0 and is
     * left unformatted.
     */
    private static void log(String tag, String msg, Throwable throwable, int priority) {
        if (!isDebug()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            try {
                int index = msg.indexOf("{");
                if (index > 0 && msg.endsWith("}")) {
                    String json = msg.substring(index, msg.length());
                    json = Utils.formatJson(json);
                    String head = msg.substring(0, index);
                    msg = head + "\n" + json;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LoggerDelegator delegator = new LoggerDelegator(priority);
        // Pieces are 3500 characters, not bytes: an 8000-character message goes out as 0–3500,
        // 3500–7000 and 7000–8000, each with the same throwable attached.
        if (msg != null && msg.length() > 3500) {
            for (int i = 0; i < msg.length(); i += 3500) {
                //剩余的字符串如果大于3500字节
                if (i + 3500 < msg.length())
                    delegator.log(tag, msg.substring(i, i + 3500), throwable);
                else
                    delegator.log(tag, msg.substring(i, msg.length()), throwable);
            }
        } else {
            delegator.log(tag, msg, throwable);
        }
    }

    /**
     * An empty key gives the message alone; otherwise the result is "key: message".
     */
    private static String msg(String key, String message) {
        if (TextUtils.isEmpty(key)) {
            return message;
        }
        return key + ": " + message;
    }

    public static void d(String msg) {
        d("", msg, null);
    }

    public static void d(String key, String msg) {
        d(key, msg, null);
    }

    public static void d(String key, String msg, Throwable tr) {
        // Every level uses the tag Hybrid; the key only prefixes the message text.
        log("Hybrid", msg(key, msg), tr, Log.DEBUG);
    }

    public static void e(String msg) {
        e("", msg, null);
    }

    public static void e(String key, String msg) {
        e(key, msg, null);
    }

    public static void e(String key, String msg, Throwable tr) {
        log("Hybrid", msg(key, msg), tr, Log.ERROR);
    }


    /**
     * Maps a priority to the matching Log method; a priority outside debug, info, verbose, warn
     * and error, such as Log.ASSERT, logs nothing.
     */
    static class LoggerDelegator {
        private int priority;

        public LoggerDelegator(int priority) {
            this.priority = priority;
        }

        public void log(String tag, String msg, Throwable throwable) {
            switch (priority) {
                case Log.DEBUG:
                    if (throwable == null) {
                        Log.d(tag, msg);
                    } else {
                        Log.d(tag, msg, throwable);
                    }
                    break;
                case Log.INFO:
                    if (throwable == null) {
                        Log.i(tag, msg);
                    } else {
                        Log.i(tag, msg, throwable);
                    }
                    break;
                case Log.VERBOSE:
                    if (throwable == null) {
                        Log.v(tag, msg);
                    } else {
                        Log.v(tag, msg, throwable);
                    }
                    break;
                case Log.WARN:
                    if (throwable == null) {
                        Log.w(tag, msg);
                    } else {
                        Log.w(tag, msg, throwable);
                    }
                    break;
                case Log.ERROR:
                    if (throwable == null) {
                        Log.e(tag, msg);
                    } else {
                        Log.e(tag, msg, throwable);
                    }
                    break;
            }
        }
    }

}
