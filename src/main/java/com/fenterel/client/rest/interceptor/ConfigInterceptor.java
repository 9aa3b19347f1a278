/*
 * Prepares outgoing requests for the backend: it picks the target URL, adds common headers and
 * builds a signed parameter set. URLs containing the report marker only lose that marker and skip
 * parameter handling. Paths whose first segment is RX move under the RX API prefix. Other paths
 * keep only their last two segments under the base API URL. Caller parameters are wrapped under a
 * data key with secret values substituted, then device, user and location fields are added. The
 * whole map is signed natively while its collections are briefly flattened to strings. configUrl
 * must run before configParams on the same thread.
 */
package com.fenterel.client.rest.interceptor;

import android.os.Build;
import android.text.TextUtils;

import cn.raldelor.c.api.sign.SignNative;

import com.google.gson.Gson;
import com.fenterel.client.app.PJComApp;
import com.fenterel.client.rest.util.Sign;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.ListUtils;
import com.fenterel.client.util.Rom;
import com.fenterel.client.util.UserAgentUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ConfigInterceptor extends AbsConfigInterceptor {
    // Set by configUrl from the original URL and read by configParams on the same thread, which
    // only sees the rewritten URL.
    private final ThreadLocal<Boolean> isReportRequest = new ThreadLocal<>();

    @Override
    public MediaType defaultMediaType() {
        return MediaType.parse("application/json; charset=UTF-8");
    }

    @Override
    public HttpUrl configUrl(Request request) {
        // The flag stays set after this call so configParams for this request can read it; a
        // thread that never ran configUrl reads null, which counts as not a report.
        isReportRequest.set(isReportRequest(request));
        if (isReportRequest.get()) {
            return configReportHttpUrl(request);
        } else if (isRxRequest(request)) {
            return configRxHttpUrl(request);
        } else {
            String baseUrl = AppEnvironmentManager.getCurrent().getBaseApiUrl();
            List<String> list = request.url().encodedPathSegments();
            // Only the last two segments survive: /a/user/login reverses to [login, user, a],
            // giving user/login and then base + app-api/V67/user/login. Shorter paths keep their
            // original URL.
            if (list != null && list.size() >= 2) {
                Collections.reverse(list);
                Iterator<String> iterator = list.iterator();
                String first = iterator.next();
                String url = iterator.next() + "/" + first;
                return HttpUrl.parse(baseUrl + "app-api/V67/" + url);
            }
            return request.url();
        }
    }

    @Override
    public void configHeaders(Request original, TreeMap<String, String> headers) {
        headers.put("User-Agent", UserAgentUtil.getUserAgentForHttp());

        // Multipart uploads are sent without the gzip Accept-Encoding header; every other request
        // asks for gzip.
        if (!isFormData(original)) {
            headers.put("Accept-Encoding", "gzip");
        }
    }

    @Override
    public void configParams(Request original, TreeMap<String, Object> params) {
        // Report requests keep their parameters untouched: no data wrapping, common fields or
        // signature.
        if (Boolean.TRUE.equals(isReportRequest.get())) return;
        // Non-empty caller parameters move into a nested data map, so params then holds only data
        // plus the common fields below; with no caller parameters no data key is added.
        if (!params.isEmpty()) {
            TreeMap<String, Object> data = new TreeMap<>();

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String optSecretValue = optSecretValue(entry.getValue());
                if (TextUtils.isEmpty(optSecretValue)) {
                    data.put(entry.getKey(), entry.getValue());
                } else {
                    data.put(entry.getKey(), optSecretValue);
                }
            }

            params.clear();
            params.put("data", data);
        }

        // These fields sit at the top level beside data, so the signature covers them.
        params.put("cityid", CityManager.Companion.get().getCityId());
        params.put("os", "android");
        params.put("osType", "android");
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("romVer", Rom.getName() + Rom.getVersion());
        params.put("deviceid", DeviceID.getDeviceId(PJComApp.getInstance()));
        params.put("appver", AppUtil.getVersionName());
        params.put("buildver", AppUtil.getVersionCode(PJComApp.getInstance()));

        // The token is added only for a logged-in user and the coordinates only for a valid
        // location, so the set of signed fields varies between requests.
        if (UserUtil2.isLogin()) {
            params.put("token", UserUtil2.getToken());
        }

        if (LocationManager.Companion.get().isLocationValid()) {
            params.put("latitude", LocationManager.Companion.get().getLatitude());
            params.put("longitude", LocationManager.Companion.get().getLongitude());
        }

        params.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);
        Sign sign = new Sign();
        params.put("time", sign.getTime());
        params.put("nonce", sign.getNonce());
        List<CollectionRestore> collectionRestores = new ArrayList<>();
        // If signing throws, the exception is printed and the request goes on without a sign
        // field; the finally block still puts the original collections back.
        try{
            stringifyCollectionsForNativeSign(params, collectionRestores);
            String signature = SignNative.sign(PJComApp.getInstance(), params);
            params.put("sign", signature);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            restoreCollectionsAfterSign(collectionRestores);
        }
        // This runs after the restore, so Gson serialises data with its real lists and arrays
        // rather than the joined strings, even though the signature was computed over the map
        // form.
        if (isFormData(original)) {
            Object data = params.get("data");
            if (data != null) {
                String json = new Gson().toJson(data);
                params.put("data", json);
            }
        }
    }

    private boolean isReportRequest(Request request) {
        String urlStr = request.url().toString();
        // The marker may appear anywhere in the full URL string, not only in the path.
        return urlStr.contains("REPORT_LOG_");
    }

    private HttpUrl configReportHttpUrl(Request request) {
        String urlStr = request.url().toString().replace("REPORT_LOG_", "");
        return HttpUrl.parse(urlStr);
    }

    private boolean isRxRequest(Request request) {
        List<String> list = request.url().encodedPathSegments();
        if (ListUtils.listIsEmpty(list)) {
            return false;
        } else {
            String string = list.get(0);
            // Matches only when the first path segment is exactly RX, case-sensitive.
            return string.compareTo("RX") == 0;
        }
    }

    private HttpUrl configRxHttpUrl(Request request) {
        //添加rx_api地址
        List<String> list = request.url().encodedPathSegments();
        // The RX segment becomes rx_api/ plus the environment's RX version, and the segments are
        // rejoined with slashes: /RX/order/list becomes base + rx_api/version/order/list.
        list.set(0, "rx_api/" + AppEnvironmentManager.getCurrent().getRxApiVersion());

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i) + "/");
            }
        }

        String url = AppEnvironmentManager.getCurrent().getBaseApiUrl() + builder.toString();
        return HttpUrl.parse(url);
    }

    private boolean isFormData(Request request) {
        if(request.body() == null) return false;
        MediaType mediaType = request.body().contentType();
        if(mediaType == null) return false;
        // Compares type and subtype only, so a boundary or charset parameter doesn't matter; a
        // missing body or content type counts as not multipart.
        return TextUtils.equals(mediaType.type() + "/" + mediaType.subtype(),"multipart/form-data");
    }

    /**
     * Returns secretValue only for a map whose secret entry is Boolean true and whose secretValue
     * is non-empty; any other input, including null, yields null.
     */
    private String optSecretValue(Object object) {
        String secretValue = null;
        if (object != null && object instanceof Map) {
            Map keyValue = (Map) object;
            Boolean secure = (Boolean) keyValue.get("secret");
            secretValue = (String) keyValue.get("secretValue");
            if (Boolean.TRUE.equals(secure) && !TextUtils.isEmpty(secretValue)) {
                return secretValue;
            }
        }

        return null;
    }

    /**
     * Remembers a collection or array value that was replaced by a comma-joined string
     * for native signing, so it can be put back afterwards.
     */
    private static final class CollectionRestore {
        /**
         * The map that held the value, which may be nested inside params, so the restore writes
         * back at the right level.
         */
        final Map<Object, Object> map;
        final Object key;
        final Object original;

        CollectionRestore(Map<Object, Object> map, Object key, Object original) {
            this.map = map;
            this.key = key;
            this.original = original;
        }
    }

    /**
     * Walks maps depth-first, descending only into values that are maps, not into maps inside
     * lists; each Collection or Object[] value is recorded, then replaced by its joined string.
     */
    private void stringifyCollectionsForNativeSign(Object node, List<CollectionRestore> restores) {
        if (!(node instanceof Map)) {
            return;
        }
        Map<Object, Object> map = (Map<Object, Object>) node;
        // Iterates over a copy of the entries because the loop writes back into the same map.
        for (Map.Entry<Object, Object> entry : new ArrayList<>(map.entrySet())) {
            Object v = entry.getValue();
            if (v instanceof Collection) {
                restores.add(new CollectionRestore(map, entry.getKey(), v));
                map.put(entry.getKey(), joinLikeJsArray((Collection<?>) v));
            } else if (v instanceof Object[]) {
                List<Object> list = new ArrayList<>();
                for (Object o : (Object[]) v) {
                    list.add(o);
                }
                restores.add(new CollectionRestore(map, entry.getKey(), v));
                map.put(entry.getKey(), joinLikeJsArray(list));
            } else if (v instanceof Map) {
                stringifyCollectionsForNativeSign(v, restores);
            }
        }
    }

    /**
     * Joins with commas and no brackets, flattening nested collections the same way and writing
     * null as null: [a, [1, 2], null] becomes a,1,2,null. An empty collection gives an empty
     * string.
     */
    private static String joinLikeJsArray(Collection<?> collection) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object e : collection) {
            if (!first) {
                sb.append(',');
            }
            if (e instanceof Collection) {
                sb.append(joinLikeJsArray((Collection<?>) e));
            } else if (e == null) {
                sb.append("null");
            } else {
                sb.append(String.valueOf(e));
            }
            first = false;
        }
        return sb.toString();
    }

    private static void restoreCollectionsAfterSign(List<CollectionRestore> restores) {
        // Walks the records in reverse order; each record holds its own map and key, so each
        // original value goes back where it was taken.
        for (int i = restores.size() - 1; i >= 0; i--) {
            CollectionRestore r = restores.get(i);
            r.map.put(r.key, r.original);
        }
    }
}
