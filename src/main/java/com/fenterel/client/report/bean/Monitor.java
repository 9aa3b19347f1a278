/*
 * Serializable envelope for one monitoring report: a time, a module, device and app details, user
 * identity, metrics, and a log body. The log body is held as Object so any LogData subclass fits.
 */
package com.fenterel.client.report.bean;

import java.io.Serializable;

public class Monitor implements Serializable {
    public String gtime;
    public String module;
    public System system;
    public Object logData;
    public Userinfo userinfo;
    public String metrics;

    public static class Userinfo implements Serializable {
        public String sessionid;
        public String userid;
        public String phone;
    }

    /**
     * Inside Monitor this nested class hides java.lang.System, so code in this file must fully
     * qualify the platform class.
     */
    public static class System implements Serializable {
        public String apiVer;
        public String hybVer;

        public String appVer;
        public int appBuild;
        public String sysInfo;
        public String model;//问题机型
        public String net;
        public String deviceid;//设备号
        public String originalDeviceId;//原始deviceId
        public String firstInstallTime;//首次安装时间
        public String deviceIdFrom;
        public String deviceToken;

    }
}
