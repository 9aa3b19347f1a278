package com.fenterel.client.evnet;

/**
 * 版本更新检查事件: type 0 checks on start, 1 also runs the type 2 check, 2 comes from a server
 * answer that a new version is required (with its message).
 */
public class AppUpdateEvent {

    private final int type;
    private final String msg;

    public AppUpdateEvent(int type) {
        this(type, null);
    }

    public AppUpdateEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
