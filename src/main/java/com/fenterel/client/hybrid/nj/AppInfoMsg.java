package com.fenterel.client.hybrid.nj;

import android.content.Context;

import com.fenterel.client.loc.LocationClient;
import com.fenterel.client.util.CityStateUtil;
import com.fenterel.client.util.DeviceID;

import java.io.Serializable;

/**
 * 推送给H5的App基本信息：城市、设备、经纬度（无定位时为0）、App版本
 */
public class AppInfoMsg implements Serializable {
    private int cityid;
    private String deviceid;
    private double lat;
    private double lng;
    private String appVersion;
    private String platform;

    public static AppInfoMsg getAppInfoMsg(Context context) {
        AppInfoMsg msg = new AppInfoMsg();
        msg.cityid = CityStateUtil.getCurrentCityId();
        msg.deviceid = DeviceID.getDeviceId();
        if (LocationClient.valid()) {
            msg.lat = LocationClient.getLat();
            msg.lng = LocationClient.getLng();
        }
        try {
            msg.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.platform = "android";
        return msg;
    }
}
