/*
 * Builds and sends an ApiLogData report for one finished HTTP call. extractReportInfo gathers the
 * headers, a JSON request body and a successful response body into maps, and each map passes
 * through sanitizeMap so that values under sensitive-looking keys are masked before reporting.
 * extractErrorMsg then sorts the outcome into an Error. The report goes to Reportor only when that
 * Error has a non-empty errorMsg, so plain successes are dropped. Each step catches its own
 * exceptions and prints them, so an exception here does not reach the caller.
 */
package com.fenterel.client.report.bean.api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.report.Reportor;
import com.fenterel.client.report.ResponseStatus;
import com.fenterel.client.rest.exception.JsonDataException;
import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.NetWork;
import com.fenterel.client.util.gson.GsonHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Response;

public class ApiLogDataHelper {
    /**
     * Reference type for isJsonContentType. It is compared as text, so request body types must
     * match its exact spelling.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Entry point, where any of the three arguments may be null. A non-null e marks a transport or
     * parse failure, and a non-null rsp marks a completed call.
     */
    public static void extractReportInfo(Request req, Response rsp, Throwable e) {
        try {
            String url = null;
            if (req != null) {
                url = req.url().toString();
                // Calls to the report endpoint itself are skipped, so sending a report never
                // triggers another report.
                if (url.contains("mwlog/appreport")) {
                    return;
                }
            }
            ApiLogData logData = new ApiLogData();
            logData.url = url;
            logData.headers = extractHeaders(req);
            logData.params = extractParams(req);
            Map<String, Object> responseData = extractResponse(rsp);
            // An empty map becomes null, which also makes extractErrorMsg skip the errno check for
            // a successful call with no body.
            logData.response = responseData == null || responseData.isEmpty() ? null : responseData;

            Error error = extractErrorMsg(url, logData.response, rsp, e);
            // No errorMsg means the call was a success or returned an allowed errno, so nothing is
            // reported.
            if (TextUtils.isEmpty(error.errorMsg)) {
                return;
            }

            // Prefers the error text. HTTP failures set only status, so they report the HttpStatus
            // object instead.
            logData.error = TextUtils.isEmpty(error.error) ? error.status : error.error;
            logData.errorMsg = error.errorMsg;
            Reportor.report(logData);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private static Map<String, Object> extractHeaders(Request request) {
        Map<String, Object> data = new HashMap<>();
        if (request != null) {
            // Each header name maps to a list of values, so masking turns the whole list into one
            // string: ["abc123"] becomes "[abc123]", then "[a***3]".
            Map<String, List<String>> headers = request.headers().toMultimap();
            data.putAll(headers);

            // Adds the Wi-Fi proxy host and port, when one is set, under a key that no masking
            // rule matches.
            String wifiProxyHostPort = NetWork.getWifiProxyHostPort(PJComApp.getInstance());
            if (!TextUtils.isEmpty(wifiProxyHostPort)) {

                data.put("Proxy_Info", wifiProxyHostPort);

            }


        }
        sanitizeMap(data);
        return data;
    }

    private static Map<String, Object> extractParams(Request request) {
        // The TreeMap keeps the body keys in sorted order in the report.
        Map<String, Object> params = new TreeMap<>();
        if (request != null) {
            RequestBody requestBody = request.body();
            Buffer sink = null;
            try {

                // Only non-empty bodies whose type is JSON or absent are read. A length of -1
                // (unknown) is skipped, and so are form bodies.
                if (requestBody != null && requestBody.contentLength() > 0 && isJsonContentType(requestBody.contentType())) {
                    sink = new Buffer();
                    requestBody.writeTo(sink);
                    String requestBodyIn = sink.clone().readUtf8();
                    // A body that is not a JSON object throws here, and the catch leaves params
                    // empty.
                    JSONObject myJsonObject = new JSONObject(requestBodyIn);
                    Iterator<String> iterator = myJsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Nested objects stay JSONObject values, which are not Map instances, so
                        // sanitizeMap masks them only by their own key.
                        Object value = myJsonObject.get(key);
                        params.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (sink != null) {
                    sink.close();
                }
            }
        }
        sanitizeMap(params);
        return params;
    }

    private static Map<String, Object> extractResponse(Response response) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Only successful HTTP responses give a parsed body; failed ones give an empty map.
        if (response != null && response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
                try {
                    // Round-trips the typed body through JSON to get a generic map in the server's
                    // field order. The errno cast in extractErrorMsg expects that value to come
                    // back as a Number.
                    String json = GsonHelper.createGson().toJson(body);
                    Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType();
                    data.putAll(GsonHelper.createGson().fromJson(json, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        sanitizeMap(data);
        return data;
    }

    /**
     * Masks values in place, recursing only into nested Map values. A value under a sensitive key
     * is replaced whole, even when it is a map.
     */
    private static void sanitizeMap(Map<String, Object> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (isSensitiveKey(key)) {
                // setValue changes no structure, so updating the map while iterating over it
                // raises no ConcurrentModificationException.
                entry.setValue(maskValue(value));
                continue;
            }
            if (value instanceof Map) {
                // The cast is unchecked. A nested map with non-string keys fails inside the
                // recursion, the empty catch absorbs the failure, and that map stays partly
                // unmasked.
                try {
                    //noinspection unchecked
                    sanitizeMap((Map<String, Object>) value);
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static boolean isSensitiveKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // This is a substring match on the lowercase key: "userPhone" and "X-Session-Id" both
        // match, and so does any key that contains "tel".
        String k = key.toLowerCase();
        return k.contains("mobile")
                || k.contains("phone")
                || k.contains("tel")
                || k.contains("token")
                || k.contains("session")
                || k.contains("authorization")
                || k.contains("idcard")
                || k.contains("identity")
                || k.contains("oaid")
                || k.contains("androidid");
    }

    /**
     * Numbers and booleans always become "***". Other values go through String.valueOf, and an
     * empty result is returned unchanged. Strings of up to 4 characters become "***", and longer
     * ones keep 2 characters at each end, so "13812345678" gives "13***78".
     */
    private static Object maskValue(Object value) {
        if (value instanceof Number || value instanceof Boolean) {
            return "***";
        }
        String s = String.valueOf(value);
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (s.length() <= 4) {
            return "***";
        }
        return s.substring(0, 2) + "***" + s.substring(s.length() - 2);
    }

    /**
     * error :
     * errno:错误代码
     * msg：错误信息
     * end error:
     * 解析成功，但errno不等于0：API返回错误
     * status:
     * code:
     * 服务请求失败,请求网络返回错误信息(401,500,503等)
     * message
     * 1.网络请求异常
     * 2.200,返回码不为0
     * 3.其他状态码异常
     */

    private static Error extractErrorMsg(String url, Map<String, Object> response, Response rsp, Throwable e) {
        // Starts empty. Any path that finds nothing to report leaves errorMsg null, which the
        // caller treats as success.
        Error result = new Error();
        try {

            // The exception is checked first, so rsp is ignored whenever e is set.
            if (e != null) {
                //网络请求异常
                DebugLog.d("exception--> " + e.toString());
                if (e instanceof SocketTimeoutException) {
                    result.errorMsg = ApiLogData.ERROR_MSG_REQ_EX + "_timeout";
                } else if (e instanceof JsonDataException) {
                    result.errorMsg = ApiLogData.ERROR_MSG_DATA_ERROR;
                } else {
                    result.errorMsg = ApiLogData.ERROR_MSG_REQ_EX + "_unknow";
                }
                result.error = e.toString();

            } else if (rsp != null) {
                //成功请求网络
                if (rsp.isSuccessful()) {
                    //返回码不为0
                    if (response != null) {
                        // errno must be present. Otherwise the catch below applies, and the call
                        // is not reported.
                        int errno = ((Number) response.get("errno")).intValue();
                        // These errno values, including success, count as normal outcomes and
                        // produce no report.
                        if (errno != ResponseStatus.SUCCESSFUL.getStatus()
                                && errno != ResponseStatus.ALREADY_BIND_MOBILE.getStatus()
                                && errno != ResponseStatus.API_DEPRECATED.getStatus()
                                && errno != ResponseStatus.EMPTY2.getStatus()
                                && errno != ResponseStatus.PICTURE_VERIFICATION.getStatus()
                                && errno != ResponseStatus.CURRENT_AREA_NO_SERVICE.getStatus()) {
                            // Four known errno values get their own suffix and take their status
                            // text from ResponseStatus. Any other errno gets "_unknow".
                            if (errno == ResponseStatus.BOOK_UNLOCK_FAIL.getStatus()) {
                                result.errorMsg = ApiLogData.ERROR_MSG_RESP_EX + "_bookUnlockFailed";
                                result.error = ResponseStatus.BOOK_UNLOCK_FAIL.getMsg();
                            } else if (errno == ResponseStatus.TOKEN_EXPIRED.getStatus()) {
                                // Token expiry also records device-id details in the result's
                                // other field.
                                Map<String, Object> data = new HashMap<>();
                                data.put("deviceidFrom", DeviceID.readDeviceIdFrom());
                                data.put("deviceidVersion", DeviceID.readDeviceIdVerison());
                                data.put("deviceOriginalOAID", DeviceID.readOriginalOAID());
                                data.put("deviceidCreateTime", DeviceID.readCreateDeviceIdTime());


                                result.other = data;
                                result.errorMsg = ApiLogData.ERROR_MSG_RESP_EX + "_tokenExpired";
                                result.error = ResponseStatus.TOKEN_EXPIRED.getMsg();
                            } else if (errno == ResponseStatus.QUEUE_FAIL.getStatus()) {
                                result.errorMsg = ApiLogData.ERROR_MSG_RESP_EX + "_queueFailed";
                                result.error = ResponseStatus.QUEUE_FAIL.getMsg();
                            } else if (errno == ResponseStatus.PRICE_HAS_CHANGE.getStatus()) {
                                result.errorMsg = ApiLogData.ERROR_MSG_RESP_EX + "_priceChanged";
                                result.error = ResponseStatus.PRICE_HAS_CHANGE.getMsg();
                            } else {
                                result.errorMsg = ApiLogData.ERROR_MSG_RESP_EX + "_unknow";
                                result.error = "其它错误";
                            }
                        }
                    }
                } else {
                    //HTTP状态码异常
                    result.errorMsg = ApiLogData.ERROR_MSG_REQ_EX + "_unknow";
                    // For a non-2xx response such as 503, no error text is set, so the report
                    // carries this code and message instead.
                    HttpStatus status = new HttpStatus();
                    status.code = rsp.code();
                    status.message = rsp.message();
                    result.status = status;
                }
            }
        } catch (Exception e1) {
            // Returns the result as filled so far, so a failure before errorMsg is set means the
            // call is not reported.
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * 带参请求的Content-Type为application/json; charset=UTF-8<br/>
     * 不带参请求的Content-Type为null
     * 如果Content-Type为null也解析参数<br/>
     * 表单提交方式不认为是JSON
     */
    private static boolean isJsonContentType(MediaType contentType) {
        if (contentType == null) {
            return true;
        } else {
            // Exact text match: "application/json" without the charset, or with different letter
            // case, does not count as JSON.
            return TextUtils.equals(contentType.toString(), MEDIA_TYPE_JSON.toString());
        }
    }

    /**
     * Result of extractErrorMsg. errorMsg decides whether a report is sent, and error or status
     * fills the report's error field.
     */
    static class Error implements Serializable {
        //        "error": {
//            "errno": 12345,
//                    "msg"："错误信息",
//        }
        public String error;

        //"status": {"code": 500, "message": "........"}
        public HttpStatus status;

        //其他错误
        public Object other;

        //错误信息
        //        api_response_exception+“\_tokenExpired”
        //        api_response_exception+“\_dataError”
        //        api_response_exception+“\_bookUnlockFailed”
        //        api_response_exception+“\_queueFailed”
        //        api_response_exception+“\_priceChanged”
        //        api_response_exception+“\_unknow”
        //        request_exception+“\_timeout”
        //        request_exception+“\_unknow”
        public String errorMsg;
    }

    /**
     * Status line of a failed HTTP response. It becomes the report's error when there is no error
     * text.
     */
    static class HttpStatus implements Serializable {
        //状态码
        public int code;
        public String message;
    }

}
