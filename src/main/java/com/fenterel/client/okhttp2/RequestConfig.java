/*
 * Assembles the two shared parameter sets attached to requests. The share set carries the sign,
 * time and nonce from a ShareSign. The web set carries app version, build, city, platform and
 * optional coordinates. Both add the login token only when a user is logged in, and both send the
 * same "app_jkversion" value.
 */
package com.fenterel.client.okhttp2;

import com.fenterel.client.okhttp2.core.RequestParams;
import com.fenterel.client.util.AppUtil;
import com.fenterel.client.util.UserUtil2;
import com.fenterel.client.util.loc.CityManager;
import com.fenterel.client.util.loc.LocationManager;

/**
 * <p>请求参数配置.</p>
 */
public class RequestConfig {

    /**
     * 分享组装Time+Nonce+Sign.
     * @return 分享请求参数
     */
    public static final RequestParams getShareCommonParams() {
        // Each call creates its own ShareSign, and sign, time and nonce are all read from that one
        // instance.
        ShareSign sign = new ShareSign();
        RequestParams params = new RequestParams();
        // When logged out, app_token is omitted entirely rather than sent as an empty value.
        if (UserUtil2.isLogin()) {
            params.put("app_token", UserUtil2.getToken());
        }
        params.put("app_sign", sign.getSign());
        params.put("app_time", sign.getTimestamp());
        params.put("app_nonce", sign.getNone());
        params.put("app_jkversion", "V67");

        return params;
    }

    /**
     * 网页组装参数.
     * @return 网页请求参数
     */
    public static final RequestParams getWebCommonParams() {

        RequestParams params = new RequestParams();
        if (UserUtil2.isLogin()) {
            params.put("app_token", UserUtil2.getToken());
        }

        params.put("app_appver", AppUtil.getVersionName()); //APP客户端版本号
        params.put("app_cityid", String.valueOf(CityManager.Companion.get().getCityId())); //城市ID
        params.put("app_buildver", String.valueOf(AppUtil.getVersionCode())); //APP编译版本号
        params.put("app_jkversion", "V67"); //接口版本
        params.put("app_devtype", "android"); //终端平台
        // Latitude and longitude are added as a pair, and only when the location is valid;
        // otherwise neither key is present.
        if (LocationManager.Companion.get().isLocationValid()) {
            params.put("app_latitude", String.valueOf(LocationManager.Companion.get().getLatitude()));
            params.put("app_longitude", String.valueOf(LocationManager.Companion.get().getLongitude()));
        }
        params.put("channel", "mwApp");
        return params;
    }
}
