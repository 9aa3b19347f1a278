package com.fenterel.client.bigdata;

import java.io.Serializable;

/**
 * 一条大数据埋点：设备、版本、城市、位置等公共信息加上事件内容EventVo
 */
public class ListVo implements Serializable {

    private String appver;
    private String mobile;
    private int dataType;
    private String deviceid;
    private String buildver;
    private int type;
    private int device_type;
    private String timestamp;
    private int city_id;
    private EventVo event;
    private String location;
    private String os_version;
    private String device_model;
    private String app_src;

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getBuildver() {
        return buildver;
    }

    public void setBuildver(String buildver) {
        this.buildver = buildver;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public EventVo getEvent() {
        return event;
    }

    public void setEvent(EventVo event) {
        this.event = event;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getApp_src() {
        return app_src;
    }

    public void setApp_src(String app_src) {
        this.app_src = app_src;
    }
}
