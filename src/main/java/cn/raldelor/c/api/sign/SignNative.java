/*
 * Builds a signature string for a parameter map. The map is first normalized into a key-sorted
 * copy with null values dropped and boxed numbers turned into strings. That copy is serialized to
 * JSON with Gson and passed to a native method from the library loaded when the class initializes.
 */
package cn.raldelor.c.api.sign;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

public class SignNative {

    static {
        // Runs once on class initialization; if the library cannot be found, loading fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("mwnative-sign");
    }

    /**
     * Example: {b=2, a=null, c={y=1.5, x="s"}} becomes the JSON {"b":"2","c":{"x":"s","y":"1.5"}},
     * with keys sorted and the null entry gone.
     */
    public static String sign(Context context, Map<String, Object> paramsStr) {
        String param = new Gson().toJson(transformEntries(paramsStr));
        return sign(context, param);
    }

    //处理参数中空值以及转化karg为字符串类型
    private static Map<String, Object> transformEntries(Map<String, Object> paramsStr) {
        // A TreeMap orders keys naturally, so equal maps yield the same JSON whatever map type the
        // caller used; a null key throws NullPointerException here.
        Map<String, Object> paramMap = new TreeMap<String, Object>();
        for (Map.Entry<String, Object> entry : paramsStr.entrySet()) {
            // Null values are skipped, so they never reach the JSON.
            if (entry.getValue() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                paramMap.put(entry.getKey(), entry.getValue());
                continue;
            }
            // Nested maps are normalized recursively through an unchecked cast, but values inside
            // lists or other collections are left as they are.
            if (entry.getValue() instanceof Map) {
                Map<String, Object> newMap = transformEntries((Map<String, Object>) entry.getValue());
                paramMap.put(entry.getKey(), newMap);
                continue;
            }
            if (entry.getValue().getClass() == int.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }
            // Boxed numbers become strings, so 7 gives "7" and 2.5 gives "2.5".
            if (entry.getValue().getClass() == Integer.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }

            if (entry.getValue().getClass() == long.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }
            if (entry.getValue().getClass() == Long.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }

            if (entry.getValue().getClass() == float.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }
            if (entry.getValue().getClass() == Float.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }

            if (entry.getValue().getClass() == double.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }
            if (entry.getValue().getClass() == Double.class) {
                paramMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                continue;
            }
            // Any other value, such as a String, Boolean or List, is copied unchanged.
            paramMap.put(entry.getKey(), entry.getValue());
        }
        return paramMap;
    }

    /**
     * Receives the Context and the normalized JSON, and returns the native library's result.
     */
    private static native String sign(Context context, String params);
}
