package com.fenterel.client.V30.api.impl;

import android.text.TextUtils;

import com.fenterel.client.util.AppEnvironmentManager;

public class WebUrl {

    /**
     * Both hosts are read once, when the class loads. Later changes to the environment do not
     * affect URLs built here.
     */
    private final static String HOST = AppEnvironmentManager.getCurrent().getBaseWebUrl();

    private final static String HOST_NEW = AppEnvironmentManager.getCurrent().getBaseWebNewUrl();

    public static String getHelpUrl() {
        return HOST + "index/help.html";
    }

    public static String getAppShareUrl() {
        return HOST_NEW + "c_webapp/personal_center/about";//分享
    }

    /**
     * 获取店铺点评地址
     */
    public static String getDianpinUrl(String dianpinShopId) {
        String url = "";
        // An empty shop id gives an empty URL. A leading slash is dropped so it does not double
        // the one at the end of HOST.
        if (!TextUtils.isEmpty(dianpinShopId)) {
            if (dianpinShopId.startsWith("/"))
                dianpinShopId = dianpinShopId.substring(1);
            url = HOST + dianpinShopId;
        }
        return url;
    }

    /**
     * 获取排行榜
     */
    public static String getRankingUrl() {
        String host = HOST_NEW;
        if (!TextUtils.equals(host, "m.shop.example")) {
            host = "http://m.test.shop.example/";
        }
        return host + "c_webapp/ranking";
    }

    /**
     * Baidu's web map (its URI API, reverse geocoding) showing the place at these coordinates
     * (gcj02, as the map apps are given them) with its address.
     */
    public static String getMapUrl(double lat, double lng) {
        return "https://api.map.baidu.com/geocoder?location=" + lat + "," + lng
                + "&coord_type=gcj02&output=html&src=webapp.fenterel.client";
    }

}
