package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * App信息：宿主AppInfo的字段加上App版本与平台
 */
public class AppInfoResult implements Serializable {
    private int cityid;
    private String deviceid;
    private double lat;
    private double lng;
    private int statusBarHeight;
    private String appVersion;
    private String platform;

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
