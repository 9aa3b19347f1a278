/*
 * Describes the device's network state for the page. Two pairs of fields, isConnect with netType
 * and isConnected with type, are stored independently of each other and of the deprecated
 * isCounnected. No setter updates another field, so a caller must fill each one the page reads.
 * The TYPE_ constants give strings for the type fields, though nothing here restricts them.
 */
package cn.raldelor.hybrid.api.controller.util;

import java.io.Serializable;

/**
 * 获取用户网络状态
 */
public class GetNetworkStatusResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form accepted when fields change.
     */
    private static final long serialVersionUID = 2300772808082302837L;
    public static final String TYPE_UNKNOW = "UNKNOW";
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_WWAN = "WWAN";
    private boolean isConnect;
    private String netType;
    @Deprecated
    private boolean isCounnected;
    private boolean isConnected;
    private String type;

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    @Deprecated
    public boolean isCounnected() {
        return isCounnected;
    }

    @Deprecated
    public void setCounnected(boolean isCounnected) {
        this.isCounnected = isCounnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
