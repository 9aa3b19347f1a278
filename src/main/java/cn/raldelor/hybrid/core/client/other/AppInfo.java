package cn.raldelor.hybrid.core.client.other;

import java.io.Serializable;

/**
 * 宿主App提供给H5的基本信息：城市、设备、经纬度、状态栏高度(dp)
 */
public class AppInfo implements Serializable {
    private int cityid;
    private String deviceid;
    private double lat;
    private double lng;
    private int statusBarHeight;

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
