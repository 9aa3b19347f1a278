/*
 * Event holding whether the located city is unsupported, plus a hint message. No constructor or
 * setter is shown, so the fields keep false and null.
 */
package com.fenterel.client.evnet;

/**
 * 获取经纬度之后发送此结果
 */
public class LocalCityGotEvent {

    /**
     * 当前定位到的城市不支持微批
     */
    private boolean nonsupportCity;

    /**
     * 当前定位到的城市不支持微批的提示信息
     */
    private String nonsupportCityMsg;

    /**
     * Prints both fields, for logging.
     */
    @Override
    public String toString() {
        return "LocalCityGotEvent{" +
                "nonsupportCity=" + nonsupportCity +
                ", nonsupportCityMsg='" + nonsupportCityMsg + '\'' +
                '}';
    }
}
