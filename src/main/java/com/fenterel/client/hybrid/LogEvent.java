package com.fenterel.client.hybrid;

/**
 * JSBridge调试日志事件（EventBus），由HybridFragment显示在调试面板
 */
public class LogEvent {
    private final String log;

    public LogEvent(String log) {
        this.log = log;
    }

    public String getLog() {
        return log;
    }
}
