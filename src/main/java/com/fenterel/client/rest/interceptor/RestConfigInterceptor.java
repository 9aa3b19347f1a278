/*
 * Fills in the environment-specific values a BaseInterceptor subclass provides: base URL and
 * version strings, a gzip Accept-Encoding header, and the common parameter set. addCommonParams is
 * static so other code can fill a map the same way; it adds device, app and city data, a token
 * only when logged in and a position only when one is valid, then the signing fields last.
 */
package com.fenterel.client.rest.interceptor;

import android.os.Build;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.rest.util.Sign;
import com.fenterel.client.util.AppEnvironmentManager;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.DeviceID;
import com.fenterel.client.util.Rom;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

import java.util.Map;
import java.util.SortedMap;

@Deprecated
public class RestConfigInterceptor extends BaseInterceptor {

    @Override
    public String getBaseUrl() {
        return AppEnvironmentManager.getCurrent().getBaseApiUrl();
    }

    @Override
    public String getRxJVersion() {
        return AppEnvironmentManager.getCurrent().getRxApiVersion();
    }

    @Override
    public String getJVersion() {
        // Fixed value, unlike the base URL and the other version, which come from the current
        // environment.
        return "V67";
    }

    @Override
    public void addCommHeader(Map<String, String> headerMap) throws Exception {
        headerMap.put("Accept-Encoding", "gzip");
    }

    @Override
    public void addCommParams(SortedMap<String, Object> paramsMap) throws Exception {
        addCommonParams(paramsMap);
    }

    /**
     * The map is keyed by name, so any value the caller already put under one of these keys is
     * overwritten.
     */
    public static void addCommonParams(SortedMap<String, Object> paramsMap) throws Exception {
        paramsMap.put("cityid", CityManager.Companion.get().getCityId());
        paramsMap.put("os", "android");
        paramsMap.put("osType", "android");
        paramsMap.put("osVer", Build.VERSION.RELEASE);
        paramsMap.put("romVer", Rom.getName() + Rom.getVersion());
        paramsMap.put("deviceid", DeviceID.getDeviceId(PJComApp.getInstance()));
        paramsMap.put("appver", AppUtil.getVersionName());
        paramsMap.put("buildver", AppUtil.getVersionCode(PJComApp.getInstance()));
        // token and latitude/longitude appear only when logged in or with a valid location, so the
        // key set can differ between calls.
        if (UserUtil2.isLogin()) {
            paramsMap.put("token", UserUtil2.getToken());
        }

        if (LocationManager.Companion.get().isLocationValid()) {
            paramsMap.put("latitude", LocationManager.Companion.get().getLatitude());
            paramsMap.put("longitude", LocationManager.Companion.get().getLongitude());
        }

        paramsMap.put("deviceName", Build.MANUFACTURER + " " + Build.MODEL);

        // time and nonce go into the map before performSign receives it and sign only afterwards,
        // so the map given to performSign holds every field except sign.
        Sign sign = new Sign();
        paramsMap.put("time", sign.getTime());
        paramsMap.put("nonce", sign.getNonce());
        sign.performSign(paramsMap);
        paramsMap.put("sign", sign.getSign());
    }

}
