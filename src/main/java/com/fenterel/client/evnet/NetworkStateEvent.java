package com.fenterel.client.evnet;

/**
 * 网络状态变化事件: whether a network is usable and its type ("WIFI", "4G", ...).
 */
public class NetworkStateEvent {

    private final boolean connected;
    private final String type;

    public NetworkStateEvent(boolean connected, String type) {
        this.connected = connected;
        this.type = type;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getType() {
        return type;
    }
}
