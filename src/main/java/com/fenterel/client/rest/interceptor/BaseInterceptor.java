/*
 * Deprecated interceptor that rewrites POST requests. It rebuilds the URL from a subclass base
 * URL, a version and the last two path segments. It nests a JSON body's fields under a "data" key
 * beside the common parameters, and merges common headers with the request's own. URLs containing
 * REPORT_LOG_ skip all of this and only have that marker removed. Other methods pass through, and
 * the time spent is written to the debug log.
 */
package com.fenterel.client.rest.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenterel.client.util.DebugLog;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.Logger;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

@Deprecated
public abstract class BaseInterceptor implements Interceptor {

    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        final long requestStartTime = System.currentTimeMillis();
        // 1. 创建请求
        Request request = chain.request();
        // 原请求
        HttpUrl url = request.url();
        // 原请求方法
        final String method = request.method();
        Logger.d("url:-->1" + url.toString());
        // The marker is checked before the method, so a marked POST only has the marker stripped
        // and gets no common headers or parameters.
        if (url.toString().contains("REPORT_LOG_")){ // 错误日志上报
            String urlStr = url.toString().replace("REPORT_LOG_", "");
            Logger.d("url:-->rp: "+urlStr);
            request = request.newBuilder()
                    .url(urlStr)
                    .build();
        } else if (TextUtils.equals(method, "POST")){
            Request.Builder requestBuilder = request.newBuilder();
            // 2. 拼接公共参数
            String controllerAndAction = getControllerAndAction(url);
            DebugLog.d("controllerAndAction: " + controllerAndAction);
            // Default form is base + app-api/ + version + /controller/action. For /user/login with
            // version v2 this gives base + "app-api/v2/user/login".
            String uri = getBaseUrl() + "app-api/" + getJVersion() + "/" + controllerAndAction;
            List<String> segments = url.encodedPathSegments();
            if (!ListUtils.listIsEmpty(segments)) {
                //判断是否为rx接口
                if (segments.get(0).compareTo("RX") == 0) {
                    segments.set(0, "rx_api/"+getRxJVersion());
                    StringBuilder sbUrl = new StringBuilder();
                    for (int i = 0; i < segments.size(); i++) {
                        if (i == segments.size() - 1) {
                            sbUrl.append(segments.get(i));
                        } else {
                            sbUrl.append(segments.get(i) + "/");
                        }
                    }
                    uri = getBaseUrl() + sbUrl.toString();
                }
            }
            String query = url.encodedQuery();
            // The original encoded query is carried over unchanged.
            requestBuilder.url(query == null ? uri : uri + "?" + query);
            Map<String, String> headerMap = new HashMap<>();
            try {
                addCommHeader(headerMap);
            } catch (Exception e) {
                throw new IOException(e);
            }
            RequestBody body = request.body();
            //主检验逻辑
            // 判断请求方式
            if (isJsonContentType(body.contentType())){
                Gson gson = new Gson();
                TreeMap<String, Object> dataMap = new TreeMap<>();
                // The body is read only when its length is known and positive. Otherwise dataMap
                // holds just the common parameters.
                if (body.contentLength() > 0){
                    Map<String, Object> paramsMap = new TreeMap<>();
                    Buffer buffer = new Buffer();
                    try {
                        body.writeTo(buffer);
                        String formData = buffer.readString(StandardCharsets.UTF_8);
                        JSONObject dataJSON = new JSONObject(formData);
                        Iterator<String> it = dataJSON.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            Object value = dataJSON.get(key);
                            // A value that is an object with secret true and a non-empty
                            // secretValue is replaced by that string.
                            // {"pwd":{"secret":true,"secretValue":"x"}} sends pwd as "x".
                            String secretValue = optSecretValue(value);
                            if (!TextUtils.isEmpty(secretValue)) {
                                paramsMap.put(key, secretValue);
                            } else {
                                paramsMap.put(key, value);
                            }
                        }
                        // An empty object adds no "data" key.
                        if (!paramsMap.isEmpty()) {
                            dataMap.put("data", paramsMap);
                        }
                    } catch (Exception e) {
                        // If the body is not a JSON object, the error is only printed and the new
                        // body carries just the fields gathered before the failure plus the common
                        // parameters.
                        e.printStackTrace();
                    }finally {
                        buffer.close();
                    }
                }
                try {
                    addCommParams(dataMap);
                } catch (Exception e) {
                    throw new IOException(e);
                }
                //返回请求的事请求头 URL 和请求体 body
                String json = gson.toJson(dataMap);
                requestBuilder.method(method, RequestBody.create(MEDIA_TYPE_JSON, json));
            } else if (isFormDataRequest(body.contentType())) {
                // Multipart requests drop Accept-Encoding from the common headers.
                headerMap.remove("Accept-Encoding");
            }
            //移除头信息
            final Headers headers = request.headers();
            for (String key :headers.names()) {
                requestBuilder.removeHeader(key);
                // The request's own headers are put into the map last, so they override common
                // headers of the same name. They are removed from the builder first so each name
                // is added once, from the map.
                headerMap.put(key, headers.get(key));
            }

            //设置头
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            request = requestBuilder.build();
        }
        final long requestEndTime = System.currentTimeMillis();
        DebugLog.d("拼接公共参数耗时: " + (requestEndTime - requestStartTime) + "ms");
        return chain.proceed(request);
    }

    //Controller 和 Action
    private String getControllerAndAction(HttpUrl httpUrl){
        List<String> pathSegments = httpUrl.encodedPathSegments();
        if (pathSegments == null || pathSegments.size() < 2){
            return null;
        }
        // Reversing puts the last segment first. For /api/user/login the action is login and the
        // controller is user.
        Collections.reverse(pathSegments);
        //  请求 action
        Iterator<String> segment = pathSegments.iterator();
        String action = segment.next();
        // 请求 controller
        String controller = segment.next();
        return controller+"/"+action;
    }

    private boolean isJsonContentType(MediaType mediaType){
        // Compares the full media type text, parameters included, with "application/json;
        // charset=UTF-8". A null type also counts as JSON.
        return mediaType == null || TextUtils.equals(mediaType.toString(), MEDIA_TYPE_JSON.toString());
    }

    private boolean isFormDataRequest(MediaType mediaType){
        // Any type with subtype form-data matches, whatever its parameters.
        return mediaType != null && TextUtils.equals(mediaType.subtype(), "form-data");
    }

    private String optSecretValue(Object valueObj){
        if (valueObj != null && valueObj instanceof JSONObject){
            JSONObject valueJson = (JSONObject) valueObj;
            boolean secret = valueJson.optBoolean("secret", false);
            String secretValue = valueJson.optString("secretValue");
            if (secret && !TextUtils.isEmpty(secretValue)){
                return secretValue;
            }
        }
        return null;
    }


    public abstract String getJVersion();

    /**
     * Placed right after rx_api/ for paths starting with RX.
     */
    public abstract String getRxJVersion();

    /**
     * The URL is built by plain concatenation, so the value needs its own trailing slash.
     */
    public abstract String getBaseUrl();

    /**
     * Anything thrown aborts the request as an IOException.
     */
    public abstract void addCommHeader(Map<String, String> headerMap) throws Exception;

    /**
     * The map may already hold "data". Whatever is added here sits beside it at the top level of
     * the JSON body.
     */
    public abstract void addCommParams(SortedMap<String, Object> params) throws Exception;


}
