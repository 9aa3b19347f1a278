/*
 * Debug-only logger. Each full d overload checks MTrack.enableDebug, writes through
 * android.util.Log under the tag 'MTrack>> ' plus the given name, and prints any Exception instead
 * of passing it on. With canFormat, which the shorter overloads set to true, formatMsg
 * pretty-prints one JSON object or array embedded in the message.
 */
package cn.raldelor.library.track;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loger
 */

public class TrackLog {
    public static void d(String method, String text) {
        d(method, text, true);
    }

    /**
     * Before MTrack.init the config is null, so enableDebug throws; the catch turns that into a
     * stack trace, and nothing is logged.
     */
    public static void d(String method, String text, boolean canFormat) {
        try {
            if (MTrack.getInstance().enableDebug()) {
                log(method, text, canFormat);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void d(String method, Throwable throwable) {
        d(method, true, throwable);
    }

    public static void d(String method, boolean canFormat, Throwable throwable) {
        try {
            if (MTrack.getInstance().enableDebug()) {
                // The throwable-only form logs an empty message together with the stack trace.
                log(method, "", canFormat, throwable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void d(String method, String text, Throwable throwable) {
        d(method, text, true, throwable);
    }

    public static void d(String method, String text, boolean canFormat, Throwable throwable) {
        try {
            if (MTrack.getInstance().enableDebug()) {
                log(method, text, canFormat, throwable);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void log(String method, String text, boolean canFormat) {
        Log.d("MTrack>> " + method, canFormat ? formatMsg(text) : text, null);
    }

    private static void log(String method, String text, boolean canFormat, Throwable throwable) {
        Log.d("MTrack>> " + method, canFormat ? formatMsg(text) : text, throwable);
    }

    /**
     * Takes the span from the first '{' to the last '}', or from '[' to ']', parses it with
     * org.json and swaps in a version indented by 4 spaces. Any parse failure leaves the text
     * unchanged.
     */
    private static String formatMsg(String text) {
        try {
            boolean isJsonObj = false;
            boolean isJsonArr = false;

            int indexOfJsonObjStart = text.indexOf("{");
            int indexOfJsonObjEnd = text.lastIndexOf("}");
            // A closing brace must come after the opening one, so text like 'a } b {' is left
            // alone.
            if (indexOfJsonObjStart >= 0 && indexOfJsonObjEnd > indexOfJsonObjStart) {
                isJsonObj = true;
            }

            int indexOfJsonArrStart = text.indexOf("[");
            int indexOfJsonArrEnd = text.lastIndexOf("]");
            if (indexOfJsonArrStart >= 0 && indexOfJsonArrEnd > indexOfJsonArrStart) {
                isJsonArr = true;
            }

            // When both kinds appear, whichever opens first is formatted, so 'list [1,2] of
            // {"a":1}' formats the array span.
            if (isJsonObj && isJsonArr) {
                if (indexOfJsonObjStart < indexOfJsonArrStart) {
                    String jsonContent = text.substring(indexOfJsonObjStart, indexOfJsonObjEnd + 1);
                    String jsonStr = (new JSONObject(jsonContent)).toString(4);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // Removes every backslash from the indented text; replace then substitutes
                        // each occurrence of the original span.
                        jsonStr = jsonStr.replace("\\", "");
                        text = text.replace(jsonContent, jsonStr);
                    }
                } else {
                    String jsonContent = text.substring(indexOfJsonArrStart, indexOfJsonArrEnd + 1);
                    String jsonStr = (new JSONArray(jsonContent)).toString(4);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        jsonStr = jsonStr.replace("\\", "");
                        text = text.replace(jsonContent, jsonStr);
                    }
                }
            } else if (isJsonObj) {
                String jsonContent = text.substring(indexOfJsonObjStart, indexOfJsonObjEnd + 1);
                String jsonStr = (new JSONObject(jsonContent)).toString(4);
                if (!TextUtils.isEmpty(jsonStr)) {
                    jsonStr = jsonStr.replace("\\", "");
                    text = text.replace(jsonContent, jsonStr);
                }
            } else if (isJsonArr) {
                String jsonContent = text.substring(indexOfJsonArrStart, indexOfJsonArrEnd + 1);
                String jsonStr = (new JSONArray(jsonContent)).toString(4);
                if (!TextUtils.isEmpty(jsonStr)) {
                    jsonStr = jsonStr.replace("\\", "");
                    text = text.replace(jsonContent, jsonStr);
                }
            }
        } catch (Exception e) {

        }
        return text;
    }
}
