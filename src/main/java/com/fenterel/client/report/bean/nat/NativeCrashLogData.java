/*
 * Holds one native crash report: an error message, a call stack and an error payload whose type T
 * the caller chooses. The record tags itself "native" through the LogData constructor, and each
 * field is stored and returned exactly as given.
 */
package com.fenterel.client.report.bean.nat;

import com.fenterel.client.report.bean.LogData;

import java.io.Serializable;

public class NativeCrashLogData<T> extends LogData implements Serializable {
    /**
     * 崩溃描述
     */
    private String errorMsg;
    /**
     * 调用堆栈
     */
    private String callStack;

    /**
     * Because the class is Serializable, Java serialization will fail if the T object stored here
     * is not itself serializable.
     */
    private T error;

    /**
     * Passes the fixed type tag "native" to LogData; the setters fill the remaining fields after
     * construction.
     */
    public NativeCrashLogData() {
        super("native");
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCallStack() {
        return callStack;
    }

    public void setCallStack(String callStack) {
        this.callStack = callStack;
    }

    public T getError() {
        return error;
    }

    public void setError(T error) {
        this.error = error;
    }
}
