/*
 * Holds one native push log record: the constructor passes "native" to LogData, and setters fill
 * in an event name, an error of the caller's type T and an error detail.
 */
package com.fenterel.client.report.bean.nat;

import com.fenterel.client.report.bean.LogData;

public class NativePushLogData<T> extends LogData {
    /**
     * 事件名
     */
    private String event;
    /**
     * 错误品类
     */
    private T error;
    /**
     * 错误详情
     */
    private String errorMsg;

    public NativePushLogData() {
        super("native");
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setError(T error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
