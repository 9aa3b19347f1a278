/*
 * Builds a request signature. Each instance fixes a timestamp in seconds and an 8-character nonce
 * when it is constructed. performSign turns a parameter map into an MD5 digest that getSign
 * returns, and getSign gives null until performSign has run. The digest input is every key
 * followed by its value, in key order, with a non-string data entry first flattened into its own
 * sorted key-value string.
 */
package com.fenterel.client.rest.util;

import com.google.gson.Gson;
import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.MD5Utility;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签名辅助类
 */
public class Sign {
    private static final SecureRandom RANDOM = new SecureRandom();

    private String sign;
    private final String nonce;
    private final long time;

    public Sign() {
        // Whole seconds, truncated; for example, 5999 ms becomes 5.
        time = System.currentTimeMillis() / 1000;
        // 生成nonce 8位字母数字混合
        nonce = getRandomString(8);
    }

    public long getTime() {
        return time;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    /**
     * 根据请求参数集执行签名
     *
     * @param map 请求参数
     */
    public void performSign(SortedMap<String, Object> map) {
        sign = createSign(map);
    }

    private String createSign(Map<String, Object> map) {
        // Copying into a TreeMap sorts keys in natural string order, whatever map type the caller
        // passes.
        TreeMap<String, Object> sortedParams = new TreeMap<>();

        for (Map.Entry<String, Object> param : map.entrySet()) {
            sortedParams.put(param.getKey(), param.getValue());
        }

        Object data = map.get("data");
        // A null or String data value is left out of the signed input entirely.
        if (data == null || data instanceof String) {
            sortedParams.remove("data");
        } else {
            Gson gson = new Gson();
            TreeMap<String, Object> maps = new TreeMap<>();
            try {
                // Round-trips data through Gson into a JSONObject so its top-level fields can be
                // re-sorted by name; if parsing fails, maps stays empty and data is signed as an
                // empty string.
                JSONObject jsons = new JSONObject(gson.toJson(data));
                Iterator<String> it = jsons.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    Object value = jsons.get(key);
                    maps.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            StringBuffer str = new StringBuffer();
            // 处理 data 里面的参数

            for (Map.Entry<String, Object> param : maps.entrySet()) {
                // Example: data fields b=2 and a=1 produce "a1b2".
                str.append(param.getKey()).append(param.getValue());
            }
            String sortedData = str.toString();
            DebugLog.d("排序后的业务参数: " + sortedData);
            sortedParams.put("data", sortedData);
        }

        StringBuffer sb = new StringBuffer();
        // Example: {t=5, data=object giving a1b2, n=ab} yields "dataa1b2nabt5" before hashing.
        for (Map.Entry<String, Object> param : sortedParams.entrySet()) {
            sb.append(param.getKey());
            sb.append(param.getValue());
        }

        sb.append("");

        return MD5Utility.md5(sb.toString());
    }

    public String getRandomString(int length) {
        //length表示生成字符串的长度
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // The bound is the 62-character alphabet length, so each index is 0 to 61.
            int number = RANDOM.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

}
