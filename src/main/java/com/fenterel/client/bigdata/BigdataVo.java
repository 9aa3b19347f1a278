/*
 * Holds the fields of one request: token, city id, device id, app, build, interface and API
 * versions, OS, time, nonce, sign, device type, and a list of ListVo entries. Only setters are
 * declared, so no code in this class reads the values back, and the field names, such as
 * device_type, stay exactly as written.
 */
package com.fenterel.client.bigdata;

import java.io.Serializable;
import java.util.List;

public class BigdataVo implements Serializable {
    private String token;
    private int cityid;
    private String deviceid;
    private String appver;
    private String buildver;
    private String jkversion;
    private String os;
    private String apiver;
    private String time;
    private String nonce;
    /**
     * Stored as given; nothing in this class computes or checks it against the other fields.
     */
    private String sign;
    private int device_type;
    /**
     * Holds the supplied list reference itself; a later change to that list shows up here.
     */
    private List<ListVo> list;

    /**
     * The no-argument constructor leaves each String and the list null and each int 0 until a
     * setter is called.
     */
    public BigdataVo() {

    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setBuildver(String buildver) {
        this.buildver = buildver;
    }

    public void setJkversion(String jkversion) {
        this.jkversion = jkversion;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setApiver(String apiver) {
        this.apiver = apiver;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setList(List<ListVo> list) {
        this.list = list;
    }
}
