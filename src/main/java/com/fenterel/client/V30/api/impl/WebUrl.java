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
     * 美味之旅 (the mine tab's trip page), an H5 page beside the ranking page
     */
    public static String getMwTravelUrl() {
        return HOST_NEW + "c_webapp/travel";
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
     * 排行榜分享地址: the ranking page for one city, the city passed as the API's cityid.
     */
    public static String getRankingShareUrl(String cityId) {
        return getRankingUrl() + "?cityid=" + cityId;
    }

    /**
     * The web map for phones with no map app: Baidu's web URI API (the web form of the
     * baidumap://map URIs that SystemUtil gives the map app) showing the place at these
     * coordinates (gcj02, as the map apps are given them).
     */
    public static String getMapUrl(double lat, double lng) {
        return "https://api.map.baidu.com/geocoder?location=" + lat + "," + lng
                + "&coord_type=gcj02&output=html&src=webapp.fenterel.client";
    }

}
