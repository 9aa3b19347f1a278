/*
 * Carries a native logout report made of a message and a typed error payload, tagged "native".
 * Both fields are exposed through setters only.
 */
package com.fenterel.client.report.bean.nat;

import com.fenterel.client.report.bean.LogData;

public class  NativeLogoutLogData<T> extends LogData {
    private String errorMsg;
    private T error;

    public NativeLogoutLogData() {
        super("native");
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setError(T error) {
        this.error = error;
    }
}
